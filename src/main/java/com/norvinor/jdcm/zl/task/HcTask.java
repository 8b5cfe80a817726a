/*
 * Submits the return of a rental car through "appZlhc" and reports the outcome. doInBackground
 * reduces the outcome to one string: the fixed success text on state 100, otherwise the server's
 * errorMsg. onPostExecute compares against the same success literal. On success it calls the
 * listener and offers either rating the renter (EvaluateActivity with ddh) or going back to
 * IndexzlActivity, finishing the current Activity either way. Any other string is shown as a
 * toast.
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
import com.norvinor.jdcm.view.WarnDialog;
import com.norvinor.jdcm.zl.activity.EvaluateActivity;
import com.norvinor.jdcm.zl.activity.IndexzlActivity;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 还车
 */
public class HcTask extends AsyncTask<AppDataBean, Integer, String> {

    private Context context;
    /**
     * Not sent by this task; it is only passed to EvaluateActivity as the "ddh" extra.
     */
    private String ddh;
    private static final String METHOD = "appZlhc";
    private boolean check = false;
    /**
     * Optional; a null listener is skipped on success.
     */
    private CallbackListener callbackListener;

    public HcTask(Context context, String ddh, CallbackListener callbackListener) {
        this.context = context;
        this.ddh = ddh;
        this.callbackListener = callbackListener;
    }


    @Override
    protected String doInBackground(AppDataBean... beans) {
        if(!check)
            return null;
        //显示进度条
        this.publishProgress(0);
        AppDataBean appDataBean = beans[0];
        appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
        appDataBean.setMethod(METHOD);

        try {

            String result = HttpclientUtil.post(context, appDataBean);
            AppResultBean responseData = JacksonUtil.parseObj(result, AppResultBean.class);
            // The success text returned here must match the literal that onPostExecute compares
            // against.
            if (responseData.getState() == 100) {

                return "还车成功";
            }

            // If the server gives no errorMsg this is null, and onPostExecute then shows nothing.
            return responseData.getErrorMsg();

        } catch (Exception e) {

            e.printStackTrace();

            // A failed request returns a failure message, which is shown as a toast after the
            // dialog is dismissed.
            return "还车失败，请检查网络后重试";

        }

    }

    /**
     * 这个方法在doInBackground执行完后被调用
     */
    @Override
    protected void onPostExecute(String result) {

        MyApplication.progressDialogDismiss();

        // A null result comes either from the check guard or from a missing errorMsg.
        if (result != null) {
            if ("还车成功".equals(result)) {
                if (this.callbackListener != null) {
                    // Called before the dialog, so the caller is notified whatever the user picks.
                    this.callbackListener.onSuccess();
                }
                final WarnDialog warnDialog = new WarnDialog(context);
                warnDialog.setTitle("还车成功");
                warnDialog.setMessage("是否对租车人进行评价？");
                warnDialog.setYesOnclickListener("确定", new WarnDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        warnDialog.dismiss();
                        // context must be an Activity. It is finished after the new screen starts,
                        // so back does not return to the return form.
                        Intent intent = new Intent(context, EvaluateActivity.class);
                        intent.putExtra("ddh", ddh);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).finish();
                    }
                });
                warnDialog.setNoOnclickListener("取消", new WarnDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        warnDialog.dismiss();
                        // Opens the rental home screen with no extras.
                        Intent intent = new Intent(context, IndexzlActivity.class);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).finish();
                    }
                });
                warnDialog.show();
            } else {
                // Shows either the server's error text or the fixed network-failure text.
                ToastUtil.toast(context, result);
            }
        }

    }

    @Override
    protected void onPreExecute() {

        // Lets doInBackground pass its guard.
        this.check = true;

    }

    /**
     * 这里的Integer参数对应AsyncTask中的第二个参数
     * 每次调用publishProgress方法都会触发onProgressUpdate执行
     * onProgressUpdate是在UI线程中执行，所以可以对UI控件进行操作
     */
    @Override
    protected void onProgressUpdate(Integer... values) {

        super.onProgressUpdate(values);

        // Runs on the UI thread after publishProgress(0) and is closed in onPostExecute.
        MyApplication.progressDialogShow(context, "数据提交中...");
    }

}
