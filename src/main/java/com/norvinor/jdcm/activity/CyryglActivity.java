/*
 * Hosts a staff management web page and fills it with identity card data from whichever reader the
 * device offers. onCreate asks for an OCR token, connects posReadCardUtil to its card-reading
 * service, picks the page URL by region and device type, and exposes this activity to the page's
 * script as "android". The page starts a read through scan(), which chooses among model-specific
 * reader activities, a generic POS reader and phone OCR, or through posFacePrintWithOcr(), which
 * goes by way of uiHandler. Results return in getResult or onActivityResult and reach the page's
 * scanresult or readresult functions after escapeJs, and onPause submits the OCR usage recorded
 * along the way.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.Config;
import com.norvinor.jdcm.bean.OcrTypes;
import com.norvinor.jdcm.common.CustomChromeClient;
import com.norvinor.jdcm.i.CompareResultListener;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.i.GetIdCardListener;
import com.norvinor.jdcm.idcardAutoK9.IdCardAutoK9NewActivity;
import com.norvinor.jdcm.idcardAutoLandi.IdCardAutoPosNewActivity;
import com.norvinor.jdcm.idcardAutoN5.IdCardAutoN5NewActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.Api;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.task.BaiduOcrTask;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.ByteUtils;
import com.norvinor.jdcm.util.GetIdCardInfoUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.OcrCheckUtils;
import com.norvinor.jdcm.util.PosReadCardUtil;
import com.norvinor.jdcm.util.ProjectUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.minofen.mechanic.data.IdentityBean;

/**
 * 从业人员管理
 */
public class CyryglActivity extends WebviewBaseActivity implements GetIdCardListener, GetDataSuccessListener, CompareResultListener {

