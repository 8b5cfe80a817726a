/*
 * Serves as a base activity for screens that show a WebView page. Subclasses register their
 * WebView through setWebView, and the page calls the JavascriptInterface methods for organisation,
 * login and device data, location, image compression and navigation. Replies that cannot be
 * returned directly are sent back by loading javascript: URLs on the stored WebView, so those
 * calls depend on setWebView having run first. Gallery picks (request 1) and camera shots (request
 * 12) arrive in onActivityResult. They are downscaled with the settings saved by
 * takeImageCompress, Base64-encoded and passed to the page's appImageCompressResult. A background
 * thread can also request a URL and store its HTTP status in the shared url and code fields.
 */
package com.norvinor.jdcm.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.baidu.idl.face.platform.utils.ImageUtils;
import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.ccb.deviceservice.aidl.deviceinfo.IDeviceInfo;
import com.ccb.deviceservice.aidl.printer.IPrinter;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.ImgCompressInfo;
import com.norvinor.jdcm.bean.JsBean;
import com.norvinor.jdcm.common.CustomChromeClient;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AMapLocationUtil;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.BitmapUtil;
import com.norvinor.jdcm.util.DeviceHelper;
import com.norvinor.jdcm.util.FileUtils;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.MyChromeClient;
import com.norvinor.jdcm.util.SharePreferenceUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.util.baiduocr.GsonUtils;
import com.norvinor.jdcm.wxapi.WXPayEntryActivity;
import com.norvinor.jdcm.wxapi.WebExtraInfo;
import com.evvario.permission.PermissionCallback;
import com.evvario.permission.PermissionsUtil;
import com.evvario.permission.bean.PermissionBean;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zakj.utilcode.base.util.SPUtils;

