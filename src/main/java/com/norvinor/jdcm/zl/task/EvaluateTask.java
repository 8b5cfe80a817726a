/*
 * Posts the caller's AppDataBean with the decrypted DWCODE and the appZlEvaluate method name while
 * a progress dialog is shown. On state 100 the raw JSON reply goes to the EvaluationResult
 * JavaScript function of the given WebView; any other state shows the server's error message as a
 * toast, and a null reply only dismisses the dialog.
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

public class EvaluateTask extends AsyncTask<AppDataBean, Integer, String> {
    private Context context;
    /**
     * Set only in onPreExecute, so doInBackground posts only when the task was started through
     * execute.
     */
    private boolean check = false;
    private static final String METHOD = "appZlEvaluate";
    private WebView webView;

    public EvaluateTask(Context context, WebView webView) {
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
                // Backslashes are doubled before single quotes are escaped, so a'b\c reaches the
                // page as a\'b\\c and reads back unchanged.
                webView.loadUrl("javascript:EvaluationResult('" + s.replace("\\", "\\\\").replace("'", "\\'") + "')");
            } else {
                ToastUtil.toast(context, appResultBean.getErrorMsg());
            }
        }

    }
}
