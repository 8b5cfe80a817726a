/*
 * Changes the car on an order in the background behind a progress dialog. onPreExecute sets check.
 * doInBackground stamps the decrypted unit code and method name onto the bean, posts it, and
 * returns the raw reply, or null on failure. onPostExecute closes the dialog. On state 100 it
 * toasts and passes the whole reply to the page's ChangeCarResult function; otherwise it toasts
 * the server message.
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
 * 订单更换车辆。成功时把原始返回交给页面的 ChangeCarResult
 */
public class ZlChangeCarTask extends AsyncTask<AppDataBean, Integer, String> {

    private static final String METHOD = "appZlChangeCar";

    private Context context;
    private WebView webView;
    private boolean check = false;

    /**
     * The WebView must already hold the page that defines ChangeCarResult for the success call to
     * reach anything.
     */
    public ZlChangeCarTask(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {
        if (!check) {
            return null;
        }
        publishProgress(0);
        AppDataBean appDataBean = params[0];
        // Overwrites dwcode and method on the caller's bean.
        appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
        appDataBean.setMethod(METHOD);
        try {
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
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        MyApplication.progressDialogShow(context, "数据提交中...");
    }

    @Override
    protected void onPostExecute(String s) {
        MyApplication.progressDialogDismiss();
        if (s != null) {
            AppResultBean appResultBean = JacksonUtil.parseObj(s, AppResultBean.class);
            if (appResultBean.getState() == 100) {
                ToastUtil.toast(context, "更换成功");
                // Backslashes are doubled before single quotes are escaped, so the reply stays one
                // single-quoted JavaScript string.
                webView.loadUrl("javascript:ChangeCarResult('" + s.replace("\\", "\\\\").replace("'", "\\'") + "')");
            } else {
                ToastUtil.toast(context, appResultBean.getErrorMsg());
            }
        }
    }
}
