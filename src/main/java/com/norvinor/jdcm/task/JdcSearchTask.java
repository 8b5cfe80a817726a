/*
 * Runs one page of a vehicle search and appends the results to a JdcSearchAdapter. The caller
 * passes a partly filled AppDataBean to execute. doInBackground stamps it with the method name,
 * the decrypted dwcode and the page number, posts it and parses an AppResultBean. The progress
 * dialog shown by onProgressUpdate is dismissed in onPostExecute, which then appends data, reports
 * that there are no more pages, or toasts the server error.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvinor.jdcm.adapter.JdcSearchAdapter;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

public class JdcSearchTask extends AsyncTask<AppDataBean, Integer, AppResultBean> {

    private static final String METHOD = "appJdcwxCarbaseSearch";    // 接口名

    private Context context;
    private boolean check = false;
    private JdcSearchAdapter jdcSearchAdapter;
    /**
     * Page number sent as currentpage and compared against totalPage after the reply; the
     * constructor overwrites the default of 1.
     */
    public int currentPage = 1;

    public JdcSearchTask(Context context, JdcSearchAdapter jdcSearchAdapter, int currentPage) {
        this.context = context;
        this.jdcSearchAdapter = jdcSearchAdapter;
        this.currentPage = currentPage;
    }

    @Override
    protected void onPreExecute() {
        // AsyncTask runs onPreExecute on the UI thread before doInBackground, so a task started
        // through execute always passes the check below.
        check = true;
    }

    @Override
    protected AppResultBean doInBackground(AppDataBean... params) {
        if (!check) {
            // A null result makes onPostExecute only dismiss the dialog.
            return null;
        }
        // The value is ignored; the call only makes onProgressUpdate show the dialog on the UI
        // thread.
        publishProgress(0);

        // Only the first argument is used, and the caller's bean is changed in place.
        AppDataBean appDataBean = params[0];
        appDataBean.setMethod(METHOD);
        // DWCODE is cached encrypted (see LoginTask), so it is decrypted before being sent.
        appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
        appDataBean.setCurrentpage(currentPage);
        Log.d(METHOD, "" + appDataBean);
        try {
            String result = HttpclientUtil.post(context, appDataBean);
            Log.d(METHOD, result);
            return JacksonUtil.parseObj(result, AppResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions become a result bean carrying the exception message, so onPostExecute
            // handles them the same way as a server reply.
            return MyApplication.getAppResultBeanError(e.getMessage());
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        MyApplication.progressDialogShow(context, "查询中...");
    }

    @Override
    protected void onPostExecute(AppResultBean appResultBean) {
        MyApplication.progressDialogDismiss();
        if (appResultBean != null) {
            if (appResultBean.getState() == 100) {
                // Example: with totalPage 3, a request for page 4 shows the toast and leaves the
                // adapter unchanged, while page 3 is appended.
                if (appResultBean.getTotalPage() < currentPage) {
                    ToastUtil.toast(context, "没有更多的数据了");
                    return;
                }
                // A successful reply with a null data list adds nothing and shows no message.
                if (appResultBean.getDataList() != null) {
                    jdcSearchAdapter.addData(appResultBean);
                }

            } else {
                ToastUtil.toast(context, appResultBean.getErrorMsg());
            }
        }

    }
}
