/*
 * Shows a performance statistics page from app assets in a WebView and feeds it data fetched by
 * YjtjTask. The page calls getData through the "android" bridge with a JSON filter. While loading,
 * each progress update dismisses the progress dialog and posts message 0 to uiHandler. Its
 * initdata then requests the default range, type "1", from this week's Monday to today.
 */
package com.norvinor.jdcm.zl.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.common.CustomChromeClient;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.PhoneUtil;
import com.norvinor.jdcm.zl.bean.YjtjBean;
import com.norvinor.jdcm.zl.task.YjtjTask;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YjTjActivity extends WebviewBaseActivity
{
    private WebView webview;

    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yjtj);
        PhoneUtil.setWindowStatusBarColor(this, R.color.blue);

        webview = findViewById(R.id.webview);
        // Registers this activity and its WebView with the base class, so the inherited bridge
        // methods have a context to use.
        setContext(this,webview);

        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setAppCacheEnabled(false);
        // Comes after the earlier true call, so built-in zoom controls end up disabled.
        webview.getSettings().setBuiltInZoomControls(false);

        //加载H5
        webview.loadUrl("file:///android_asset/achievementStatistics.html");
        setWebViewClient(webview,"file:///android_asset/achievementStatistics.html");

        // Exposes this activity's @JavascriptInterface methods, inherited ones included, to the
        // page as the global "android".
        webview.addJavascriptInterface(this,"android");

        webview.setWebChromeClient(new CustomChromeClient(this, new CustomChromeClient.OnProgressChangedListener()
        {
            @Override
            public void onProgressChanged(WebView webView, int progress)
            {
                android_iscomplate();
                // Fires on every progress change, so initdata, and its request, runs once for each
                // update during a load.
                uiHandler.sendEmptyMessage(0);
            }
        }));
        
    }

    @JavascriptInterface
    @Override
    public void android_back(){
        finish();
    }

    @JavascriptInterface
    public void getData(String msg){
        // Expects a JSON object with type, start_date, end_date and seltype; a missing key yields
        // null for that field.
        JSONObject header = JSONObject.parseObject(msg);
        // Also stored in the type field, overwriting the "1" that initdata set.
        type = header.getString("type");
        String start_date = header.getString("start_date");
        String end_date = header.getString("end_date");
        String seltype = header.getString("seltype");

        YjtjBean header_data = new YjtjBean();
        header_data.setType(type);
        header_data.setStart_date(start_date);
        header_data.setEnd_date(end_date);
        header_data.setSeltype(seltype);

        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(YjTjActivity.this,header_data);
        YjtjTask task = new YjtjTask(this,webview,type);
        task.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,appDataBean);
    }

    public Handler uiHandler = new Handler(new Handler.Callback() {


        @Override
        public boolean handleMessage(Message msg) {
            // Only what 0 is handled; returning false lets the Handler's own handleMessage run as
            // well.
            if (msg.what == 0) {
                initdata();
            }
            return false;
        }
    });

    private void initdata(){

        // android.text.format.Time with the "GMT+8" zone supplies today's date for the end of the
        // range.
        Time t=new Time("GMT+8");
        t.setToNow();
        String monday;
        monday = getMondayDayStr(new Date());
        // Time.month counts from 0, hence +1, and neither month nor day is zero-padded: month
        // index 2 and day 5 give "-3-5", unlike the yyyy-MM-dd Monday string.
        String end = t.year + "-" + (t.month+1) + "-" + t.monthDay;
        type = "1";

        YjtjBean header = new YjtjBean();
        header.setType(type);
        header.setStart_date(monday);
        header.setEnd_date(end);

        AppDataBean appData = MyApplication.getAppDataBeanInstance(this,header);
        YjtjTask task = new YjtjTask(this,webview,type);
        task.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,appData);

    }

    /**
     * 获取周一的日期
     */
    public static String getMondayDayStr(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
//获取当前的日期
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
//获取当日是一周中的第几天，转换为周一为1、周日为7
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayWeek == 0) {
            dayWeek = 7;
        }
        // Steps back dayWeek days and forward one, a net dayWeek-1 days, keeping the time of day.
        // Wednesday (3) goes back 2 days and Sunday (7) back 6, both landing on Monday. The
        // largest int product, 7 days in milliseconds, stays below the int limit.
        long MondayDate = date.getTime() - (dayWeek * 24 * 60 * 60 * 1000) + (3600 * 24 * 1000L);
        return sf.format(new Date(MondayDate));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        webview.destroy();
    }
}
