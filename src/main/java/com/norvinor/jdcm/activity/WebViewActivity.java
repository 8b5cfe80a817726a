/*
 * Hosts a web page in a WebView and links it to device features: ID card reading by POS terminal
 * or OCR, face comparison, plate recognition, QR scanning, camera and location. uiHandler is given
 * to the JsInterface bound as the JavaScript object "android", and each msg.what it receives picks
 * one action. Results come back through onActivityResult or listener callbacks and are pushed into
 * the page with loadUrl("javascript:fn(...)"). baiduOcrUtil exists only after the OCR token
 * request started in onCreate succeeds. actonType carries the pending action from the handler to
 * getResult and detectFaceResult, and strName/strIdNum carry the card data read by getResult into
 * the face result.
 */
package com.norvinor.jdcm.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.util.Base64;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.FaceDetectResultBean;
import com.norvinor.jdcm.bean.JsBean;
import com.norvinor.jdcm.common.CustomChromeClient;
import com.norvinor.jdcm.i.BaiduDetectFaceResultListener;
import com.norvinor.jdcm.i.CompareResultListener;
import com.norvinor.jdcm.i.GetCarBrandListener;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.i.GetIdCardListener;
import com.norvinor.jdcm.idcardAutoK9.IdCardAutoK9NewActivity;
import com.norvinor.jdcm.idcardAutoLandi.IdCardAutoPosNewActivity;
import com.norvinor.jdcm.idcardAutoN5.IdCardAutoN5NewActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.Api;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.ByteUtils;
import com.norvinor.jdcm.util.DeviceUtil;
import com.norvinor.jdcm.util.GetIdCardInfoUtil;
import com.norvinor.jdcm.util.JsInterface;
import com.norvinor.jdcm.util.LocationUtil;
import com.norvinor.jdcm.util.OcrCheckUtils;
import com.norvinor.jdcm.util.PhoneUtil;
import com.norvinor.jdcm.util.PosReadCardUtil;
import com.norvinor.jdcm.util.ProjectUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.util.WebViewUtil;
import com.norvinor.jdcm.zxing.activity.CaptureActivity;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.minofen.mechanic.data.IdentityBean;

import java.util.List;

