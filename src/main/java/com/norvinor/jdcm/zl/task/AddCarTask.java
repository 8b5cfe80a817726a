/*
 * Posts a new car record to the server in the background and, when the reply has state 100,
 * notifies the listener, closes the current screen and opens CzclglActivity. onPreExecute arms the
 * check flag, doInBackground writes the decrypted DWCODE and the method name into the caller's
 * AppDataBean and posts it, publishProgress has the UI thread show a progress dialog, and
 * onPostExecute dismisses it and acts on the parsed reply.
 */
package com.norvinor.jdcm.zl.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.norvinor.jdcm.i.CallbackListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.zl.activity.CzclglActivity;

import gawd.util.encrypt.FJGAEncrypt;

public class AddCarTask extends AsyncTask<AppDataBean, Integer, String> {
    private Context context;
    private CallbackListener callbackListener;
    /**
     * Set only in onPreExecute, which AsyncTask runs on the UI thread before doInBackground, so a
     * task started through execute always posts, while a direct doInBackground call returns null
     * without posting.
     */
    private boolean check = false;
    private static final String METHOD = "appZlAddcar";

    public AddCarTask(Context context, CallbackListener callbackListener) {
        this.context = context;
        this.callbackListener = callbackListener;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {
        if (!check) {
            return null;
        }
        publishProgress(0);
        // execute must be given at least one bean; only the first is used, and its dwcode and
        // method are overwritten in place.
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
        // A null result, from a failed post, closes the dialog and shows a failure message.
        if (s != null) {
            AppResultBean appResultBean = JacksonUtil.parseObj(s, AppResultBean.class);
            // Any other state shows the server's error message and leaves the screen open.
            if (appResultBean.getState() == 100) {
                if(callbackListener != null){
                    callbackListener.onSuccess();
                }
                ToastUtil.toast(context, "添加成功");
                ((Activity) context).finish();
                Intent intent = new Intent(context, CzclglActivity.class);
                ((Activity) context).startActivity(intent);
            } else {
                ToastUtil.toast(context, appResultBean.getErrorMsg());
            }
        } else {
            ToastUtil.toast(context, "提交失败");
        }
    }
}
