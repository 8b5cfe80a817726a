/*
 * Lets the user pick a company photo, from the camera (request 1) or the gallery (request 3), then
 * previews and stores it. onViewClicked routes an rl_pic tap to selectPic, which hands off to
 * PhoneUtil, and the result comes back through onActivityResult. Both paths shrink the bitmap by
 * an integer ratio from ImageResizeUtil.reckonThumbnail. They keep the scaled copy in tempBitmap1,
 * show it in ivCompany with Glide and record the saved path in picLocation.
 */
package com.norvinor.jdcm.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.util.ImageResizeUtil;
import com.norvinor.jdcm.util.PhoneUtil;

public class ModifyCompanyInfoActivity extends TitleActivity {
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_licence_num)
    EditText etLicenceNum;
    @BindView(R.id.et_permit_num)
    EditText etPermitNum;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_location)
    EditText etLocation;
    /**
     * Holds the scaled preview; the previous one is recycled when replaced, so only one scaled
     * copy is kept at a time.
     */
    @BindView(R.id.iv_company)
    ImageView ivCompany;
    /**
     * 临时照片
     */
    private Bitmap tempBitmap1;
    /**
     * 临时存储本地照片地址
     */
    private String picLocation;

    /**
     * Starts this screen with a plain intent carrying no extras.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, ModifyCompanyInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_company_info);
        ButterKnife.bind(this);
        setTitle("信息修改");
    }

    /**
     * An rl_pic tap opens the photo chooser through selectPic.
     */
    @OnClick({R.id.ll_location, R.id.rl_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pic:
                selectPic();
                break;
        }
    }

    /**
     * The 1 and 3 passed here match the request codes onActivityResult checks for the camera and
     * gallery paths.
     */
    private void selectPic() {
        //激活相机或者图库
        PhoneUtil.cameraOrPickPhoto2(this, 1, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            /*激活相机后，用来返回照片的*/
            Bitmap bm1 = (Bitmap) data.getExtras().get("data");
            if (bm1 != null) {
                // reckonThumbnail gives an integer divisor for a 500 by 600 target, and both sides
                // are divided by it; if it returns 2, a 1000 by 1200 bitmap is scaled to 500 by
                // 600.
                int ratio = ImageResizeUtil.reckonThumbnail(bm1.getWidth(), bm1.getHeight(), 500, 600);
                // The old preview is recycled before the new one is assigned, releasing its pixel
                // memory.
                if (null != tempBitmap1) {
                    tempBitmap1.recycle();
                    tempBitmap1 = null;
                }
                tempBitmap1 = ImageResizeUtil.PicZoom(bm1, bm1.getWidth() / ratio, bm1.getHeight() / ratio);
                Glide.with(this).load(tempBitmap1).into(ivCompany);
                // The camera path saves the original bm1, not the scaled copy.
                picLocation = ImageResizeUtil.savaPhotoToLocal(data, bm1);//照片保存到本地
            }
        }
        // The gallery path decodes the full image from the returned URI through the content
        // resolver before scaling it.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            /*开启图库后，用来返回照片的缩小*/
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            Bitmap bitmap = null;    //当然这里也可以使用其它方法来获取Bitmap
            InputStream in = null;
            try {
                in = cr.openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(in);
                int ratio = ImageResizeUtil.reckonThumbnail(bitmap.getWidth(), bitmap.getHeight(), 500, 600);
                // The old bitmap is held until the new one exists, so a failure in decoding or
                // scaling leaves the previous preview in place.
                Bitmap oldBitmap = tempBitmap1;
                tempBitmap1 = ImageResizeUtil.PicZoom(bitmap, bitmap.getWidth() / ratio, bitmap.getHeight() / ratio);
                if (null != oldBitmap) {
                    oldBitmap.recycle();
                }
            } catch (Throwable t) {
                t.printStackTrace();
                return;
            } finally {
                // The stream is closed whether decoding succeeded or failed; a failure while
                // closing is only printed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Failures opening or decoding the URI are printed, and the load and the save are
            // skipped.
            Glide.with(this).load(tempBitmap1).into(ivCompany);
            // Unlike the camera path, this saves the scaled tempBitmap1 rather than the decoded
            // original.
            picLocation = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap1);//照片保存到本地
        }

    }
}
