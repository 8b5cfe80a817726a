/*
 * Submits a vehicle record to the server and reports the outcome through a CallbackListener.
 * moduleValue picks one of two server method names. doInBackground posts the caller's bean and
 * reduces the reply to "success", the server's error message or the exception message.
 * onPostExecute dismisses the dialog shown by onProgressUpdate. It then calls onSuccess on
 * "success"; on any other outcome it toasts any non-null message and calls onFail.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.i.CallbackListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.ToastUtil;

public class JdcTask extends AsyncTask<AppDataBean, Integer, String> {

    private static final String METHOD = "appJdcwxCarbaseAddNew";    // 接口名
    private static final String METHOD_YuYue = "appJdcShuakaAddCarbaseNew";

    private Context context;
    private boolean check = false;
    /**
     * "2" selects METHOD_YuYue; any other value, including null, selects METHOD.
     */
    private final String moduleValue;
    /**
     * May be null; callBack and onSuccess check for null before invoking it.
     */
    private final CallbackListener callbackListener;

    public JdcTask(Context c, String moduleValue, CallbackListener callbackListener) {
        this.context = c;
        this.moduleValue = moduleValue;
        this.callbackListener = callbackListener;
    }

    @Override
    protected void onPreExecute() {
        check = true;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {
        if (!check) {
            return null;
        }
        // Shows the "数据提交中..." dialog through onProgressUpdate.
        publishProgress(0);
        // The caller's bean is changed in place; only the first argument is used.
        AppDataBean appDataBean = params[0];
        if ("2".equals(moduleValue)) {
            appDataBean.setMethod(METHOD_YuYue);
        } else {
            appDataBean.setMethod(METHOD);
        }
        LogUtils.d("发出数据:", appDataBean);
        try {
            String result = HttpclientUtil.post(context, appDataBean);
            LogUtils.d("JdcTask收到服务器响应:" + result);
            AppResultBean appResultBean = JacksonUtil.parseObj(result, AppResultBean.class);
            if (appResultBean.getState() == 100) //成功
            {
                return "success";
            } else {
                return appResultBean.getErrorMsg();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // If the exception has no message, the result is null and onPostExecute reports onFail
            // without a toast.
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
                onSuccess();
            } else {
                // Any non-"success" string, whether a server error or an exception message, is
                // shown before the failure callback.
                ToastUtil.toast(context, result);
                callBack();
            }
        } else {
            callBack();
        }
    }

    /**
     * Forwards every failure to the listener's onFail, or does nothing when there is no listener.
     */
    private void callBack() {
        if (callbackListener != null) {
            callbackListener.onFail();
        }
    }

    private void onSuccess() {
        if (callbackListener != null) {
            callbackListener.onSuccess();
        }
    }
}
