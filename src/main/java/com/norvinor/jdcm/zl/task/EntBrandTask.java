/*
 * Fetches the clpp entry from an appZlEntClpp reply and either passes it to the brandData
 * JavaScript function of a WebView or, with the WebView-less constructor, splits it into listclpp
 * for callers to read through getListclpp. The request bean is built by
 * MyApplication.getAppDataBeanInstance, so execute's String arguments are ignored. A progress
 * dialog is shown only while the Activity is not finishing, and a null result, including any state
 * other than 100, shows a toast instead.
 */
package com.norvinor.jdcm.zl.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;

import gawd.util.encrypt.FJGAEncrypt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EntBrandTask extends AsyncTask<String, Integer, String> {
    private Context context;
    private boolean check = false;
    private static final String METHOD = "appZlEntClpp";
    private WebView webView;
    /**
     * Starts as an empty list; it only holds the parsed values after onPostExecute has run, so
     * getListclpp called earlier returns the initial list.
     */
    private List<String> listclpp = new ArrayList<>();

    public EntBrandTask(Context context) {
        this.context = context;
    }

    public EntBrandTask(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public List<String> getListclpp() {
        return listclpp;
    }

    public void setListclpp(List<String> lists) {
        this.listclpp = lists;
    }

    @Override
    protected String doInBackground(String... params) {
        if (!check) {
            return null;
        }
        publishProgress(0);
        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(context, null);
        appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
        appDataBean.setMethod(METHOD);
        try {
            String result = HttpclientUtil.post(context, appDataBean);
            AppResultBean appResultBean = JacksonUtil.parseObj(result, AppResultBean.class);
            if (appResultBean.getState() == 100) {
                // Only the clpp entry is returned, not the whole reply, so the WebView and the
                // list both receive this single string.
                return appResultBean.getDataListValue("clpp");
            }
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
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // context must be an Activity, or this cast throws ClassCastException.
        if (!((Activity) context).isFinishing()) {//界面未关闭时才显示进度框
            MyApplication.progressDialogShow(context, "数据提交中...");
        }
    }

    @Override
    protected void onPostExecute(String s) {
        MyApplication.progressDialogDismiss();
        if (s != null) {
            if (webView != null) {
                webView.loadUrl("javascript:brandData('" + s.replace("\\", "\\\\").replace("'", "\\'") + "')");
            } else {
                if (!StringUtil.isEmpty(s)) {
                    if (listclpp != null) {
                        // Splits on a literal '&': "a&b" gives [a, b], and trailing empty pieces
                        // are dropped, so "a&b&" gives the same. Arrays.asList returns a
                        // fixed-size list, so add or remove on it throws
                        // UnsupportedOperationException, and a list obtained earlier from
                        // getListclpp keeps its old contents.
                        this.setListclpp(listclpp = Arrays.asList(s.split("[&]")));
                    }
                }

            }
        } else {
            ToastUtil.toast(context, "初始化数据失败");
        }
    }
}
