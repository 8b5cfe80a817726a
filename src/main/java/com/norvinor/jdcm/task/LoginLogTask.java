/*
 * Sends a login log record to the server in the background. The caller's bean is given the fixed
 * method name and posted, and the reply is reduced to "success", the server's error message or the
 * exception message. No progress is published, and onPostExecute takes no action on either branch.
 * The user therefore never sees the outcome.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;

/**
 * 登录日志记录
 */
public class LoginLogTask extends AsyncTask<AppDataBean, Integer, String> {

    private static final String METHOD = "appJdcEnterpriseLoginLog";    // 接口名

    private Context context;
    private boolean check = false;

    public LoginLogTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // Set on the UI thread before doInBackground runs, so a task started through execute
        // always performs the request.
        check = true;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {
        if (!check) {
            return null;
        }
        // Only the first argument is used, and the caller's bean is changed in place.
        AppDataBean appDataBean = params[0];
        appDataBean.setMethod(METHOD);
        try {
            String result = HttpclientUtil.post(context, appDataBean);
            AppResultBean appResultBean = JacksonUtil.parseObj(result, AppResultBean.class);
            if (appResultBean.getState() == 100) // 成功
            {
                return "success";
            } else {
                return appResultBean.getErrorMsg();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            if ("success".equals(result)) {


            } else {

            }
        }
    }
}
