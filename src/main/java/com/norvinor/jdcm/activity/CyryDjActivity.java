/*
 * Hosts a web page for registering a staff member and fills it with identity card data read on the
 * device. onCreate clears the OCR usage map, asks for an OCR token and loads the registration
 * page, with this activity exposed to the page's script as "android". The page calls scan(), which
 * on phones runs camera OCR through baiduOcrUtil once the token callback has built it, and on
 * other devices starts a card-reader activity. Results come back through getResult or
 * onActivityResult and reach the page as calls to its scanresult or readresult functions, with
 * text arguments passed through escapeJs.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.OcrTypes;
import com.norvinor.jdcm.common.CustomChromeClient;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.i.GetIdCardListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.Api;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.task.BaiduOcrTask;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.ByteUtils;
import com.norvinor.jdcm.util.DeviceUtil;
import com.norvinor.jdcm.util.GetIdCardInfoUtil;
import com.norvinor.jdcm.util.OcrCheckUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.minofen.mechanic.data.IdentityBean;

/**
 * 从业人员登记
 */
public class CyryDjActivity extends WebviewBaseActivity implements GetDataSuccessListener, GetIdCardListener {

    /**
     * Request code for the card-reader activity started by scan(); its answer is only used when
     * the result code is 100.
     */
    public static final int REQUEST_POS_READ_CARD_DETECT_FACE = 4;
    WebView webView;
    private GetIdCardInfoUtil baiduOcrUtil;
    /**
     * Set by getResult; the locals of the same names in onActivityResult shadow these fields and
     * leave them unchanged.
     */
    private String strName;
    private String strIdNum;
    private String strOcrToken;
    /**
     * Rebuilt from the extras of each request 101 result, then sent both to the upload task and to
     * the page.
     */
    private IdentityBean identityBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyry_dj);
        // Empties the map in AppJdcOcrMenuTask that onActivityResult adds to through addTimes.
        AppJdcOcrMenuTask.clearMap();
        // The token arrives asynchronously in getDataSuccess. Until then baiduOcrUtil is null, so
        // every use of it below is guarded by AllUtil.isNotNull.
        getOcrToken();
        setContext(this);
        final ActionBar ab = getSupportActionBar();
        // The custom action bar layout replaces the default title bar, so the title text and back
        // button are looked up inside it.
        ab.setElevation(0);
        ab.setCustomView(R.layout.myactionbarlayout);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView tv = (TextView) ab.getCustomView().findViewById(R.id.title);
        tv.setText(R.string.title_activity_cyry_dj);
        LinearLayout btnback = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
        // Back leaves for LoginActivity and finishes this screen, rather than returning to
        // whatever screen opened it.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(CyryDjActivity.this, LoginActivity.class);
                startActivity(it);
                finish();
            }
        });


        // FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older devices keep an opaque status
        // bar; the tint manager then paints index_head behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(this, true);

        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        //通知栏所需颜色
        tintManager.setStatusBarTintResource(R.color.index_head);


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
        // Page script can call only the methods here marked @JavascriptInterface:
        // android_save_next, android_back and scan.
        webView.addJavascriptInterface(this, "android");
        // 与js交互
        webView.setWebChromeClient(new CustomChromeClient(this, null));
        // The URL comes from app-wide settings, and setWebViewClient receives the same URL after
        // loading has begun.
        String url = MyApplication.getInstance(this).getAdd_oper_url_v2();
        webView.loadUrl(url);
        setWebViewClient(webView, url);
    }

    /**
     * The answer arrives in getDataSuccess or getDataFailure with the tag "ocrToken", which both
     * callbacks check before acting.
     */
    public void getOcrToken() {
        Api.getInstance().getBaiduOcrToken(this, this, "ocrToken");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cache is cleared on each pause, in line with LOAD_NO_CACHE; pauseTimers is undone by
        // resumeTimers in onResume.
        webView.clearCache(true);
        webView.pauseTimers();
        // When finishing, the page is blanked and the layout holding the WebView is replaced,
        // before onDestroy tears the WebView down.
        if (isFinishing()) {
            webView.loadUrl("about:blank");
            setContentView(new FrameLayout(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webViewDestroy();
        // The camera is released only if the token ever arrived, since baiduOcrUtil is built only
        // then.
        if (AllUtil.isNotNull(baiduOcrUtil)) baiduOcrUtil.releaseCannera();
    }

    /**
     * Detaches the WebView from its parent first, then stops loading, turns off script and clears
     * it before destroy(), so no page code runs during teardown.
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

    @JavascriptInterface
    public void android_save_next(String designatedsiteid) {
        // The page's save step: opens EntInfo2Activity with the extra page = 1 and finishes this
        // screen.
        Intent intent = new Intent(this, EntInfo2Activity.class);
        intent.putExtra("page", 1);
        startActivity(intent);
        finish();
    }

    @Override
    @JavascriptInterface
    public void android_back() {
        finish();
    }

    @JavascriptInterface
    public void scan() {
        // On phones getFrontSide runs only from the callback passed to needPay, and only once the
        // token has built baiduOcrUtil.
        if (DeviceUtil.isPhone()) {
            OcrCheckUtils.needPay(this, 1, "21", new OcrCheckUtils.CallBackListener() {
                @Override
                public void callBack() {
                    if (AllUtil.isNotNull(baiduOcrUtil)) {
                        baiduOcrUtil.getFrontSide();
                    } else {
                        AllUtil.tip(CyryDjActivity.this, "身份证识别未授权");
                    }
                }
            });
        } else {
            // Other devices use the reader activity with pageFrom 1; its answer comes back as
            // request 4 with result code 100.
            PosReadIdCardUtilActivity_.intent(this).pageFrom(1).startForResult(REQUEST_POS_READ_CARD_DETECT_FACE);
        }
    }

    //选择身份证图片的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //识别图片
        if (requestCode == 1102) {
            //提交使用
            AppJdcOcrMenuTask.addTimes(OcrTypes.APP.app_sfz.name());
            // Usage is counted even when baiduOcrUtil is still null and the result is dropped.
            if (AllUtil.isNotNull(baiduOcrUtil))
                baiduOcrUtil.onActivityResult(requestCode, resultCode, data, "21");
            return;
        }else if (requestCode ==REQUEST_POS_READ_CARD_DETECT_FACE&&resultCode==100){
            //提交使用
            AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_sfz.name());
            // Card data comes as an IdentityBean parcel under "cardInfo"; if it is missing nothing
            // is uploaded or sent to the page.
            IdentityBean idCardInfo = data.getParcelableExtra("cardInfo");
            if (AllUtil.isNotNull(idCardInfo)){
                BaiduOcrTask.appIDCardUpload(idCardInfo, "21");
                // Image bytes go to hex and back to bytes, then to Base64 with NO_WRAP so no line
                // break enters the single-quoted script string; Base64 characters need no
                // escaping, unlike the JSON.
                String idCardPhoto = ByteUtils.byteArray2HexString(idCardInfo.getIDImage());
                webView.loadUrl("javascript:readresult('" + escapeJs(JSON.toJSONString(idCardInfo)) + "','" + Base64.encodeToString(ByteUtils.hexString2ByteArray(idCardPhoto), Base64.NO_WRAP) + "')");
            }
            return;
        }

        // Requests 1102 and 4 returned above without reaching setResult, and request 10 returns
        // too. Request 10 with RESULT_OK carries only name and ID number, for scanresult.
        if (data != null && requestCode == 10 && resultCode == RESULT_OK) {
            //提交使用
            AppJdcOcrMenuTask.addTimes(OcrTypes.APP.app_sfz.name());
            String strName = data.getStringExtra("idCardName");
            String strIdNum = data.getStringExtra("idCardNum");
            webView.loadUrl("javascript:scanresult('" + escapeJs(strName) + "','" + escapeJs(strIdNum) + "')");
            return;
        }
        // Each field is read from a named string extra; idCardPhoto is a hex string, decoded to
        // bytes before Base64 encoding.
        if (101 == requestCode && resultCode == RESULT_OK) {
            //提交使用
            AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_sfz.name());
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
            BaiduOcrTask.appIDCardUpload(identityBean, "21");
            webView.loadUrl("javascript:readresult('" + escapeJs(JSON.toJSONString(identityBean)) + "','" + Base64.encodeToString(ByteUtils.hexString2ByteArray(idCardPhoto), Base64.NO_WRAP) + "')");

        }
        // Passes this result code, without data, back to whatever started this activity.
        setResult(resultCode);
    }

    @Override
    public void getDataSuccess(Object object, String tag) {
        // Only the "ocrToken" request is handled; the object must be a String, or the cast throws.
        if (AllUtil.matchString(tag) && tag.equals("ocrToken")) {
            strOcrToken = (String) object;
            //激活识别token
            baiduOcrUtil = new GetIdCardInfoUtil(this, this, this);
            // The face detection library is set up only on phones, the only devices whose scan
            // path uses baiduOcrUtil.
            if (DeviceUtil.isPhone()) baiduOcrUtil.initFaceDetectLib();
        }
    }

    @Override
    public void getDataFailure(String errorMsg, String tag) {
        if (AllUtil.matchString(tag) && tag.equals("ocrToken")) {
            // On failure baiduOcrUtil stays null, so every later scan on a phone shows the
            // not-authorised tip.
            AllUtil.tip(CyryDjActivity.this, "身份证识别授权失败：" + errorMsg);
        }

    }

    @Override
    public void getResult(boolean status, IDCardResult result) {
        // A failed recognition is ignored and the page is not called.
        if (status) {
            strName = AllUtil.getSelfValue(result.getName().getWords());
            strIdNum = AllUtil.getSelfValue(result.getIdNumber().getWords());
            AllUtil.printMsg(strName + "===" + strIdNum);
            webView.loadUrl("javascript:scanresult('" + escapeJs(strName) + "','" + escapeJs(strIdNum) + "')");
        }
    }

    private static String escapeJs(String value) {
        String text = String.valueOf(value);
        // Sixteen spare chars cover a few escapes; the builder grows past that if needed.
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
}