    public static final int REQUEST_POS_READ_CARD_DETECT_FACE = 4;
    /**
     * Built when the activity is constructed, so it runs on the main thread's looper; returning
     * false lets the Handler's own handleMessage see the message too.
     */
    public Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 13:
                    // Phones read with camera OCR once the token has built util; other device
                    // types open the reader activity, answered as request 4 with result code 100.
                    if (posReadCardUtil.getPosType() == PosReadCardUtil.PHONE) {
                        if (AllUtil.isNotNull(util)) {
                            util.getFrontSide();
                        } else {
                            AllUtil.tip(CyryglActivity.this, "身份证识别未授权");
                        }
                    } else {
                        PosReadIdCardUtilActivity_.intent(CyryglActivity.this).pageFrom(1).startForResult(REQUEST_POS_READ_CARD_DETECT_FACE);
                    }
                    break;
            }
            return false;
        }
    });
    WebView webView;
    /**
     * Null until getDataSuccess receives the token; every use checks for null first.
     */
    private GetIdCardInfoUtil util;
    private IdentityBean identityBean;
    /**
     * Connected in onCreate and disconnected in onDestroy; it also reports to compareResult, which
     * this class registers as listener.
     */
    private PosReadCardUtil posReadCardUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyrygl);
        // Empties the usage map that addTimes fills in onActivityResult and that onPause reports.
        AppJdcOcrMenuTask.clearMap();
        setContext(this);
        getOcrToken();
        initActionbar(R.string.title_activity_cyry_gl);
        // The util receives this activity for both arguments and is connected before the page
        // loads.
        posReadCardUtil = new PosReadCardUtil(this, this);
        posReadCardUtil.setCompareResultListener(this);
        //连接pos
        posReadCardUtil.startConnectService();
        //webview
        webView = (WebView) this.findViewById(R.id.webView);
        setWebView(webView);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true); // 设置允许访问文件数据
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.addJavascriptInterface(this, "android");
        // 与js交互
        webView.setWebChromeClient(new CustomChromeClient(this, null));
        // Default URL from app settings, replaced in the Shanghai case or for region code "31": a
        // phone uses the configured URL if it is non-empty, else Config.geturl_cyrygl(); other
        // devices use geturl_cyrygl_pos2(). Example: a phone with an empty configured URL loads
        // Config.geturl_cyrygl(). The device type is read from a separate, new PosReadCardUtil.
        String url = MyApplication.getInstance(this).getAdd_oper2_url_v2();
        if (MyApplication.getInstance().getInfoutil().isShangHai() || MyApplication.getInstance().getQuyuCode().equals("31")) {
            if (new PosReadCardUtil(this, this).getPosType() == PosReadCardUtil.PHONE) {
                if (TextUtils.isEmpty(MyApplication.getInstance(this).getSys_sh_add_oper2_url())) {
                    url = Config.geturl_cyrygl();
                } else {
                    url = MyApplication.getInstance(this).getSys_sh_add_oper2_url();
                }
            } else {
                url = Config.geturl_cyrygl_pos2();
            }
        }
        AllUtil.printMsg(url);
        webView.loadUrl(url);
        setWebViewClient(webView, url);
    }


    @Override
    protected void onPause() {
        super.onPause();
        //提交使用次数
        AppJdcOcrMenuTask.reportOcrUseStates().subscribe();
        webView.clearCache(true);
        webView.pauseTimers();
        // When finishing, the page is blanked and the layout holding the WebView is replaced
        // before onDestroy tears it down.
        if (isFinishing()) {
            webView.loadUrl("about:blank");
            setContentView(new FrameLayout(this));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    //透明状态栏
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

    @Override
    @JavascriptInterface
    public void android_back() {
        finish();
    }

    @JavascriptInterface
    public void scan() {
        // Checked in this order: APOS, N5 and K9 models by Build.MODEL prefix, then other POS
        // devices, then phone OCR behind needPay. All four reader activities answer with request
        // code 101.
        if (Build.MODEL.startsWith("APOS")) {
            Intent intent = new Intent(CyryglActivity.this, IdCardAutoPosNewActivity.class);
            startActivityForResult(intent, 101);
            Log.d("JavascriptInterfaceAPOS", "JavascriptInterfaceAPOS");
        } else if (Build.MODEL.startsWith("N5")) {
            Intent intent = new Intent(CyryglActivity.this, IdCardAutoN5NewActivity.class);
            startActivityForResult(intent, 101);
            Log.d("JavascriptInterfaceN5", "JavascriptInterfaceN5");
        } else if (Build.MODEL.startsWith("K9")) {
            startActivityForResult(new Intent(CyryglActivity.this, IdCardAutoK9NewActivity.class), 101);
        } else if (ProjectUtil.isPos()) {
            Intent intent = new Intent(CyryglActivity.this, PosReadIdCardActivity.class);
            startActivityForResult(intent, 101);
            Log.d("适配其他pos机的读取身份证", "适配其他pos机的读取身份证");
        } else {
            // Phone path: getFrontSide runs only from the callback given to needPay, and only once
            // the token has built util.
            OcrCheckUtils.needPay(this, 1, "15", new OcrCheckUtils.CallBackListener() {
                @Override
                public void callBack() {
                    if (AllUtil.isNotNull(util)) {
                        util.getFrontSide();
                    } else {
                        AllUtil.tip(CyryglActivity.this, "身份证识别未授权");
                    }
                }
            });
        }
    }

    //选择身份证图片的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branch order matters: request 4 with code 100 and request 1102 return early, while
        // request 10 does not return and so also reaches setResult below.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult", requestCode + "====" + resultCode);
        if (requestCode == REQUEST_POS_READ_CARD_DETECT_FACE && resultCode == 100) {
            //提交使用
            AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_sfz.name());
            // Card data comes as an IdentityBean parcel under "cardInfo"; if it is missing nothing
            // is uploaded or sent to the page.
            IdentityBean idCardInfo = data.getParcelableExtra("cardInfo");
            if (AllUtil.isNotNull(idCardInfo)) {
                BaiduOcrTask.appIDCardUpload(idCardInfo, "15");
                // Image bytes go to hex and back, then to Base64 with NO_WRAP, so the
                // single-quoted script string gets no line breaks and needs no escaping.
                String idCardPhoto = ByteUtils.byteArray2HexString(idCardInfo.getIDImage());
                webView.loadUrl("javascript:readresult('" + escapeJs(JSON.toJSONString(idCardInfo)) + "','" + Base64.encodeToString(ByteUtils.hexString2ByteArray(idCardPhoto), Base64.NO_WRAP) + "')");
                LogUtils.d("九项信息===", "" + JSON.toJSONString(idCardInfo));
            }
            return;
        }
        //识别正面
        if (requestCode == 1102) {
            //提交使用
            AppJdcOcrMenuTask.addTimes(OcrTypes.APP.app_sfz.name());
            // Usage is counted even when util is still null and the result is dropped.
            if (AllUtil.isNotNull(util)) {
                util.onActivityResult(requestCode, resultCode, data, "15");
                LogUtils.d("手机百度的的been", requestCode);
            }
            return;
        }
        if (data != null && requestCode == 10 && resultCode == RESULT_OK) {
            AppJdcOcrMenuTask.addTimes(OcrTypes.APP.app_sfz.name());
            String strName = data.getStringExtra("idCardName");
            String strIdNum = data.getStringExtra("idCardNum");
            webView.loadUrl("javascript:scanresult('" + escapeJs(strName) + "','" + escapeJs(strIdNum) + "')");
        }
        // Request 101 is the answer from any of the four reader activities scan() can start; each
        // field is read from a named string extra.
        if (101 == requestCode && resultCode == RESULT_OK) {
            AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_sfz.name());
            String idCardName = data.getStringExtra("idCardName");
            String idCardNum = data.getStringExtra("idCardNum");
            // A hex string, decoded to bytes before Base64 encoding for the page.
            String idCardPhoto = data.getStringExtra("idCardPhoto");
            String idSignedDepartment = data.getStringExtra("idSignedDepartment");
            String idEffectiveDate = data.getStringExtra("idEffectiveDate");
            String idExpiryData = data.getStringExtra("idExpiryData");
            String idCardAddress = data.getStringExtra("idCardAddress");
            String idCardNation = data.getStringExtra("idCardNation");
            String idCardSex = data.getStringExtra("idCardSex");
            String idCardBirth = data.getStringExtra("idCardBirth");
            identityBean = new IdentityBean();
            identityBean.setIDName(idCardName);
            identityBean.setIDNumber(idCardNum);
            identityBean.setIDSignedDepartment(idSignedDepartment);
            identityBean.setIDEffectiveDate(idEffectiveDate);
            identityBean.setIDExpiryData(idExpiryData);
            identityBean.setIDAddress(idCardAddress);
            identityBean.setIDNation(idCardNation);
            identityBean.setIDSex(idCardSex);
            identityBean.setIDBirthday(idCardBirth);
            BaiduOcrTask.appIDCardUpload(identityBean, "15");
            System.out.println(JSON.toJSONString(identityBean));
            webView.loadUrl("javascript:readresult('" + escapeJs(JSON.toJSONString(identityBean)) + "','" + Base64.encodeToString(ByteUtils.hexString2ByteArray(idCardPhoto), Base64.NO_WRAP) + "')");

        }
        // Passes the result code, without data, back to whatever started this activity.
        setResult(resultCode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    public void getDataSuccess(Object object, String tag) {
        // Only the "ocrToken" request builds util; unlike the phone paths' later use, no face
        // detection library is set up here.
        if (AllUtil.matchString(tag) && tag.equals("ocrToken")) {
            //激活识别token
            util = new GetIdCardInfoUtil(this, this, this);
        }
    }

    @Override
    public void getDataFailure(String errorMsg, String tag) {
        if (AllUtil.matchString(tag) && tag.equals("ocrToken")) {
            // On failure util stays null, so each later phone scan shows the not-authorised tip.
            AllUtil.tip(CyryglActivity.this, "身份证识别授权失败：" + errorMsg);
        }
    }

    public void getOcrToken() {
        Api.getInstance().getBaiduOcrToken(this, this, "ocrToken");
    }

    @Override
    public void getResult(boolean status, IDCardResult result) {
        // A failed recognition is ignored and the page is not called.
        if (status) {
            String strName = AllUtil.getSelfValue(result.getName().getWords());
            String strIdNum = AllUtil.getSelfValue(result.getIdNumber().getWords());
            webView.loadUrl("javascript:scanresult('" + escapeJs(strName) + "','" + escapeJs(strIdNum) + "')");
        }
    }

    private static String escapeJs(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '%': sb.append("\\u0025"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @JavascriptInterface
    public void posFacePrintWithOcr() {
        // Posts message 13 instead of acting here, so the reader choice and activity start run on
        // uiHandler's thread.
        uiHandler.sendEmptyMessage(13);
    }

    @Override
    protected void onDestroy() {
        // Order: camera released, pending handler messages dropped so a queued 13 cannot start a
        // reader after teardown, WebView destroyed, service disconnected, and super last.
        if (AllUtil.isNotNull(util)) util.releaseCannera();
        uiHandler.removeCallbacksAndMessages(null);
        webViewDestroy();
        posReadCardUtil.disbindService();
        super.onDestroy();
    }

    /**
     * Detaches the WebView from its parent first, then stops loading, turns off script and clears
     * it before destroy().
     */
    private void webViewDestroy() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void compareResult(boolean result) {
    }
}