public class WebViewActivity
        extends WebviewBaseActivity
        implements GetIdCardListener, CompareResultListener, GetCarBrandListener, GetDataSuccessListener, BaiduDetectFaceResultListener
{

    /**
     * Values of actonType: it decides whether a finished OCR read goes on to face comparison and
     * which page function receives the face result.
     */
    public static final int ACTION_DETECT_FACE = 1;
    public static final int ACTION_NONE = 0;
    public static final int ACTION_READ_CARD_DETECT_FACE = 3;
    /**
     * Request code for the POS card reading screen started by message 13; its result is read from
     * the "cardInfo" extra when resultCode is 100.
     */
    public static final int REQUEST_POS_READ_CARD_DETECT_FACE = 4;

    /**
     * Set by messages 10 and 11 and reset to ACTION_NONE after every face result, so a later OCR
     * read without a new request goes straight to the page.
     */
    private int actonType;
    /**
     * Stays null until getDataSuccess receives the OCR token, so every path that needs it checks
     * it first or runs only after the token arrived.
     */
    private GetIdCardInfoUtil baiduOcrUtil;
    private IdentityBean identityBean;
    LocationUtil locationUtil;
    private PosReadCardUtil posReadCardUtil;
    /**
     * Filled by getResult and kept for detectFaceResult, which sends them to the page with the
     * comparison outcome.
     */
    private String strIdNum;
    private String strName;
    private String strOcrToken;
    private WebView webView;

    private String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_view);
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // Starts the token request early; until it answers, the OCR and face features are
        // unavailable.
        getOcrToken();
        initActionbar(title);
        LinearLayout back = getSupportActionBar().getCustomView().findViewById(R.id.back);

        //读卡
        this.posReadCardUtil = new PosReadCardUtil(this, this);
        this.posReadCardUtil.setCompareResultListener(this);
        // Service connection is released by disbindService in onDestroy.
        this.posReadCardUtil.startConnectService();

        webView = (WebView) findViewById(R.id.webview);

        setWebView(webView);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true); // 支持js
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setSupportZoom(true); //支持缩放,默认为true。是下面那个的前提
        webView.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setAppCacheEnabled(false);

        String ua = webView.getSettings().getUserAgentString();
        int versionCode = getVersionCode();
        // Appends the app version so the page can tell it runs inside this app, e.g. version code
        // 42 gives "<default UA> zaAppVersion/42".
        webView.getSettings().setUserAgentString(ua.concat(" zaAppVersion/").concat(String.valueOf(versionCode)));//通过ua区分android设备.


        //js-java交互
        webView.addJavascriptInterface(new JsInterface(uiHandler, webView), "android");
        // Only after this binding can page script reach uiHandler.
        webView.setWebChromeClient(new CustomChromeClient(this, null));

        //下载链接
        webView.setDownloadListener(new DownloadListener()
        {
            // Downloads are not saved in the app: the URL is handed to any activity that can VIEW
            // it, and if none exists the user is asked to install a browser.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
            {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                PackageManager packageManager = getPackageManager();
                List scarList = packageManager.queryIntentActivities(intent, 0);
                if (scarList.size() > 0)
                {
                    startActivity(intent);
                }
                else
                {
                    ToastUtil.toast(WebViewActivity.this, "请先安装浏览器");
                }
            }
        });

        webView.loadUrl(url);
        // Sets the WebViewClient through the base class, using the starting url.
        setWebViewClient(webView, url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only when leaving; the timers paused here are resumed in
        // onResume.
        webView.clearCache(true);
        webView.pauseTimers();
        // When finishing, the page is blanked and the WebView detached from the layout before
        // onDestroy destroys it.
        if(isFinishing()){
            webView.loadUrl("about:blank");
            setContentView(new FrameLayout(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        // Undoes startConnectService from onCreate; the camera is released only if the OCR helper
        // was ever created.
        posReadCardUtil.disbindService();
        if(AllUtil.isNotNull(baiduOcrUtil))
        {
            baiduOcrUtil.releaseCannera();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        webView.resumeTimers();
    }


    /**
     * Runs on the main thread, so the actions below may touch the WebView and start activities
     * directly; returning false lets the Handler's own handleMessage run after this callback.
     */
    public Handler uiHandler = new Handler(new Handler.Callback()
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            if (msg.what == 0)
            {
                //点击按钮取消当前activity
                WebViewActivity.this.finish();

            }
            else if (msg.what == 1)
            {
                //把单位编码传给页面
                if (AllUtil.isNotNull(webView))
                {
                    // Message 1 passes the stored unit code to the page's enterpriseDwcode
                    // function when the code passes AllUtil.matchString.
                    String dwcode = MyApplication.getInstance().getDWCODE();
                    if (AllUtil.matchString(dwcode))
                    {
                        webView.loadUrl("javascript:enterpriseDwcode('" + dwcode + "')");

                    }
                }
            }
            else if (msg.what == 2)
            {
                //点击身份证识别
                readIdCard();
            }
            else if (msg.what == 3)
            {
                //点击清理缓存
                clearCache();
            }
            else if (msg.what == 4)
            {
                saveInfo();
            }
            else if (msg.what == 5)
            {

                getLocation();
            }
            else if (msg.what == 6)
            {
                //点击扫一扫
                android_erweima();
            }
            else if (msg.what == 7)
            {
                takePhoto();
            }
            else if (msg.what == 8)
            {
                AllUtil.tip(getContext(), "请打开定位");
            }
            else if (msg.what == 10)
            {
                // Message 10 expects msg.obj to be a String[3] of {action, idnum, name}, e.g.
                // {"3", id, name} sets actonType to 3; on a phone it runs the face check against
                // the token, and other devices start the face check through the card reader
                // helper.
                if (AllUtil.isNotNull(baiduOcrUtil) && AllUtil.isNotNull(msg.obj))
                {
                    String[] arr = (String[]) msg.obj;
                    if (AllUtil.isNotNull(arr) && arr.length == 3)
                    {
                        actonType = Integer.valueOf(arr[0]);
                        String idnum = arr[1];
                        String name = arr[2];

                        if (posReadCardUtil.getPosType()==PosReadCardUtil.PHONE){
                            if (AllUtil.matchString(strOcrToken) && AllUtil.matchString(idnum) && AllUtil.matchString(name))
                            {
                                baiduOcrUtil.gotoDetectFace(name, idnum, strOcrToken);
                            }
                        }else {
                            posReadCardUtil.startFaceDetect();
                        }


                    }
                }
            }
            else if (msg.what == 11)
            {
                // Message 11 carries an Integer action in msg.obj, read inside the callback that
                // needPay runs; for ACTION_READ_CARD_DETECT_FACE the card front is captured, and
                // getResult then goes on to face comparison.
                OcrCheckUtils.needPay(WebViewActivity.this, 1, "22", new OcrCheckUtils.CallBackListener()
                {
                    @Override
                    public void callBack()
                    {
                        if (AllUtil.isNotNull(msg.obj))
                        {
                            actonType = (Integer) msg.obj;
                            if (actonType == ACTION_READ_CARD_DETECT_FACE)
                            {
                                baiduOcrUtil.getFrontSide();
                            }
                        }
                    }
                });
            }
            else if (msg.what == 12)
            {
                // Message 12 starts plate recognition after needPay, only once an OCR token is
                // held; the result arrives in onActivityResult code 122 and then
                // getCarBrandSuccess.
                OcrCheckUtils.needPay(WebViewActivity.this, 4, "22", new OcrCheckUtils.CallBackListener()
                {
                    @Override
                    public void callBack()
                    {
                        if (AllUtil.matchString(strOcrToken))
                        {
                            baiduOcrUtil.goCar_Brand();
                        }
                    }
                });
            }
            else if (msg.what == 13)
            {
                // Message 13 reads the card by OCR on phones; other device types open the POS
                // reading screen, whose result returns under REQUEST_POS_READ_CARD_DETECT_FACE.
                if (posReadCardUtil.getPosType()==PosReadCardUtil.PHONE){
                    OcrCheckUtils.needPay(WebViewActivity.this, 1, "22", new OcrCheckUtils.CallBackListener()
                    {
                        @Override
                        public void callBack()
                        {
                            if (AllUtil.isNotNull(baiduOcrUtil))
                            {
                                baiduOcrUtil.getFrontSide();
                            }
                            else
                            {
                                AllUtil.tip(WebViewActivity.this, "身份证识别未授权");
                            }
                        }
                    });
                }else {
                    PosReadIdCardUtilActivity_.intent(WebViewActivity.this).pageFrom(1).startForResult(REQUEST_POS_READ_CARD_DETECT_FACE);
                }
            }
            else if (msg.what == 14)
            {

                // Message 14 opens the unit info screen with page 1 and closes this one.
                Intent intent = new Intent(WebViewActivity.this, EntInfo2Activity.class);
                intent.putExtra("page",1);
                startActivity(intent);
                finish();
            }
            else if (msg.what == 15)
            {
                ChangePwActivity_.intent(WebViewActivity.this).start();
                finish();
            }
            else if (msg.what == 16)
            {
                // Message 16 is like message 13 but skips needPay on phones; non-phone devices
                // read through the helper with request code 1100, handled first in
                // onActivityResult.
                if (posReadCardUtil.getPosType()==PosReadCardUtil.PHONE){
                    if (AllUtil.isNotNull(baiduOcrUtil))
                    {
                        baiduOcrUtil.getFrontSide();
                    }
                    else
                    {
                        AllUtil.tip(WebViewActivity.this, "身份证识别未授权");
                    }
                }else {
                    posReadCardUtil.  getIdCardInfo(1100);
                }

            }
            else if (msg.what == 17)
            {
                if (AllUtil.isNotNull(msg.obj))
                {
                    // Message 17 returns the unit code in msg.obj to the calling screen as extra
                    // "dwc" with result code 10010, then finishes.
                    String dwc = (String) msg.obj;
                    if (AllUtil.matchString(dwc))
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("dwc", dwc);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        WebViewActivity.this.setResult(10010, intent);
                        WebViewActivity.this.finish();
                    }

                }
            }
                else if (msg.what == 18)
                {
                    // Message 18 sends the JSON built by JsBean to the page's appEnterpriseData
                    // function.
                    String jsonObj = new JsBean().toJson();
                    if (AllUtil.matchString(jsonObj))
                    {
                        webView.loadUrl("javascript:appEnterpriseData('" + jsonObj + "')");
                        Log.d("处罚弹框详情页面",jsonObj+"");
                    }
                }
            else if (msg.what == 200)
            {
                // Message 200 passes the image path in msg.obj to takeImageCompress; a null obj is
                // ignored.
                Object obj = msg.obj;
                String path;
                if (obj != null)
                {
                    path = (String) obj;
                    takeImageCompress(path);
                }
            }
            return false;
        }
    });


    /**
     * Picks a reader by Build.MODEL prefix before the general POS check, so a model starting with
     * "APOS", "N5" or "K9" gets its own screen even when ProjectUtil.isPos() is true. Every reader
     * screen uses request code 101; other devices fall back to OCR of the card front.
     */
    public void readIdCard()
    {
        if (android.os.Build.MODEL.startsWith("APOS"))
        {
            startActivityForResult(new Intent(WebViewActivity.this, IdCardAutoPosNewActivity.class), 101);
        }
        else if (android.os.Build.MODEL.startsWith("N5"))
        {
            startActivityForResult(new Intent(WebViewActivity.this, IdCardAutoN5NewActivity.class), 101);
        }
        else if (android.os.Build.MODEL.startsWith("K9"))
        {
            startActivityForResult(new Intent(WebViewActivity.this, IdCardAutoK9NewActivity.class), 101);
        }
        else if (ProjectUtil.isPos())
        {
            startActivityForResult(new Intent(WebViewActivity.this, PosReadIdCardActivity.class), 101);

        }
        else
        {
            if (AllUtil.isNotNull(baiduOcrUtil))
            {
                baiduOcrUtil.getFrontSide();
            }
            else
            {
                AllUtil.tip(WebViewActivity.this, "身份证识别未授权");
            }
        }
    }


    public void clearCache()
    {
        // Removes the WebView's database files and passes the current time to clearCacheFolder for
        // the cache directory.
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        WebViewUtil.clearCacheFolder(getContext().getCacheDir(), System.currentTimeMillis());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {



        //pos机器的我们要将图片再转换
        if(requestCode==1100 && resultCode == 100 && AllUtil.isNotNull(data)){
            if (data.getParcelableExtra("posread")!=null){
                identityBean = data.getParcelableExtra("posread");
                posReadCardUtil.setIdentityData(identityBean);
                System.out.println(JSON.toJSONString(identityBean));
                // The card photo bytes go through hex and back before Base64; NO_WRAP keeps the
                // Base64 text on one line so it fits inside the single-quoted JavaScript argument.
                String s = ByteUtils.byteArray2HexString(identityBean.getIDImage());
                webView.loadUrl("javascript:readresult('" + JSON.toJSONString(identityBean) + "','" + Base64.encodeToString(ByteUtils.hexString2ByteArray(s),Base64.NO_WRAP) + "')");
                //将身份证Hex图片的字节数组编码以后通过js传递到页面
            }
            // Returns even when the "posread" extra is missing, and then nothing reaches the page.
            return;
        }else if (requestCode == 1102)
        {
            if (AllUtil.isNotNull(baiduOcrUtil))
            {
                baiduOcrUtil.onActivityResult(requestCode, resultCode, data, "22");
            }
            return;
        }
        else if (requestCode == 130)
        {
            //人脸认证返回
            baiduOcrUtil.onFaceDetectBack(requestCode, resultCode, data);
            return;
        }
        else if (requestCode == 122)
        {
            baiduOcrUtil.handleCarBrandResult(requestCode, resultCode, data, "22");
            return;
        } else if (requestCode == REQUEST_POS_READ_CARD_DETECT_FACE && resultCode == 100)
        {
            IdentityBean identityBean = data.getParcelableExtra("cardInfo");
            if (AllUtil.isNotNull(identityBean))
            {
                String s = ByteUtils.byteArray2HexString(identityBean.getIDImage());
                webView.loadUrl("javascript:readresult('" + JSON.toJSONString(identityBean) + "','" + Base64.encodeToString(ByteUtils.hexString2ByteArray(s),Base64.NO_WRAP) + "')");
            }
            return;
        }

        // Request 10 runs this block and the scan block below it, so one result calls both
        // shenfenshibie and scanresult.
        if (data != null && requestCode == 10
                && resultCode == RESULT_OK)
        {
            String idCardName = data.getStringExtra("idCardName");
            String idCardNum = data.getStringExtra("idCardNum");
            webView.loadUrl("javascript:shenfenshibie('" + idCardNum + "')");
        }

        // A reader result under 101 with RESULT_OK sends the number here and then the full record
        // through readresult below.
        if (data != null && requestCode == 101 && resultCode == RESULT_OK)
        {
            String idCardName = data.getStringExtra("idCardName");
            String idCardNum = data.getStringExtra("idCardNum");
            webView.loadUrl("javascript:shenfenshibie('" + idCardNum + "')");
        }

        if (data != null && requestCode == 12
                && resultCode == RESULT_OK)
        {
            Bundle extras = data.getExtras();
            Bitmap imageBitmap = (Bitmap) extras.get("data");
        }

        if (data != null && requestCode == 12
                && resultCode == RESULT_OK)
        {
            String result = data.getExtras().getString("result");
        }

        //扫描身份证
        if (data != null && requestCode == 10
                && resultCode == RESULT_OK)
        {
            String idCardName = data.getStringExtra("idCardName");
            String idCardNum = data.getStringExtra("idCardNum");
            webView.loadUrl("javascript:scanresult('" + idCardName + "','" + idCardNum + "')");
        }

        // Unlike the blocks above, this one does not check data for null.
        if (101 == requestCode && resultCode == RESULT_OK)
        {
            //pos机读取身份证信息回调html
            String idCardName = data.getStringExtra("idCardName");
            String idCardNum = data.getStringExtra("idCardNum");
            String idCardPhoto = data.getStringExtra("idCardPhoto");
            String idSignedDepartment = data.getStringExtra("idSignedDepartment");
            String idEffectiveDate = data.getStringExtra("idEffectiveDate");
            String idExpiryData = data.getStringExtra("idExpiryData");
            String idCardAddress = data.getStringExtra("idCardAddress");
            String idCardNation = data.getStringExtra("idCardNation");
            String idCardSex = data.getStringExtra("idCardSex");
            String idCardBirth = data.getStringExtra("idCardBirth");

            // Builds the record from the reader's separate string extras; the photo arrives as hex
            // text in "idCardPhoto" and is turned into Base64.
            IdentityBean identityBean = new IdentityBean();
            identityBean.setIDName(idCardName);
            identityBean.setIDNumber(idCardNum);
            identityBean.setIDSignedDepartment(idSignedDepartment);
            identityBean.setIDEffectiveDate(idEffectiveDate);
            identityBean.setIDExpiryData(idExpiryData);
            identityBean.setIDAddress(idCardAddress);
            identityBean.setIDNation(idCardNation);
            identityBean.setIDSex(idCardSex);
            identityBean.setIDBirthday(idCardBirth);
            System.out.println(JSON.toJSONString(identityBean));
            webView.loadUrl("javascript:readresult('" + JSON.toJSONString(identityBean) + "','" + Base64.encodeToString(ByteUtils.hexString2ByteArray(idCardPhoto),Base64.NO_WRAP) + "')");
        }

        // Passes the child screen's result code on to this activity's caller for every request
        // that did not return early.
        setResult(resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getDataSuccess(Object obj, String whichData) {
        // Only the "ocrToken" answer is handled: it stores the token, creates the OCR helper with
        // this activity as listener for card, face and plate results, and loads the face library
        // on phones only.
        if (AllUtil.matchString(whichData) && whichData.equals("ocrToken")) {
            strOcrToken = (String) obj;
            baiduOcrUtil = new GetIdCardInfoUtil(this, this, this);
            baiduOcrUtil.setDetectFaceResultListener(this);
            baiduOcrUtil.setCarBrandListener(this);
            if (DeviceUtil.isPhone()) {
                baiduOcrUtil.initFaceDetectLib();
            }
        }
    }

    @Override
    public void getDataFailure(String result, String whichData) {
        // A failed token request leaves baiduOcrUtil null, so later card reads show the
        // not-authorised tip.
        if (AllUtil.matchString(whichData) && whichData.equals("ocrToken")) {
            AllUtil.tip(WebViewActivity.this, "身份证识别授权失败：" + result);
        }
    }

    @Override
    public void compareResult(boolean passed) {

    }

    public void getOcrToken() {
        Api.getInstance().getBaiduOcrToken(this, this, "ocrToken");
    }

    @Override
    public void getResult(boolean getsuccess, IDCardResult result) {
        if (getsuccess) {

            // Reached after the card front is captured; on failure nothing is sent to the page.
            String strName = AllUtil.getSelfValue(result.getName().getWords());
            String strIdNum = AllUtil.getSelfValue(result.getIdNumber().getWords());
            this.strName = strName;
            this.strIdNum = strIdNum;
            AllUtil.printMsg(strName + "===" + strIdNum);
            //获取身份证号码判断是否需要跳转人脸识别
            if (actonType == ACTION_READ_CARD_DETECT_FACE) {
                if (AllUtil.matchString(strOcrToken) && AllUtil.matchString(strIdNum) && AllUtil.matchString(strName)) {
                    baiduOcrUtil.gotoDetectFace(strName, strIdNum, strOcrToken);
                }
            } else {
                webView.loadUrl("javascript:scanresult('" + strName + "','" + strIdNum + "')");
            }
        }
    }

    public void saveInfo() {
        // Message 4 makes the page run its own save function.
        webView.loadUrl("javascript:save()");
    }

    public void android_erweima() {
        PhoneUtil.cameraCheck(this, new Runnable() {
            @Override
            public void run() {
                // Opens the QR scanner with request code 13 once the camera check lets the
                // Runnable run.
                CaptureActivity.startActivity(WebViewActivity.this, 13);
            }
        });
    }

    /**
     * Creates the LocationUtil lazily and stops its updates when a last known location is already
     * present; nothing is sent to the page here.
     */
    public void getLocation() {
        if (locationUtil == null) {
            locationUtil = new LocationUtil(this);
        }
        if (locationUtil.getLastKnownLocation() != null) {
            locationUtil.removeUpdates();
        }
    }

    public void takePhoto() {
        // The camera intent is started from this activity with request code 12, so its result
        // comes back in this onActivityResult.
        PhoneUtil.cameraOnly(this, 12, new PhoneUtil.OnStartActivityResultListener() {
            @Override
            public void onStartActivityIntent(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void detectFaceResult(boolean result, double score, String error) {
        // For a card-plus-face request the page gets a JSON record, e.g. result true with score
        // 87.5 gives status "1" and score "87.5"; a failed check gives status "0" with the failure
        // text.
        if (actonType == ACTION_READ_CARD_DETECT_FACE) {
            if (result) {
                FaceDetectResultBean faceDetectResultBean = new FaceDetectResultBean(strName, strIdNum, "1", score + "");
                webView.loadUrl("javascript:appFacePrintWithOcrResult('" + new Gson().toJson(faceDetectResultBean) + "')");
            } else {
                FaceDetectResultBean faceDetectResultBean = new FaceDetectResultBean(strName, strIdNum, "0", "比对失败");
                webView.loadUrl("javascript:appFacePrintWithOcrResult('" + new Gson().toJson(faceDetectResultBean) + "')");
            }
        } else {
            // A plain face request sends '1' and the score or '0' and the error; any other
            // actonType sends nothing.
            if (actonType == ACTION_DETECT_FACE) {
                if (result) {
                    webView.loadUrl("javascript:appFaceResult('1','" + score + "')");
                } else {
                    webView.loadUrl("javascript:appFaceResult('0','" + error + "')");
                }
            }
        }
        // Reset after every result so a stale action can't route the next OCR read into face
        // comparison.
        actonType = ACTION_NONE;
    }

    @Override
    public void getCarBrandSuccess(boolean getSuccess, String number, String brand, String carType) {
        // The page gets '1' with the plate number on success, or '0' with carType on failure.
        if (getSuccess) {
            webView.loadUrl("javascript:appLicenseNoRecognition('1','" + number + "')");
        } else {
            webView.loadUrl("javascript:appLicenseNoRecognition('0','" + carType + "')");
        }
    }

}
