/*
 * Posts the caller's AppDataBean with the decrypted DWCODE and the appZlDelCar method name while a
 * progress dialog is shown, then hands the raw JSON reply to the delResult JavaScript function of
 * the given WebView. The page receives the reply whatever its state; a null reply, from a failed
 * post or a task not started through execute, only dismisses the dialog.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.tencent.smtt.sdk.WebView;

import gawd.util.encrypt.FJGAEncrypt;

//删除车辆
public class DelCarTask extends AsyncTask<AppDataBean, Integer, String> {
    private Context context;
    private WebView webView;
    private boolean check = false;
    private static final String METHOD = "appZlDelCar";

    public DelCarTask(Context context, WebView webView) {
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
        appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
        appDataBean.setMethod(METHOD);
        try {
            String result = HttpclientUtil.post(context, appDataBean);
            AppResultBean appResultBean = JacksonUtil.parseObj(result, AppResultBean.class);
            return result;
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
            // Escaping backslashes before single quotes keeps the JSON intact inside the
            // JavaScript string; for example a'b\c is sent as a\'b\\c.
            webView.loadUrl("javascript:delResult('" + s.replace("\\", "\\\\").replace("'", "\\'") + "')");
        }
    }
}
