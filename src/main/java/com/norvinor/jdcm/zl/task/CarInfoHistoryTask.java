/*
 * Posts the caller's AppDataBean with the decrypted DWCODE and the appZlCarInfoHistory method
 * name, showing a progress dialog while it runs, then passes the raw JSON reply to the
 * modifyRecordData JavaScript function of the given WebView. A null reply, from a failed post or a
 * task not started through execute, only dismisses the dialog.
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

//查询车辆历史记录
public class CarInfoHistoryTask extends AsyncTask<AppDataBean, Integer, String> {
    private Context context;
    private WebView webView;
    private boolean check = false;
    private static final String METHOD = "appZlCarInfoHistory";

    public CarInfoHistoryTask(Context context, WebView webView) {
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
        if(s != null){
            // Backslashes are doubled before quotes are escaped so the added quote escapes are not
            // doubled again; for example a'b\c becomes a\'b\\c, which the single-quoted JavaScript
            // literal reads back as a'b\c.
            webView.loadUrl("javascript:modifyRecordData('" + s.replace("\\", "\\\\").replace("'", "\\'") + "')");
        }
    }
}
