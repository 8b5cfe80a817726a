/*
 * Exposes methods to page JavaScript in the payment web screen, where WXPayEntryActivity registers
 * an instance under the name "android". Some page calls act at once: they finish the activity,
 * dismiss the progress dialog, or return the token or dwcode. takeClientPayment starts a WeChat
 * payment through WXPay. Other calls answer by loading a javascript: URL that invokes a page
 * function with the data. Bridge methods run off the UI thread, so every reply goes through
 * loadUrlOnMain, which posts to the activity's UI thread.
 */
package com.norvinor.jdcm.wxapi;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.norvinor.jdcm.bean.JsBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AllUtil;
import com.zakj.utilcode.base.util.AppUtils;
import com.zakj.utilcode.base.util.GsonUtils;
import com.zakj.utilcode.base.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PayJsCallAndroid
{
    private Activity mActivity;
    public PayJsCallAndroid(Activity activity)
    {
        mActivity = activity;
    }

    /**
     * 检测上下文对象是否正常
     *
     * @return 是否有效
     */
    private boolean checkContext()
    {
        // The instanceof test is false for null, so it guards the cast in modifyTitle on its own.
        return mActivity != null && mActivity instanceof WXPayEntryActivity;
    }

    @JavascriptInterface
    public void modifyTitle(String titlename)
    {
        if (checkContext())
        {
            ((WXPayEntryActivity) mActivity).setTitle(titlename);
        }
    }

    @JavascriptInterface
    public void android_iscomplate()
    {
        MyApplication.progressDialogDismiss();
    }

    @JavascriptInterface
    public void takeClientPayment(String value)
    {
        // Checks the WeChat package name. If WeChat is missing, the user gets a toast and no order
        // lookup starts.
        boolean isInstallWx = AppUtils.isAppInstalled("com.tencent.mm");
        if (!isInstallWx)
        {
            ToastUtils.showLong("您的设备尚未安装微信，请先安装微信");
            return;
        }
        // value is a JSON string. WXPay reads its orderNum and does the rest asynchronously.
        WXPay wxPay = new WXPay(mActivity);
        wxPay.requestPaymentParams(value);
    }

    @JavascriptInterface
    public String takeTokenResult()
    {
        return MyApplication.getInstance().getToken();
    }

    @JavascriptInterface
    public String android_getdwcode()
    {
        return MyApplication.getInstance().getDWCODE();
    }

    @JavascriptInterface
    public void takeSystemInfo()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("systemBrand", Build.BRAND);
        map.put("systemModel", Build.MODEL);
        // For example, Build.VERSION.RELEASE "11" gives "android11".
        map.put("systemPlatform", "android" + Build.VERSION.RELEASE);
        String json = GsonUtils.toJson(map);
        if (AllUtil.matchString(json))
        {
            // The JSON is placed inside single quotes as the argument of the page's appSystemInfo
            // function.
            loadUrlOnMain("javascript:appSystemInfo('" + json + "')");
        }
    }

    private void loadUrlOnMain(final String url)
    {
        if (mActivity != null)
        {
            // WebView methods must be called on the UI thread, and bridge calls arrive on another
            // thread.
            mActivity.runOnUiThread(() -> ((WXPayEntryActivity) mActivity).loadUrl(url));
        }
    }

    @JavascriptInterface
    public void takeEnterpriseData()
    {
        JsBean jsBean = new JsBean();
        String jsbean = jsBean.toJson();
        if (AllUtil.matchString(jsbean))
        {
            loadUrlOnMain("javascript:appEnterpriseData('" + jsbean + "')");
        }
    }


    @JavascriptInterface
    public void takeOpenNativeWebview(String title, String mUrl, String isNavigationbar)
    {
        // Opens another payment web screen with the given title and URL, using an origin code of
        // 0.
        WXPayEntryActivity.startActivity(mActivity, WebExtraInfo.create(title, 0, mUrl));
    }

    @JavascriptInterface
    public void closePage()
    {
        if (mActivity != null)
        {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public void android_back()
    {
        // Behaves exactly like closePage.
        closePage();
    }

    @JavascriptInterface
    public void takeDwcodeResult() {
        String dwcode = MyApplication.getInstance().getDWCODE();
        // When there is no dwcode, the page callback is not invoked.
        if (!TextUtils.isEmpty(dwcode)) {
            loadUrlOnMain("javascript:enterpriseDwcode('" + dwcode + "')");
        }
    }
}
