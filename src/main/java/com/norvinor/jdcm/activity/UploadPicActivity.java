/*
 * Lets the user pick one gallery image, shrinks it and uploads it. The pick button starts
 * ACTION_PICK. onActivityResult decodes the returned content URI, scales the bitmap with
 * ImageResizeUtil, shows it and keeps it in photo. The upload button Base64-encodes photo's bytes
 * into JdcwxAppUplodePhotoBean and runs UplodePhotoTask on the application's fixed thread pool.
 */
package com.norvinor.jdcm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.JdcwxAppUplodePhotoBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.UplodePhotoTask;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.ImageResizeUtil;
import com.norvinor.jdcm.util.StringUtil;

import java.io.InputStream;

/**
 * 上传图片：从相册选取车辆照片，压缩后上传
 */
public class UploadPicActivity extends TitleActivity implements View.OnClickListener {
    private static final int REQUEST_PHOTO = 200;
    private ImageView ivPic;
    /**
     * Null until a pick succeeds; a later pick replaces it, and upload sends whichever image was
     * shown last.
     */
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic);
        setTitle("上传图片");
        ivPic = (ImageView) findViewById(R.id.ivPic);
        findViewById(R.id.btnPick).setOnClickListener(this);
        findViewById(R.id.btnUpload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPick) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PHOTO);
        } else if (photo == null) {
            AllUtil.tip(this, "请先选择图片");
        } else {
            JdcwxAppUplodePhotoBean bean = new JdcwxAppUplodePhotoBean();
            // Base64.DEFAULT wraps the encoded text with line breaks every 76 characters.
            bean.setCar_file(Base64.encodeToString(StringUtil.bitmap2Bytes(photo), Base64.DEFAULT));
            new UplodePhotoTask(this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,
                    MyApplication.getAppDataBeanInstance(this, bean));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, cancelled picks and empty data are all ignored, leaving any
        // earlier photo in place.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(data.getData());
            // decodeStream returns null for data it cannot decode, and an exception while opening
            // also leaves bitmap null, so both cases reach the message below.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not decoding succeeded.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap == null) {
            AllUtil.tip(this, "无法读取该图片");
            return;
        }
        // 缩到 500 x 600 以内再上传
        int scale = ImageResizeUtil.reckonThumbnail(bitmap.getWidth(), bitmap.getHeight(), 500, 600);
        // Width and height are divided by the same integer, which keeps the aspect ratio up to
        // rounding; with a scale of 4, a 2000 x 1500 image becomes 500 x 375.
        photo = ImageResizeUtil.PicZoom(bitmap, bitmap.getWidth() / scale, bitmap.getHeight() / scale);
        ivPic.setImageBitmap(photo);
    }
}
