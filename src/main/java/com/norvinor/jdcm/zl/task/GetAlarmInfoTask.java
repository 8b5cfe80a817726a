/*
 * Posts the caller's AppDataBean with the decrypted DWCODE and the appZlGetAlarmInfo method name
 * and parses the reply on the background thread, so onPostExecute receives an AppResultBean
 * instead of a string. The only visible effect is a debug log entry when the state is 100.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;

import gawd.util.encrypt.FJGAEncrypt;

public class GetAlarmInfoTask extends AsyncTask<AppDataBean, Integer, AppResultBean> {
    private Context context;
    private boolean check = false;
    private static final String METHOD = "appZlGetAlarmInfo";

    public GetAlarmInfoTask(Context context) {
        this.context = context;
    }

    @Override
    protected AppResultBean doInBackground(AppDataBean... params) {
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
            // An exception from the post or from parsing is caught below and yields null, which
            // onPostExecute skips.
            return appResultBean;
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
        // Shows no dialog, unlike most tasks in this package, so the publishProgress call above
        // has no visible effect.
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(AppResultBean appResultBean) {
        // Called although this task shows no dialog; because the dismiss takes no argument, it
        // acts on MyApplication's shared progress dialog.
        MyApplication.progressDialogDismiss();
        if (appResultBean != null) {
            if (appResultBean.getState() == 100) {
                // Only state 100 is logged; other states and a null result produce no output.
                Log.d("zheng", "身份证数据上报成功");
            }
        }
    }
}
