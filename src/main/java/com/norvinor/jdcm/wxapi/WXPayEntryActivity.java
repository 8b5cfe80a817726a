/*
 * Hosts a WebView for payment pages and also receives WeChat's payment results. onCreate inflates
 * the layout, then wires the WebView with a PayJsCallAndroid bridge named "android". It then sets
 * up a custom action bar and passes the launching intent to the shared WeChat API handle. Last, it
 * loads the URL from the WebExtraInfo extra. When WeChat reports a pay response, onResp maps the
 * error code to a text result, loads the configured result page with the order number and result
 * as query parameters, and sends the same result to the server. Page titles reach the custom
 * action bar through setTitle, from both the WebChromeClient and the bridge.
 */
package com.norvinor.jdcm.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.util.SPConstants;
import com.norvinor.jdcm.util.SPUtilsProxy;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zakj.utilcode.base.util.ToastUtils;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, View.OnClickListener {

    /**
     * Launchers store the WebExtraInfo under this key, and initData reads it back from here.
     * SecondWXPayEntryActivity uses the same key.
     */
    public static final String KEY_EXTRA_INFO = "WebExtraInfo";
    private TextView mWebTitle;
    private ImageView mWebBackBtn;
    private WebView mWebView;

    private WebExtraInfo mWebExtraInfo;


    public static void startActivity(Context context, WebExtraInfo extraInfo) {
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra(KEY_EXTRA_INFO, extraInfo);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_entry);
        initView();
        initActionBar();
        // Lets the WeChat SDK inspect the launching intent and call onResp or onReq on this
        // activity when the intent carries a WeChat message.
        WXModel.getInstance().getWxapi().handleIntent(getIntent(), this);
        // Runs last, because loading the URL and setting the title need the WebView and the custom
        // title view to exist already.
        initData();
    }


    /**
     * 设置ActionBar
     */
    private void initActionBar() {
        // 设置标题栏
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar the method returns here, so the status-bar tint below is also
        // skipped.
        if (actionBar == null) {
            return;
        }
        actionBar.setElevation(0);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setCustomView(R.layout.myactionbarlayout);
        // This call replaces all display options, so only the custom view is shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView title_textview = actionBar.getCustomView().findViewById(R.id.title);
        title_textview.setTextSize(16);// 字体大小
        title_textview.setMaxLines(1);// 只显示一行
        title_textview.setSingleLine(true);// 设置单行显示
        title_textview.setEllipsize(TextUtils.TruncateAt.END);//设置末尾显示...

        //点击返回键事件
        LinearLayout button_back = actionBar.getCustomView().findViewById(R.id.back);
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On KitKat and later the status bar is made translucent first. The tint manager then
        // colours the area behind it with index_head.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);
    }

    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared. All other window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initView() {
        mWebTitle = findViewById(R.id.webTitle);
        mWebBackBtn = findViewById(R.id.webBackBtn);
        mWebBackBtn.setOnClickListener(this);
        mWebView = findViewById(R.id.webView);
        initWebView(mWebView);
        // The bridge is added before any page loads, so page scripts can call it as
        // window.android.
        mWebView.addJavascriptInterface(new PayJsCallAndroid(this), "android");
        setWebChromeClient();
    }

    private void setWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Once a page supplies its own title, that title replaces the one passed in the
                // extras.
                setTitle(title);
                super.onReceivedTitle(view, title);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // If the intent or its extra is missing, the WebView stays blank.
        if (intent == null) {
            return;
        }
        mWebExtraInfo = intent.getParcelableExtra(KEY_EXTRA_INFO);
        if (mWebExtraInfo == null) {
            return;
        }
        String title = mWebExtraInfo.title;
        int from = mWebExtraInfo.from;
        setTitle(title);
        loadUrl(mWebExtraInfo.url);
    }


    /**
     * The null check covers calls that arrive from the bridge or from onResp.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Overloads Activity.setTitle(CharSequence). Calls with a String argument resolve here and
     * write to the custom bar's title view. Nothing happens if the bar or that view is missing.
     */
    public void setTitle(String titlename) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && actionBar.getCustomView() != null) {
            TextView titleText = actionBar.getCustomView().findViewById(R.id.title);
            if (titleText != null) {
                titleText.setText(titlename);
            }
        }
    }

    /**
     * onResp calls this for every pay response, not only successful ones. With a stored URL of
     * "/pay/result", the result is "/pay/result?orderNum=A1&orderStatus=ERR_OK". If the stored URL
     * already contains "?", the parameters are joined with "&" instead.
     */
    public void paySuccess(String orderNum, String orderStatus) {
        String appOcrPayResultUrl = SPUtilsProxy.getString(SPConstants.APP_OCR_PAY_RESULT_URL);
        loadUrl(appOcrPayResultUrl
                + (appOcrPayResultUrl.contains("?") ? "&" : "?")
                + "orderNum=" + orderNum + "&orderStatus=" + orderStatus);
    }

    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许js自动打开窗口
        // JavaScript must be enabled for the page to reach the "android" bridge.
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false); // 允许加载网络图片
        // 设置WebView组件支持文件读写
        settings.setAllowFileAccess(true);
        // setMixedContentMode only exists from API 21, so this call is version-gated.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 布局自适应
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //是否使用广视窗
        settings.setUseWideViewPort(false);
        //是否支持缩放按钮
        settings.setBuiltInZoomControls(false);
        //是否支持屏幕手势缩放
        settings.setSupportZoom(false);
        // 支持缓存
        settings.setAppCacheEnabled(true);
        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置缓存大小
        settings.setAppCacheMaxSize(10240);
        settings.setDomStorageEnabled(true); // 设置DOM存储 缓存
        settings.setDatabaseEnabled(true); // 设置 DataBase 数据库 缓存
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles results that WeChat delivers to an instance of this activity that is already
        // running, not only the intent that created it.
        WXModel.getInstance().getWxapi().handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only WeChat pay responses are handled. Other response types are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String payResult = "";
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    payResult = "ERR_OK";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    payResult = "ERR_AUTH_DENIED";
                    break;
                case BaseResp.ErrCode.ERR_BAN:
                    payResult = "ERR_BAN";
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    payResult = "ERR_COMM";
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    payResult = "ERR_SENT_FAILED";
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    payResult = "ERR_UNSUPPORT";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    payResult = "ERR_USER_CANCEL";
                    break;
                // Only unrecognised codes show a toast. The named codes, including user cancel,
                // report silently.
                default:
                    ToastUtils.showLong("支付失败，请稍后重试");
                    payResult = "ERR_UNKNOWN";
                    break;
            }
            // WXPay.orderNum is the order from the most recent requestPaymentParams call in this
            // process.
            paySuccess(WXPay.orderNum, payResult);
            AppJdcOcrMenuTask.appOcrPayUpdateOrder(WXPay.orderNum, payResult);
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the web back button finishes the activity here. The action-bar back button has its
        // own listener.
        if (id == R.id.webBackBtn) {
            finish();
        }
    }
}
