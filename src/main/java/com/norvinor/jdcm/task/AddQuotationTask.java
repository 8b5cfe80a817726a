/*
 * Submits a quotation by posting the caller's AppDataBean under the method appJdcQuotation in the
 * background, with a progress dialog shown meanwhile. A state of 100 shows a "提交成功" dialog whose
 * button only closes it. Any other outcome is shown as a toast with the server or exception
 * message.
 */
package com.norvinor.jdcm.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

/**
 * 异步任务 内有进度加载 通过进度的进度条是否展示来判断进入过程中是否要执行任务的一系列操作
 */
public class AddQuotationTask extends AsyncTask<AppDataBean, Integer, String> {

    private static final String METHOD = "appJdcQuotation";
    private Context context;
    private boolean check = false;

    public AddQuotationTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {

        // check is set only in onPreExecute, so a direct doInBackground call returns null and
        // nothing is shown.
        if (!check)
            return null;
        publishProgress(0);
        AppDataBean appDataBean = params[0];
        // The method is set on the caller's own bean, so the object passed to execute is changed.
        appDataBean.setMethod(METHOD);

        try {
            String str = HttpclientUtil.post(context, appDataBean);

            AppResultBean result = JacksonUtil.parseObj(str, AppResultBean.class);

            if (result.getState() == 100) {
                return "success";
            }
            return result.getErrorMsg();

        } catch (Exception e) {
            e.printStackTrace();
            // An exception without a message returns null, and onPostExecute then only dismisses
            // the progress dialog.
            return e.getMessage();
        }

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
    protected void onPostExecute(String result) {
        MyApplication.progressDialogDismiss();
        if (result != null) {
            if ("success".equals(result)) {
                new AlertDialog.Builder(context).setTitle("提交成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            } else {
                ToastUtil.toast(context, result);
            }
        }
    }
}
