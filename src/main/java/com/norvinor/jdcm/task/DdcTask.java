/*
 * Submits a vehicle record to the server under "appJdcwxCarbaseAddNew", after filling in the
 * decrypted unit code and method name. A progress dialog appears once work begins, and when the
 * call succeeds a confirmation dialog finishes the Activity; any other outcome is shown as a
 * toast.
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
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

public class DdcTask extends AsyncTask<AppDataBean, Integer, String> {

    private static final String METHOD = "appJdcwxCarbaseAddNew";

    private Context context;
    private boolean check = false;


    public DdcTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {

        // check is set in onPreExecute, which AsyncTask runs before doInBackground, so this guard
        // passes when the task is started through execute.
        if(!check){
            return null;
        }
        // Publishing progress shows the progress dialog on the UI thread.
        publishProgress(0);
        // At least one bean must be passed; reading params[0] sits outside the try, so an empty
        // call throws here. The caller's bean is changed in place.
        AppDataBean data = params[0];
        data.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
        data.setMethod(METHOD);
        try {
            String result = HttpclientUtil.post(context, data);
            AppResultBean result_bean = JacksonUtil.parseObj(result, AppResultBean.class);
            if(result_bean.getState() == 100){
                return "success";
            }else{
                return result_bean.getErrorMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message becomes the result and is toasted; a null message makes
            // onPostExecute show nothing.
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
        // Dismissed in every case because onProgressUpdate showed it whenever the request was
        // attempted.
        MyApplication.progressDialogDismiss();
        if (result != null) {
            if("success".equals(result)){
                new AlertDialog.Builder(context).setTitle("电动车车登记成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity)context).finish();
                    }
                }).show();
            }else{
                // Both server error messages and exception messages reach the user here.
                ToastUtil.toast(context, ""+result);
            }
        }
    }
}
