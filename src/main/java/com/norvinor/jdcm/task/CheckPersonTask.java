/*
 * Runs an appJdcCheckPerson request in an AsyncTask; a failure message is shown as a toast and
 * LoginActivity is opened.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.norvinor.jdcm.activity.LoginActivity;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.ToastUtil;

public class CheckPersonTask extends AsyncTask<AppDataBean, Integer, String> {

    private Context context;
    private static final String METHOD = "appJdcCheckPerson";
    /**
     * Only onPreExecute sets this flag. doInBackground returns null without a request unless the
     * task is started through execute(), which calls onPreExecute first.
     */
    private boolean check = false;
    public CheckPersonTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {
        if(!check){
            return null;
        }
        publishProgress(0);
        // At least one AppDataBean must be passed; only the first one is used.
        AppDataBean bean = params[0];
        bean.setMethod(METHOD);
        try {
            String result = HttpclientUtil.post(context, bean);
            LogUtils.d("---welcon---HTTP" + result);
            AppResultBean appResultBean = JacksonUtil.parseObj(result, AppResultBean.class);
            if (appResultBean.getState() == 100) {
                return "success";
            }else{
                return appResultBean.getErrorMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message can be null, and onPostExecute ignores a null result just as
            // it ignores a skipped run.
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
    }

    @Override
    protected void onPostExecute(String s) {
        // context is cast to Activity to start LoginActivity, so the task must be created with an
        // Activity; "success" and null show nothing.
        if(s != null && !"success".equals(s)){
            ToastUtil.toast(context,s);
            Intent intent = new Intent(context, LoginActivity.class);
            ((Activity) context).startActivity(intent);
        }
    }
}
