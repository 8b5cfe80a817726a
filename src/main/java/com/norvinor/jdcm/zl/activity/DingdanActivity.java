/*
 * Hosts the local orderQuery.html page in a WebView and exposes this activity to its script as
 * "android". Through it the page can list orders, open one order, and send Yczq, evaluation and
 * inform requests. Each bridge method turns the page's data into a bean, wraps it with
 * MyApplication.getAppDataBeanInstance and runs the matching task on
 * MyApplication.FIXED_THREAD_POOL_EXECUTOR with the WebView. onActivityResult answers the page's
 * file-upload requests by delivering camera (request 12) or picker (request 1) results to the
 * static callbacks held in MyChromeClient. Changing an order's car takes three steps:
 * getChangeCarData stores order_code and opens ChooseCarActivity, the choice returns as
 * APOS_CHOOSE_CAR, and a confirmation dialog then starts ZlChangeCarTask.
 */
package com.norvinor.jdcm.zl.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.common.CustomChromeClient;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.BitmapUtil;
import com.norvinor.jdcm.util.FileUtils;
import com.norvinor.jdcm.util.MyChromeClient;
import com.norvinor.jdcm.util.PhoneUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.view.WarnDialog;
import com.norvinor.jdcm.zl.bean.ChangeCarBean;
import com.norvinor.jdcm.zl.bean.DdcxBean;
import com.norvinor.jdcm.zl.bean.EvaluateBean;
import com.norvinor.jdcm.zl.bean.InformBean;
import com.norvinor.jdcm.zl.bean.OrderInfoBean;
import com.norvinor.jdcm.zl.bean.YczqBean;
import com.norvinor.jdcm.zl.task.DdcxTask;
import com.norvinor.jdcm.zl.task.EvaluateTask;
import com.norvinor.jdcm.zl.task.InformTask;
import com.norvinor.jdcm.zl.task.OrderInfoTask;
import com.norvinor.jdcm.zl.task.YczqTask;
import com.norvinor.jdcm.zl.task.ZlChangeCarTask;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DingdanActivity extends WebviewBaseActivity{

    /**
     * The last decoded camera image. It is kept in a field so onDestroy can recycle it.
     */
    private Bitmap photo;
    private WebView webview;
    /**
     * Query type last sent by the page. getDdlistData stores it here, and initdata resets it to
     * "0".
     */
    private String type = "";
    // 选择车辆
    private static final int APOS_CHOOSE_CAR = 100;
    /**
     * The order chosen for a car change. getChangeCarData sets it, and it is read when the car
     * choice returns and again when confirm is pressed.
     */
    private String order_code;

    /**
     * Bound to the thread that creates the activity. Message 0, sent on every page progress
     * update, runs initdata.
     */
    public Handler uiHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initdata();
                    break;
            }
            return false;
        }
    });

    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan);
        PhoneUtil.setWindowStatusBarColor(this,R.color.blue);
        webview = (WebView) findViewById(R.id.webview);
        setContext(this, webview);
        WebSettings ws = webview.getSettings();
        ws.setLoadsImagesAutomatically(true);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAllowFileAccess(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAppCacheEnabled(false);
        ws.setBuiltInZoomControls(false);
        webview.loadUrl("file:///android_asset/orderQuery.html");
        setWebViewClient(webview, "file:///android_asset/orderQuery.html");
        // Registers this activity as "android" for the page's script; only its
        // @JavascriptInterface methods can be reached.
        webview.addJavascriptInterface(this, "android");
        webview.setWebChromeClient(new CustomChromeClient(this, new CustomChromeClient.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // This fires on each progress change, so initdata runs many times during one load.
                android_iscomplate();
                uiHandler.sendEmptyMessage(0);
            }
        }));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
    @Override
    public void onBackPressed() {
        // The back key goes to the page's back() function. super.onBackPressed is not called, so
        // the activity does not finish here.
        webview.loadUrl("javascript:back()");
    }
    @JavascriptInterface
    public void getDdlistData(String datas){

        // Expects type, condition, currentpage and pagesize. The type is stored in the field and
        // also handed to DdcxTask directly.
        JSONObject jsondata = JSONObject.parseObject(datas);
        DdcxBean dd = new DdcxBean();
        type = jsondata.getString("type");
        dd.setType(jsondata.getString("type"));
        dd.setCondition(jsondata.getString("condition"));
        AppDataBean ad = MyApplication.getAppDataBeanInstance(DingdanActivity.this, dd);
        ad.setCurrentpage(jsondata.getInteger("currentpage"));
        ad.setPagesize(jsondata.getInteger("pagesize"));
        new DdcxTask(DingdanActivity.this,webview,type).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, ad);
    }
    @JavascriptInterface
    public void getDdInfoData(String code){
        // Unlike the other bridge methods, this one takes the raw order code, not JSON.
        OrderInfoBean orderInfo = new OrderInfoBean();
        orderInfo.setOrder_code(code);
        AppDataBean ad = MyApplication.getAppDataBeanInstance(DingdanActivity.this, orderInfo);
        new OrderInfoTask(DingdanActivity.this,webview).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, ad);
    }
    @JavascriptInterface
    public void getYczqData(String data){
        // Expects order_code, cz_date and hc_date. The dates are passed on exactly as the page
        // formatted them.
        JSONObject json = JSONObject.parseObject(data);
        String order_code = json.getString("order_code");
        String cz_date = json.getString("cz_date");
        String hc_date = json.getString("hc_date");
        YczqBean yczq = new YczqBean();
        yczq.setCz_date(cz_date);
        yczq.setHc_date(hc_date);
        yczq.setOrder_code(order_code);
        AppDataBean ad = MyApplication.getAppDataBeanInstance(DingdanActivity.this, yczq);
        new YczqTask(DingdanActivity.this,webview).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, ad);
    }
    @JavascriptInterface
    public void getEvaluateData(String data){
        JSONObject json = JSONObject.parseObject(data);
        EvaluateBean evaluate = new EvaluateBean();
        evaluate.setOrder_code(json.getString("order_code"));
        evaluate.setGjz(json.getString("gjz"));
        evaluate.setScore(json.getInteger("score"));
        evaluate.setRemark(json.getString("remark"));
        AppDataBean ad = MyApplication.getAppDataBeanInstance(DingdanActivity.this, evaluate);
        new EvaluateTask(DingdanActivity.this,webview).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, ad);
    }
    @JavascriptInterface
    public void getInformData(String data){
        // Expects order_code, jbxw, remark and image1 to image3. All of them are copied into the
        // bean as the page sent them.
        JSONObject json = JSONObject.parseObject(data);
        InformBean inform = new InformBean();
        inform.setOrder_code(json.getString("order_code"));
        inform.setJbxw(json.getString("jbxw"));
        inform.setRemark(json.getString("remark"));
        inform.setImage1(json.getString("image1"));
        inform.setImage2(json.getString("image2"));
        inform.setImage3(json.getString("image3"));
        AppDataBean ad = MyApplication.getAppDataBeanInstance(DingdanActivity.this, inform);
        new InformTask(DingdanActivity.this,webview).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, ad);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent cameraIntent) {
        // Declared outside the switch so the camera branch's finally block can close the stream it
        // opens.
        FileOutputStream fos = null;
        switch (requestCode) {
            // Request 12 is a camera capture. The picture is written to MyChromeClient.path rather
            // than returned in the intent.
            case 12:
                if (resultCode == RESULT_OK) {
                    File imgFile = new File(MyChromeClient.path);
                    // If no file was written, the page's pending chooser is cancelled so it is not
                    // left waiting.
                    if (imgFile.exists()) {
                        try {
                            // From API 23 on, the image is read through the content Uri from
                            // BitmapUtil.getImageContentUri. Older versions decode it straight
                            // from the path.
                            if (Build.VERSION.SDK_INT >= 23) {
                                InputStream in = null;
                                try {
                                    in = this.getContentResolver().openInputStream(BitmapUtil.getImageContentUri(this, imgFile));
                                    photo = BitmapFactory.decodeStream(in);
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                    photo = null;
                                } finally {
                                    if (in != null) {
                                        try {
                                            in.close();
                                        } catch (Exception e3) {
                                            e3.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                photo = BitmapUtil.getBitmapFromFile(MyChromeClient.path);
                            }
                            // The photo is re-encoded as JPEG at quality 50 over the same file;
                            // if it could not be decoded, the file is passed on uncompressed.
                            // Any failure in this block ends in the "拍照失败" toast.
                            File file = new File(MyChromeClient.path);
                            if (photo != null) {
                                fos = new FileOutputStream(file);
                                photo.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                            }
                            String filepath = file.getPath();

                            Uri mUri;
                            // From API 23 on, the Uri comes from FileProvider with the authority
                            // "com.norvinor.jdcm.fileprovider", which must match the provider the
                            // app declares. Older versions use a plain file Uri.
                            if (Build.VERSION.SDK_INT >= 23) {
                                mUri = FileProvider.getUriForFile(this, "com.norvinor.jdcm.fileprovider", new File(filepath));
                            } else {
                                mUri = Uri.fromFile(new File(filepath));
                            }
                            // The array callback is preferred. The single-Uri callback is given
                            // the image and is then cleared.
                            if (MyChromeClient.mUploadCallbackAboveL != null) {
                                // The camera intent is passed on. If it is null, or has neither
                                // clip data nor a data string, onActivityResultAboveL falls back
                                // to mUri.
                                onActivityResultAboveL(requestCode, resultCode, cameraIntent, mUri);
                            } else if (MyChromeClient.mUploadMessage != null) {
                                MyChromeClient.mUploadMessage.onReceiveValue(mUri);
                                MyChromeClient.mUploadMessage = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.toast(this, "拍照失败");
                        } finally {
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    } else {
                        MyChromeClient.cancelFilePathCallback();
                    }

                } else if (resultCode == RESULT_CANCELED) {

                    // A cancelled capture also cancels the page's pending chooser.
                    MyChromeClient.cancelFilePathCallback();
                }
                break;

            // Request 1 is a pick from a gallery or file browser, and the chosen item comes back
            // in the intent.
            case 1:
                if (resultCode == RESULT_OK) {

                    // There is nothing to answer when the page has no pending chooser of either
                    // kind.
                    if (null == MyChromeClient.mUploadMessage && null == MyChromeClient.mUploadCallbackAboveL) {
                        return;
                    }
                    // A null intent gives a null Uri, which is passed to the path lookups as it
                    // is.
                    Uri result = cameraIntent == null ? null : cameraIntent.getData();

                    String path;
                    Uri mUri;
                    // The Uri is turned into a file path where possible, then into a file Uri. If
                    // no path is found, the original Uri is kept.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        path = FileUtils.getPathByUri4kitkat(this, result);
                        mUri = path == null ? result : Uri.fromFile(new File(path));
                    } else {
                        path = FileUtils.getPathByUri(this, result);
                        mUri = path == null ? result : Uri.fromFile(new File(path));
                    }

                    if (MyChromeClient.mUploadCallbackAboveL != null) {
                        // The array callback reads the intent itself, so the resolved mUri is used
                        // only by the single-Uri callback.
                        onActivityResultAboveL(requestCode, resultCode, cameraIntent, null);
                    } else if (MyChromeClient.mUploadMessage != null) {
                        MyChromeClient.mUploadMessage.onReceiveValue(mUri);
                        MyChromeClient.mUploadMessage = null;
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    MyChromeClient.cancelFilePathCallback();
                }
                break;
            // The result of ChooseCarActivity, which getChangeCarData starts.
            case APOS_CHOOSE_CAR:
                if (resultCode == RESULT_OK) {
                    // ChooseCarActivity returns the chosen car in the carid and cph extras; cph is
                    // used only in the dialog text.
                    final String carId = cameraIntent.getStringExtra("carid");
                    final String cph = cameraIntent.getStringExtra("cph");
                    // If getChangeCarData has stored no order, a toast is shown and no dialog
                    // opens.
                    if (StringUtil.isEmpty(order_code)) {
                        ToastUtil.toast(DingdanActivity.this, "请选择订单");
                        return;
                    }
                    final WarnDialog warnDialog = new WarnDialog(this);
                    warnDialog.setTitle("提示");
                    warnDialog.setMessage("是否更换车辆为" + cph +"?");
                    warnDialog.setNoOnclickListener("取消",
                            new WarnDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    // Cancelling only closes the dialog, and the order keeps its
                                    // car.
                                    warnDialog.dismiss();
                                }
                            });
                    warnDialog.setYesOnclickListener("确定",
                            new WarnDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    // order_code is read from the field when confirm is pressed. A
                                    // getChangeCarData call made before the press changes which
                                    // order is updated.
                                    warnDialog.dismiss();
                                    ChangeCarBean changeCarBean = new ChangeCarBean();
                                    changeCarBean.setCarid(carId);
                                    changeCarBean.setOrder_code(order_code);
                                    AppDataBean changeCar = MyApplication.getAppDataBeanInstance(DingdanActivity.this, changeCarBean);
                                    new ZlChangeCarTask(DingdanActivity.this, webview).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, changeCar);
                                }
                            });
                    warnDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent, Uri imageUri) {
        // Does nothing unless the page is waiting on the array callback.
        if (MyChromeClient.mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        // Results stay null unless the result is OK, and a null array tells the WebView the choice
        // was cancelled.
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                Bundle bundle = intent.getExtras();
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Several items picked at once arrive as ClipData, and each item becomes one Uri.
                // A single pick arrives as the data string. With neither, the given imageUri is
                // used, so a camera result with an empty intent gives {mUri}.
                if (null != clipData) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                } else if (null != dataString) {
                    results = new Uri[]{Uri.parse(dataString)};
                } else {
                    results = new Uri[]{imageUri};
                }
            }
        }
        MyChromeClient.mUploadCallbackAboveL.onReceiveValue(results);
        // The callback is cleared after it answers, so a later result cannot answer it twice.
        MyChromeClient.mUploadCallbackAboveL = null;
    }

    private void initdata(){
        // Each call from uiHandler resets the stored type to "0".
        type = "0";
        DdcxBean dd = new DdcxBean();
        dd.setType(type);

        AppDataBean ad = MyApplication.getAppDataBeanInstance(DingdanActivity.this, dd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.destroy();
        // Recycles the camera bitmap when the activity ends, unless it is already recycled.
        if (photo != null && !photo.isRecycled()){
            photo.recycle();
        }
    }

    @JavascriptInterface
    public void getChangeCarData(String order_code) {
        // Stored for the APOS_CHOOSE_CAR result, which reaches onActivityResult after
        // ChooseCarActivity closes.
        this.order_code = order_code;
        Intent intent = new Intent(this,ChooseCarActivity.class);
        intent.putExtra("type","1");
        intent.putExtra("one_car", "1");
        // Both extras are "1" for this request. The result comes back under APOS_CHOOSE_CAR.
        startActivityForResult(intent, APOS_CHOOSE_CAR);
    }
}
