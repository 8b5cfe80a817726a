/*
 * Posts an appZlCheckDwInfo request and, when the reply has state 100 and its result entry is "0",
 * shows a WarnDialog whose confirm button opens EntInfo2Activity and whose cancel button only
 * closes it. The request bean comes from MyApplication.getAppDataBeanInstance rather than from the
 * caller, so the String arguments given to execute are never read. No progress dialog is shown,
 * and any other reply, including null, leaves the screen unchanged.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.norvinor.jdcm.activity.EntInfo2Activity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.view.WarnDialog;

//检验企业信息是否完整
public class CheckEntInfoTask extends AsyncTask<String, Integer, String> {
    private Context context;
    private boolean check = false;
    private static final String METHOD = "appZlCheckDwInfo";

    public CheckEntInfoTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        if (!check) {
            return null;
        }
        publishProgress(0);
        // dwcode is not set here, so the bean is sent with whatever getAppDataBeanInstance filled
        // in.
        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(context, null);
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
    }

    @Override
    protected void onPostExecute(String s) {
        if (s != null) {
            AppResultBean appResultBean = JacksonUtil.parseObj(s, AppResultBean.class);
            if (appResultBean.getState() == 100) {
                String result = appResultBean.getDataListValue("result");
                // Calling equals on the literal keeps a null result value from throwing; only the
                // exact string "0" opens the dialog.
                if ("0".equals(result)) {
                    // final so both click listeners can capture it and dismiss this same dialog.
                    final WarnDialog warnDialog = new WarnDialog(context);
                    warnDialog.setTitle("提示");
                    warnDialog.setMessage("为了更好地服务企业，需要您完善企业信息，否则将无法继续使用系统。给您造成的不便敬请谅解。");
                    warnDialog.setYesOnclickListener("去完善", new WarnDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            warnDialog.dismiss();
                            // Started from the stored context without FLAG_ACTIVITY_NEW_TASK, so
                            // context is expected to be an Activity.
                            Intent intent = new Intent(context, EntInfo2Activity.class);
                            context.startActivity(intent);
                        }
                    });
                    warnDialog.setNoOnclickListener("取消", new WarnDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            warnDialog.dismiss();
                        }
                    });
                    warnDialog.show();
                }
            }
        }
    }
}