import gawd.util.encrypt.FJGAEncrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebviewBaseActivity extends AppCompatActivity {

    /**
     * Set by setWebView. Every javascript: callback below checks this field for null and drops the
     * reply when no WebView has been registered.
     */
    WebView mWebView;
    //拍照获取的图片
    private Bitmap photo;
    /**
     * Shared helper instance; getPrinter and getDeviceInfo only delegate to it.
     */
    private DeviceHelper deviceHelper = DeviceHelper.getInstance();
    //检测的网址
    private String url;
    //检测网址时的HTTP响应代码
    private int code;

    /**
     * Set to this activity in onCreate. Used for permission requests, drawable lookup and
     * launching the native web screen.
     */
    private Context context;
    /**
     * Created in onCreate with this activity; takeImageCompress uses it to show its popup window.
     */
    private com.norvinor.jdcm.common.CustomChromeClient customChromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chrome client is built before setContext runs, and its second constructor argument
        // is passed as null.
        customChromeClient = new CustomChromeClient(this, null);
        setContext(this);
    }

    /**
     * app向h5提供企业数据
     */
    @JavascriptInterface
    public void takeEnterpriseData() {
        JsBean entity = new JsBean();
        final String string = entity.toJson();
        // Bridge methods are called off the UI thread, and WebView calls must run on the UI
        // thread, so the loadUrl call is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    // The JSON is placed inside single quotes in the script call. It is only
                    // injected when AllUtil.matchString accepts it.
                    if (AllUtil.matchString(string)) {
                        mWebView.loadUrl("javascript:appEnterpriseData('" + string + "')");
                    }
                }
            }
        });
    }
    /**
     * Subclasses must call this before any page callback can be delivered; until then the replies
     * are skipped.
     */
    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    public CustomChromeClient getCustomChromeClient() {
        return customChromeClient;
    }

    /**
     * 获取app版本号
     * @return
     */
    public int getVersionCode(){
        // Reads versionCode for the application's own package. If the package cannot be found, the
        // fixed value 254 is returned instead of an exception.
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        try {
            return pm.getPackageInfo(MyApplication.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 254;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 自定义ActionBar处理
     *
     * @param title 顶部标题
     */
    public void initActionbar(int title) {
        // Requires the activity theme to provide a support action bar; otherwise bar is null here.
        ActionBar bar = this.getSupportActionBar();
        bar.setElevation(0);
        bar.setCustomView(R.layout.myactionbarlayout);
        // With only DISPLAY_SHOW_CUSTOM set, the default title and home icon are hidden, so only
        // myactionbarlayout is shown.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView mTitle = (TextView) bar.getCustomView().findViewById(R.id.title);
        // setText(int) treats title as a string resource id, not as a number to print.
        mTitle.setText(title);
        LinearLayout mLeft = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
        // The left back area closes the activity.
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // FLAG_TRANSLUCENT_STATUS exists from API 19. The tint manager below then paints the
        // index_head colour behind the now transparent status bar.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(this, true);//使状态栏透明化
        }

        SystemBarTintManager tintManager1 = new SystemBarTintManager(this);
        tintManager1.setStatusBarTintEnabled(true);//激活状态栏设置
        tintManager1.setStatusBarTintResource(R.color.index_head);//状态栏颜色
    }

    /**
     * Same as the resource-id variant, but it takes literal text and forces a single 16sp line, so
     * long page titles do not wrap the bar.
     */
    public void initActionbar(String title) {
        ActionBar bar = this.getSupportActionBar();
        bar.setElevation(0);
        bar.setCustomView(R.layout.myactionbarlayout);
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView mTitle = (TextView) bar.getCustomView().findViewById(R.id.title);
        mTitle.setText(title);
        mTitle.setTextSize(16);
        mTitle.setMaxLines(1);
        mTitle.setSingleLine(true);
        LinearLayout mLeft = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(this, true);//使状态栏透明化
        }

        SystemBarTintManager tintManager1 = new SystemBarTintManager(this);
        tintManager1.setStatusBarTintEnabled(true);//激活状态栏设置
        tintManager1.setStatusBarTintResource(R.color.index_head);//状态栏颜色
    }

    /**
     * 自定义ActionBar处理=====标题右侧有自定义布局
     *
     * @param title     顶部标题
     * @param rightDraw 右侧按钮图片
     */
    public void initActionbar(int title, int rightDraw) {
        // Variant with a right-hand button. The back area is made INVISIBLE, which keeps its
        // layout space, and the right area takes over closing the activity.
        ActionBar bar = this.getSupportActionBar();
        bar.setElevation(0);
        bar.setCustomView(R.layout.myactionbarlayout);
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView mTitle = (TextView) bar.getCustomView().findViewById(R.id.title);
        mTitle.setText(title);
        LinearLayout mLeft = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
        ImageView v = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.right_img);
        LinearLayout mRight = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.setting);
        mRight.setVisibility(View.VISIBLE);
        // A rightDraw of 0 keeps whatever image the layout already gives right_img.
        if (rightDraw != 0) {
            Drawable drawable = context.getResources().getDrawable(rightDraw);
            v.setBackgroundDrawable(drawable);
        }
        mLeft.setVisibility(View.INVISIBLE);

        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(this, true);//使状态栏透明化
        }

        SystemBarTintManager tintManager1 = new SystemBarTintManager(this);
        tintManager1.setStatusBarTintEnabled(true);//激活状态栏设置
        tintManager1.setStatusBarTintResource(R.color.index_head);//状态栏颜色
        // Unlike the other variants, this one also opens a loading dialog. android_iscomplate
        // dismisses it, either when the page calls it or when the WebViewClient reports a load
        // error.
        MyApplication.progressDialogShow(getContext(), "正在加载中...");
    }

    /**
     * 设置webView的客户端
     *
     * @param webView
     * @param url
     */
    public void setWebViewClient(WebView webView, String url) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //非http地址交给系统处理，http地址留在webView内加载
                if (!url.startsWith("http")) {
                    try {
                        // Schemes other than http or https (such as tel:) go to the system through
                        // ACTION_VIEW. If no app can handle the link, the exception is logged, and
                        // true is still returned so the WebView does not try to load it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (Build.VERSION.SDK_INT < 26) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }

            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Dismisses the loading dialog so it does not stay up after a failed load. The two
                // overloads cover the request-based and the legacy error callbacks.
                android_iscomplate();

                Log.i("TEST", "重新加载1：" + webResourceError.getErrorCode() + " " + webResourceError.getDescription());
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                android_iscomplate();

                Log.i("TEST", "重新加载2：" + i + " " + s1);

                super.onReceivedError(webView, i, s, s1);

            }
        });
    }

    /**
     * 获取检测的网址
     *
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置检测的网址
     *
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取检测网址时的HTTP响应代码
     *
     */
    public int getCode() {
        return code;
    }

    /**
     * 设置检测网址时的HTTP响应代码
     *
     * @param code code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 在后台线程请求网址，记录HTTP响应代码
     **/
    protected void checkUrl(String urlString) {
        // The URL is stored first because networkTask reads it back through getUrl when the thread
        // runs.
        setUrl(urlString);
        Thread thread = new Thread(networkTask);
        thread.start();
    }

    /**
     * 请求检测的网址并保存响应代码
     **/
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            // The request is built from the shared url field with JSON content-type and charset
            // headers.
            HttpGet request = new HttpGet(getUrl());
            request.setHeader("Content-type", "application/json");
            request.setHeader("charset", "UTF-8");
            HttpResponse response;
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                response = client
                        .execute(request);

                // Stores the status, such as 200 or 404. On an IOException only a log line is
                // written, and code keeps its previous value (0 before any successful check).
                setCode(response.getStatusLine().getStatusCode());
                getCode();

            } catch (IOException e) {
                Log.d("error==", e.getMessage() + "");

            } finally {
                // Shutting down in finally releases the connection on both the success and the
                // exception path.
                client.getConnectionManager().shutdown();
            }
        }
    };

    /**
     * 退出
     */
    @JavascriptInterface
    public void android_back() {
        // Lets the page close this activity.
        finish();
    }

    /**
     * 获取机构编码
     *
     */
    @JavascriptInterface
    public String android_getdwcode() {
        // Returns the organisation code held by the application instance.
        return MyApplication.getInstance(getContext()).getDWCODE();
    }

    /**
     * 获取登录人的账号
     *
     */
    @JavascriptInterface
    public String getLoginUserIdNum() {
        return MyApplication.getInstance().getInfoutil().getLoginNum();
    }

    /**
     * 获取机构名称
     *
     */
    @JavascriptInterface
    public String android_getdwname() throws UnsupportedEncodingException {
        // The stored name is decrypted, percent-encoded as UTF-8 and encrypted again, so the page
        // receives an encrypted, URL-encoded string. UTF-8 is always supported, so the declared
        // exception does not occur in practice.
        return FJGAEncrypt.encrypt(URLEncoder.encode(FJGAEncrypt.decrypt(MyApplication.getInstance(getContext()).getDWNAME()), "utf-8"));
    }

    /**
     * 获取单位位置
     */
    @JavascriptInterface
    public String getdwLocation() {
        // Asks for fine location, with a reason text shown to the user. When the permission is
        // granted, a location fix is started, and its callback pushes the result to the page's
        // getDetailAddress.
        List<PermissionBean> permissions = new ArrayList<>();
        PermissionBean permission = new PermissionBean();
        permission.PermissionName = Manifest.permission.ACCESS_FINE_LOCATION;
        permission.Remarks = "用于获取位置信息，允许后可以基于位置信息为您提供个性化服务，完整使用监督检查功能";
        permissions.add(permission);
        PermissionsUtil.requestPermissions(context, new PermissionCallback() {
            @Override
            public void requestPermissionsSuccess() {
                new AMapLocationUtil(WebviewBaseActivity.this, new AMapLocationUtil.OnLocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation location) {
                        String address = location.getAddress();
                        // Only an address accepted by matchString replaces the stored organisation
                        // address; the page still receives the address either way.
                        if(AllUtil.matchString(address)) {
                            MyApplication.getInstance().setDWADDRESS(address);
                        }
                        // Order is address, latitude, longitude; for example "Road 1", 26.1, 119.3
                        // gives "Road 1,26.1,119.3".
                        String s = address + "," + location.getLatitude() + "," + location.getLongitude();
                        if(mWebView != null) {
                            mWebView.loadUrl("javascript:getDetailAddress('"+ s +"')");
                        }
                    }

                    @Override
                    public void onLocationError(int i, String s) {
                    }
                }).startLocation();
            }

            @Override
            public void denyNotRemindPermission(String[] permission) {
            }

            @Override
            public void denyPermission(String[] permission) {

            }
        }, permissions);

        // Returns at once, before any new fix arrives, using the last stored address and the
        // "Longitude" and "Latitude" preferences, which default to "0". The order here is address,
        // longitude, latitude, the reverse of the callback string above.
        return MyApplication.getInstance().getDWADDRESS() + "," + SPUtils.getInstance().getString("Longitude", "0") + "," + SPUtils.getInstance().getString("Latitude", "0");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 102 is handled. An empty grantResults array, which happens when the
        // request is interrupted, takes the denial branch.
        switch (requestCode) {
            case 102:
                //定位权限
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // When the permission is granted, the user is told to request the organisation
                    // location again; the original request is not retried automatically.
                    Toast.makeText(this, "请重新获取企业定位", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请授予定位权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 获取token
     *
     */
    @JavascriptInterface
    public String takeTokenResult() {
        // Returns the login token kept by the application instance.
        return MyApplication.getInstance().getToken();
    }

    /**
     * 该函数无参数，返回设备型号
     *
     * @return 设备型号
     */
    @JavascriptInterface
    public String device() {
        return android.os.Build.MODEL;
    }

    /**
     * H5的加载完成
     */
    @JavascriptInterface
    public void android_iscomplate() {
        // Also called from both onReceivedError overloads, so a failed load closes the dialog just
        // as a completed page does.
        MyApplication.progressDialogDismiss();
    }

    /**
     * H5的开始加载
     */
    @JavascriptInterface
    public void android_isloading() {
    }

    /**
     * 获取图片地址前缀
     *
     */
    @JavascriptInterface
    public String getImageUrl() {
        // Appends "?image_id=" to the configured image base address, so the page only has to
        // append an id.
        return MyApplication.getInstance(context).getLoad_image_url()
                + "?image_id=";
    }


    /**
     * Sets or clears the translucent status-bar bit with OR or AND-NOT, leaving the other window
     * flags intact. setAttributes is required for the change to take effect.
     */
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Device services come from the DeviceHelper singleton; both getters only forward to it.
     */
    protected com.ccb.deviceservice.aidl.printer.IPrinter getPrinter() {
        return deviceHelper.getPrinter();
    }

    protected com.ccb.deviceservice.aidl.deviceinfo.IDeviceInfo getDeviceInfo() {
        return deviceHelper.getDeviceInfo();
    }

    @Override
    protected void onDestroy() {
        // photo holds the last decoded camera picture. It is recycled here so its pixel memory is
        // released with the activity.
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }

        super.onDestroy();
    }

    /**
     * Stores the page's JSON string unchanged under "save_img_compress_info", where
     * uploadImgToServer later reads it, then shows the chrome client's popup on the UI thread.
     */
    @JavascriptInterface
    public void takeImageCompress(String info) {
        //保存图片压缩参数
        SharePreferenceUtil.getInstance(MyApplication.getInstance()).set("save_img_compress_info", info);
        ImgCompressInfo data = GsonUtils.fromJson(info, ImgCompressInfo.class);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (customChromeClient != null) {
                    customChromeClient.showPopwindow();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 (gallery) and 12 (camera) must match the codes used when those screens
        // were launched; other codes only reach super.
        switch (requestCode) {
            case 1:                                 //相册
                if (resultCode == RESULT_OK) {
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();
                    }

                    String path = "";
                    // From KitKat on, picked images can come back as document URIs, which need
                    // different path resolution.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //4.4及以上系统使用这个方法处理图片
                        path = FileUtils.getPathByUri4kitkat(this, uri);
                    } else {      //4.4以下系统使用这个方法处理图片
                        path = FileUtils.getPathByUri(this, uri);
                    }

                    // If no file path can be resolved, the original content URI is uploaded as it
                    // is.
                    uploadImgToServer(path == null ? uri : Uri.fromFile(new File(path)));           //原图
                } else if (resultCode == RESULT_CANCELED) {
                    // On cancel, the pending file selection is handed to
                    // MyChromeClient.cancelFilePathCallback.
                    com.norvinor.jdcm.util.MyChromeClient.cancelFilePathCallback();
                }
                break;
            case 12:            //拍照
                if (resultCode == RESULT_OK) {
                    // The camera wrote to the path held in MyChromeClient.path. If no file exists
                    // there, nothing is uploaded and the page gets no reply.
                    File file = new File(com.norvinor.jdcm.util.MyChromeClient.path);
                    if (file.exists()) {
                        FileOutputStream out = null;
                        try {
                            // Below Android M the file is decoded from its path; from M on it is
                            // opened through its content URI.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                photo = BitmapUtil.getBitmapFromFile(com.norvinor.jdcm.util.MyChromeClient.path);
                            } else {
                                try {
                                    InputStream in = getContentResolver().openInputStream(BitmapUtil.getImageContentUri(this, file));
                                    try {
                                        photo = BitmapFactory.decodeStream(in);
                                    } finally {
                                        if (in != null) {
                                            in.close();
                                        }
                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                            //压缩后写回原路径
                            file = new File(com.norvinor.jdcm.util.MyChromeClient.path);
                            out = new FileOutputStream(file);
                            // The picture is re-encoded as JPEG at quality 50 over the original
                            // file. Any exception in this block, including a failed decode, ends
                            // in the failure toast.
                            photo.compress(Bitmap.CompressFormat.JPEG, 50, out);
                            String path = file.getPath();

                            Uri takeUri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // From M on the URI comes from the FileProvider with this
                                // authority, which has to match the provider declared for the app.
                                takeUri = FileProvider.getUriForFile(this, "com.norvinor.jdcm.fileprovider", new File(path));
                            } else {
                                takeUri = Uri.fromFile(new File(path));
                            }
                            uploadImgToServer(takeUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.toast(this, "拍照失败");
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    com.norvinor.jdcm.util.MyChromeClient.cancelFilePathCallback();
                }

                break;
        }
        // super runs after both cases, so fragments and other handlers still receive the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadImgToServer(Uri takeUri) {
        String base64ImgStr = "";
        SharePreferenceUtil instance = SharePreferenceUtil.getInstance(MyApplication.getInstance());
        // Reads the settings saved by takeImageCompress, so that call should have happened before
        // any image arrives here. imgWidth, imgHeight and imgMultiple are read from this object.
        String imgCompressInfo = (String) instance.get("save_img_compress_info", "");
        ImgCompressInfo data = GsonUtils.fromJson(imgCompressInfo, ImgCompressInfo.class);

        JSONObject object = new JSONObject();
        try {
            // The image is scaled from the URI using width, height and multiple, then
            // Base64-encoded. Base64.DEFAULT inserts line breaks into long output.
            base64ImgStr = Base64.encodeToString(ImageUtils.getBitmapFormUri(MyApplication.getInstance(), takeUri, data.imgWidth, data.imgHeight, data.imgMultiple), Base64.DEFAULT);
            object.put("state", 1);
            object.put("message", "success");
        } catch (IOException e) {
            object.put("state", 0);
            object.put("message", "" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (mWebView != null) {
                // Runs in finally so the page always gets a reply: on failure, for example,
                // {"state":0,"message":"..."} together with an empty image string.
                mWebView.loadUrl("javascript:appImageCompressResult('" + object.toJSONString() + "','" + base64ImgStr + "')");
            }
        }
    }


    /**
     * 跳转原生webView界面
     *
     */
    @JavascriptInterface
    public void takeOpenNativeWebview(String data, String url, String taskId) {
        // Wraps data and url in a WebExtraInfo with type 0 and starts WXPayEntryActivity with it.
        // Nothing happens while context is null.
        LogUtils.d("takeOpenNativeWebview");
        if (context != null) {
            WebExtraInfo info = WebExtraInfo.create(data, 0, url);
            WXPayEntryActivity.startActivity(context, info);
        }
    }
}
