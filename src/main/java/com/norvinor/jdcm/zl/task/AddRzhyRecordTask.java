/*
 * Posts the caller's AppDataBean with the decrypted DWCODE and the appZlAddRzhyRecord method name
 * on a background thread, with no UI work before or after the request.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.HttpclientUtil;

import gawd.util.encrypt.FJGAEncrypt;

//添加认证会员信息
public class AddRzhyRecordTask extends AsyncTask<AppDataBean, Integer, String> {
    private Context context;
    /**
     * True only after onPreExecute, so doInBackground posts only when the task was started through
     * execute.
     */
    private boolean check = false;
    private static final String METHOD = "appZlAddRzhyRecord";

    public AddRzhyRecordTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {
        if (!check) {
            return null;
        }
        // onProgressUpdate here only calls the base method, so this shows nothing to the user.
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
    }

    @Override
    protected void onPostExecute(String s) {
    }
}
