/*
 * Answers file-input requests from H5 pages in the WebView by showing a popup that offers taking a
 * photo or picking an image. Each chooser entry point stores the page's callback in a static field
 * and opens the popup. The camera and gallery buttons ask PhoneUtil for permission, then start an
 * activity for result with request code 12 or 1; the static callbacks and the static path are left
 * for whoever handles those results. isdismiss decides whether closing the popup also cancels the
 * pending callback.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import com.norvinor.jdcm.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * H5调用安卓去操作拍照或选取相册
 *
 */
public class MyChromeClient extends WebChromeClient {

    private Context context;
    /**
     * H5调用安卓拍照和摄像选取照片用
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * H5调用安卓拍照和摄像选取照片用
     */
    public static ValueCallback<Uri> mUploadMessage;

    /**
     * Replaced on every initPopupWindow call; getPhoto and captureImage dismiss whichever popup
     * was opened last.
     */
    private PopupWindow popupWindow;
    /**
     * Set by captureImage to the full path of the photo being taken, so result handling can find
     * the file after the camera returns.
     */
    public static String path = "";

    /**
     * Cleared just before a camera or gallery activity is launched, so the dismiss that follows
     * keeps the page's callback alive; while it is true, closing the popup sends null back to the
     * page.
     */
    private boolean isdismiss = true;

    private Activity activity;


    public MyChromeClient(Context context) {
        this.context = context;
        // The cast requires an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
    }

    public void showPopwindow() {
        initPopupWindow();
    }

    /**
     * H5调用安卓拍照和摄像选取照片用
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // Single-Uri callbacks go into mUploadMessage and array callbacks into
        // mUploadCallbackAboveL; cancelFilePathCallback checks them in that order.
        mUploadMessage = uploadMsg;
        initPopupWindow();
    }

    /**
     * H5调用安卓拍照和摄像选取照片用
     */
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        initPopupWindow();
    }

    /**
     * H5调用安卓拍照和摄像选取照片用
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        initPopupWindow();
    }

    /**
     * H5调用安卓拍照和摄像选取照片用
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        mUploadCallbackAboveL = filePathCallback;
        initPopupWindow();
        // Returning true tells the WebView that filePathCallback will be answered, either through
        // result handling or with null via cancelFilePathCallback.
        return true;
    }

    /**
     * H5调用安卓拍照和摄像选取照片用
     */
    protected void initPopupWindow() {
        View popupWindow_view = activity.getLayoutInflater().inflate(R.layout.pop_menu, null);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        ColorDrawable dw = new ColorDrawable(0xffffff);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(activity.getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.CENTER, 0, 0);
        // Dims the screen behind the popup; backgroundAlpha also resets isdismiss to true.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupDismissListener());
        popupWindow.setFocusable(false);
        popupWindow_view.setOnTouchListener((v, event) -> false);
        Button btn_camera = popupWindow_view.findViewById(R.id.camera);
        Button btn_selectPhoto = (Button) popupWindow_view.findViewById(R.id.tuku);
        // The camera starts only from PhoneUtil's callback, after its permission step.
        btn_camera.setOnClickListener(v -> PhoneUtil.cameraOnlyPermission(activity, new PhoneUtil.OnStartActivityResultListener() {
            @Override
            public void onStartActivityIntent(Intent intent, int resultCode) {
                captureImage();//拍照的方法
            }
        }));
        btn_selectPhoto.setOnClickListener(v -> PhoneUtil.selectPhotoOnlyPermission(activity, new PhoneUtil.OnStartActivityResultListener() {
            @Override
            public void onStartActivityIntent(Intent intent, int resultCode) {
                getPhoto();//选择相册图片的方法
            }
        }));
    }

    /**
     * H5调用安卓拍照和摄像选取照片用
     * 选择相册图片
     */
    private void getPhoto() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Request code 1 marks a gallery result; isdismiss is cleared before dismiss so the
        // dismiss listener leaves the callback for that result to fill.
        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        isdismiss = false;
        popupWindow.dismiss();
    }

    /**
     * H5调用安卓拍照和摄像选取照片用
     * 拍照
     */
    private void captureImage() {
        // Photos go into an image folder under external storage; mkdir creates only that last
        // folder.
        path = Environment.getExternalStorageDirectory() + "/image";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdir();
        }
        // The name is built from year, month, day, seconds and milliseconds; hours and minutes are
        // not part of it.
        String fileName = "MT" + new SimpleDateFormat("yyyyMMddssSSS").format(new Date()) + ".jpg";
        File img = new File(path, fileName);
        // path now holds the full file path, the same file that img points to.
        path = path + "/" + fileName;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype", 2);
        intent.putExtra("autofocus", true);      // 自动对焦
        intent.putExtra("fullScreen", false);   // 全屏
        intent.putExtra("showActionIcons", false);
        // 创建file对象，用于存储拍照后的图片
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri imageUri = FileProvider.getUriForFile(context, "com.norvinor.jdcm.fileprovider", img);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//通过MediaStore将图片保存到设置的位置
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(img));
        }
        // Request code 12 marks a camera result; the photo is written to EXTRA_OUTPUT rather than
        // returned in the result intent.
        activity.startActivityForResult(intent, 12);//startActivityForResult方法与拍照程序返回的照片数据
        isdismiss = false;
        popupWindow.dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param alpha bg
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
        // Every call sets isdismiss back to true, including the reset to 1f in the dismiss
        // listener.
        isdismiss = true;
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Only a dismiss not caused by launching the camera or gallery cancels the callback,
            // and the page then receives null.
            if (isdismiss)
                cancelFilePathCallback();//取消此时webview callback.原因：拍照过程中，虽然内存不足重启该Activity,
            // 但通过onActivityResult回调能获得拍照成功的照片Uri.此时webview回调，返回给H5.所以取消此时的回调.
            backgroundAlpha(1f);
        }
    }

    /**
     * H5调用安卓拍照和摄像选取照片用
     * 取消此时webview callback.原因：拍照过程中，虽然内存不足重启该Activity,但通过onActivityResult回调能获得拍照成功的照片Uri.此时webview回调，返回给H5.所以取消此时的回调.
     */
    public static void cancelFilePathCallback() {
        // At most one callback is cleared per call, the single-Uri one first and otherwise the
        // array one; it is answered with null and then dropped.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        } else if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Copies page console output to logcat under the tag wbview, then keeps the default
        // handling.
        Log.d("wbview", "=====" + consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }
}
