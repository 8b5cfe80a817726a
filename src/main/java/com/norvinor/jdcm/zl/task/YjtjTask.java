/*
 * Fetches performance statistics in the background and hands the raw JSON reply to a page function
 * in the WebView. The type passed to the constructor picks that function. No progress dialog is
 * shown, and the reply is parsed on the main thread in onPostExecute, both to check its state and
 * to read the error message.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 业绩统计：type "1" 本周交给页面 weekData，"2" 本月交给 monthData，其他（自定义时间段）交给 rangeData
 */
public class YjtjTask extends AsyncTask<AppDataBean, Integer, String> {

    private static final String METHOD = "appZlYjtj";

    private Context context;
    private WebView webView;
    private String type;
    private boolean check = false;

    public YjtjTask(Context context, WebView webView, String type) {
        this.context = context;
        this.webView = webView;
        this.type = type;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {
        // Only onPreExecute sets check, so doInBackground returns null unless the task went
        // through execute.
        if (!check) {
            return null;
        }
        AppDataBean appDataBean = params[0];
        appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
        appDataBean.setMethod(METHOD);
        try {
            // Returns the unparsed text so onPostExecute can pass exactly what the server sent to
            // the page.
            return HttpclientUtil.post(context, appDataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        check = true;
    }

    @Override
    protected void onPostExecute(String s) {
        if (s != null) {
            AppResultBean appResultBean = JacksonUtil.parseObj(s, AppResultBean.class);
            if (appResultBean.getState() == 100) {
                // Backslashes are doubled before quotes are escaped so the JSON fits a
                // single-quoted JavaScript literal; the other order would turn ' into \\', ending
                // the string early.
                String escaped = s.replace("\\", "\\\\").replace("'", "\\'");
                String function = "1".equals(type) ? "weekData" : "2".equals(type) ? "monthData" : "rangeData";
                webView.loadUrl("javascript:" + function + "('" + escaped + "')");
            } else {
                ToastUtil.toast(context, appResultBean.getErrorMsg());
            }
        }
    }
}
