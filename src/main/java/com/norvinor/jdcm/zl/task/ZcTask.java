/*
 * Submits a rental (car dispatch) order in the background behind a progress dialog. onPreExecute
 * sets check. doInBackground stamps the decrypted unit code and method name onto the given bean,
 * posts it, and returns the raw reply, or null on any exception. onPostExecute closes the dialog.
 * On state 100 it reports OCR usage, toasts success and finishes the screen; otherwise it toasts
 * the server message.
 */
package com.norvinor.jdcm.zl.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 租车（发车）订单提交
 */
public class ZcTask extends AsyncTask<AppDataBean, Integer, String> {

    private static final String METHOD = "appZlZc";

    private Context context;
    private boolean check = false;

    /**
     * context must be an Activity, because the success path casts it in order to finish the
     * screen.
     */
    public ZcTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {
        if (!check) {
            return null;
        }
        // The value is ignored; the call only makes onProgressUpdate show the dialog on the main
        // thread.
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
        // Closed first so that a null reply, which skips everything else, still clears the dialog.
        MyApplication.progressDialogDismiss();
        if (s != null) {
            AppResultBean appResultBean = JacksonUtil.parseObj(s, AppResultBean.class);
            if (appResultBean.getState() == 100) {
                //上报ocr使用次数
                AppJdcOcrMenuTask.reportOcrUseStates().subscribe();
                ToastUtil.toast(context, "发车成功");
                ((Activity) context).finish();
            } else {
                ToastUtil.toast(context, appResultBean.getErrorMsg());
            }
        }
    }
}
