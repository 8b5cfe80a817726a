/*
 * Submits a motorcycle registration in the background. The caller's bean is given the decrypted
 * dwcode from MyApplication and the fixed method name, posted, and the reply is reduced to
 * "success", the server's error message or the exception message. onProgressUpdate shows a dialog
 * and onPostExecute dismisses it. On success a confirmation dialog appears whose button sets
 * result code 100 and finishes the Activity; otherwise the message is toasted.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 摩托车登记任务
 */
public class MotoTask extends AsyncTask<AppDataBean, Integer, String> {

    /**
     * Same server method that JdcTask uses when moduleValue is not "2".
     */
    private static final String METHOD = "appJdcwxCarbaseAddNew";    // 接口名

    private Context context;
    private boolean check = false;

    public MotoTask(Context c) {
        this.context = c;
    }

    @Override
    protected void onPreExecute() {
        // Set on the UI thread before doInBackground, so a task started through execute always
        // performs the request.
        check = true;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {
        if (!check) {
            return null;
        }
        //发出数据
        publishProgress(0);
        AppDataBean appDataBean = params[0];
        // Any dwcode the caller set is replaced with the decrypted cached value.
        appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
        appDataBean.setMethod(METHOD);

        try {
            String result = HttpclientUtil.post(context, appDataBean);
            LogUtils.d("收到服务器响应:" + result);
            AppResultBean appResultBean = JacksonUtil.parseObj(result,
                    AppResultBean.class);
            if (appResultBean.getState() == 100) // 成功
            {
                return "success";
            } else {
                return appResultBean.getErrorMsg();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A null exception message makes onPostExecute only dismiss the dialog, with no toast.
            return e.getMessage();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        MyApplication.progressDialogShow(context, "数据提交中...");
    }

    @Override
    protected void onPostExecute(String result) {
        MyApplication.progressDialogDismiss();
        if (result != null) {
            if ("success".equals(result)) {
                new AlertDialog.Builder(context).setTitle("摩托车登记成功").setPositiveButton(
                        "确定", new DialogInterface.OnClickListener() {

                            // Result code 100 goes to the Activity that started this one for a
                            // result, which is then finished; context must be an Activity.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((Activity) context).setResult(100);
                                ((Activity) context).finish();
                            }
                        }).show();

            } else {
                ToastUtil.toast(context, result);
            }
        }
    }

}
