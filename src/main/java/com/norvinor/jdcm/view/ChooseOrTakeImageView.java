/*
 * An ImageView that, when tapped, asks PhoneUtil to start an image flow with request codes 12 and
 * 1222, then handles the outcome in onActivityResult, which the hosting activity must call.
 * Several instances can share one screen: the static sCurrentClick holds the mode of the last
 * tapped view, and only the view whose mode matches acts on a result. For code 12 the image is
 * decoded from the fixed temp file, saved locally and shown with Glide. For code 1222 the intent's
 * data URI is shown directly. The resulting path or URI is read back through getPickUpImgUrl.
 */
package com.norvinor.jdcm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.BitmapUtil;
import com.norvinor.jdcm.util.ImageResizeUtil;
import com.norvinor.jdcm.util.PhoneUtil;
import com.zakj.utilcode.base.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ChooseOrTakeImageView extends ImageView implements View.OnClickListener{

    private Context mContext;
    private String mPickUpImgUrl;
    public static final int MODE_QCR = 22;
    public static final int MODE_SXR = 11;
    /**
     * Each instance needs its own value set through setMode, such as MODE_QCR or MODE_SXR. If two
     * views keep the default 0, both would act on the same result.
     */
    private int mode;

    public String getPickUpImgUrl() {
        return mPickUpImgUrl;
    }

    public ChooseOrTakeImageView(Context context) {
        this(context,null);
    }

    public ChooseOrTakeImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChooseOrTakeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        sCurrentClick = mode;

        pickUpImg();
    }

    private void pickUpImg() {
        // Only an Activity context can start the flow; in any other context the tap does nothing.
        if (mContext instanceof Activity) {
            PhoneUtil.cameraOrPickPhoto(MyApplication.IMAGETEMP12, ((Activity) mContext), 12, 1222);
        }
    }

    private static int sCurrentClick;

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (sCurrentClick != mode) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 12) {
                Bitmap bitmap = null;

                // From API 23 the temp file is opened through a content URI and the content
                // resolver, while older versions decode the file path directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Uri uri = BitmapUtil.getImageContentUri(mContext, new File(MyApplication.IMAGETEMP12));//原图路径
                    InputStream in = null;
                    try {
                        in = mContext.getContentResolver().openInputStream(uri);
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    bitmap = BitmapUtil.getBitmapFromFile(MyApplication.IMAGETEMP12);
                }

                if (bitmap != null) {

                    String path = ImageResizeUtil.savaPhotoToLocal(intent,bitmap);    //这里返回的是本地图片的路径

                    mPickUpImgUrl = path;

                    Glide.with(Utils.getApp()).load(path).into(this);

                    Log.d("12号图片路径",path+"");
                }

            } else if (requestCode == 1222) {

                // mPickUpImgUrl keeps its previous value when the intent carries no data URI.
                if (intent != null) {
                    Uri data = intent.getData();
                    if (data != null) {
                        mPickUpImgUrl = data.toString();
                    }

                    Glide.with(Utils.getApp()).load(data).into(this);
                }
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
