/*
 * Fetches one page of rental cars through "appZlGetCarList" and feeds the CarlistAdapter of an
 * XRecyclerView, for both pull-to-refresh and load-more. isLoad chooses which completion call
 * stops the list's spinner. Page 1 replaces the adapter data and later pages append to it. The
 * next page number is written to the static ChooseCarActivity.page. No progress dialog is shown.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.zl.activity.ChooseCarActivity;
import com.norvinor.jdcm.zl.adapter.CarlistAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 租赁获取车辆信息
 */

public class GetCarListTask extends AsyncTask<AppDataBean, Integer, AppResultBean> {

    private Context context;
    private static final String METHOD = "appZlGetCarList";
    private boolean isLoad = false;
    private XRecyclerView xRecyclerView;
    private CarlistAdapter carlistAdapter;
    private boolean check = false;

    public GetCarListTask(Context context, XRecyclerView xRecyclerView, boolean isLoad) {

        this.context = context;
        this.xRecyclerView = xRecyclerView;
        this.isLoad = isLoad;
        // The adapter is taken once here, so it must already be set and must be a CarlistAdapter.
        this.carlistAdapter = (CarlistAdapter) xRecyclerView.getAdapter();

    }



    @Override
    protected AppResultBean doInBackground(AppDataBean... beans) {

        if(!check)
            return null;

        this.publishProgress(0);

        AppDataBean appDataBean = beans[0];
        appDataBean.setMethod(METHOD);
        appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));

        try {

            String result = HttpclientUtil.post(context, appDataBean);

            return JacksonUtil.parseObj(result, AppResultBean.class);

        } catch (Exception e) {

            e.printStackTrace();

            // Errors become an error AppResultBean built from the exception message instead of
            // null.
            return MyApplication.getAppResultBeanError(e.getMessage());

        }

    }

    /**
     * 这个方法在doInBackground执行完后被调用
     */
    @Override
    protected void onPostExecute(AppResultBean result) {
        // Runs before the state check, so the spinner stops whether or not the request succeeded.
        if (isLoad) {
            xRecyclerView.loadMoreComplete();
        } else {

            xRecyclerView.refreshComplete();
        }
        if (result.getState() == 100) {
            // Set before the no-more check, e.g. currentPage 3 stores page 4.
            ChooseCarActivity.page = result.getCurrentPage() + 1;
            if (result.getTotalPage() > 0) {
                // E.g. totalPage 2 with currentPage 3 marks the list as exhausted and returns
                // without touching the adapter; a totalPage of 0 skips the check.
                if (result.getTotalPage() < result.getCurrentPage()) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
            }
            if (result.getDataList() != null) {
                // A currentPage of 0 or below matches neither branch, but the adapter is still
                // notified.
                if (result.getCurrentPage() == 1) {
                    this.carlistAdapter.inirData(result);
                } else if (result.getCurrentPage() > 1) {
                    this.carlistAdapter.addDate(result);
                }
                carlistAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    protected void onPreExecute() {

        this.check = true;

                }

    @Override
    protected void onProgressUpdate(Integer... values) {

        super.onProgressUpdate(values);

    }

}
