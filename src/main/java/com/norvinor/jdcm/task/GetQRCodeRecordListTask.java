/*
 * Loads one page of swiped-card records, 50 per page, into a pull-to-refresh XRecyclerView.
 * doInBackground builds the request from MyApplication's bean, sets the page, and maps each
 * returned row into a JdcwxAppGetPosShuakaInfoBean kept in a field. onPostExecute first ends the
 * refresh or load-more indicator. Page 1 then installs a new adapter, while later pages append to
 * the existing QRCodeRecordAdapter. The result string is "success" or an error text that is
 * toasted, and there is no check flag or progress dialog here.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.norvinor.jdcm.adapter.QRCodeRecordAdapter;
import com.norvinor.jdcm.bean.JdcwxAppGetPosShuakaInfoBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取已刷卡列表 异步线程 更新数据
 *
 */
public class GetQRCodeRecordListTask extends AsyncTask<String, Integer, String> {

    /**
     * Same server method as the ListView-based swiped-card task, but this request carries paging
     * fields.
     */
    private static final String METHOD = "appJdcwxPosShuakaList";
    private Context context;
    private XRecyclerView xRecyclerView;
    private List<JdcwxAppGetPosShuakaInfoBean> list;
    /**
     * A value of 1 is treated as a refresh, and any other value as loading more.
     */
    private int currentPage = 1;

    public GetQRCodeRecordListTask(Context context, int currentPage, XRecyclerView xRecyclerView) {
        this.context = context;
        this.currentPage = currentPage;
        this.xRecyclerView = xRecyclerView;
    }

    @Override
    protected String doInBackground(String... params) {
        // The params passed to execute are ignored; the request bean comes from MyApplication
        // instead.
        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(context, null);
        appDataBean.setMethod(METHOD);
        // Each request asks for 50 rows, and the caller chooses the page through the constructor.
        appDataBean.setPagesize(50);
        appDataBean.setCurrentpage(currentPage);
        try {
            String responseJson = HttpclientUtil.post(context, appDataBean);
            AppResultBean appResultBean = JacksonUtil.parseObj(responseJson, AppResultBean.class);
            if (appResultBean.getState() == 100) {
                // A fresh list holds only this page's rows, so appending them in onPostExecute
                // adds nothing twice.
                this.list = new ArrayList<JdcwxAppGetPosShuakaInfoBean>();
                for (int i = 0; i < appResultBean.getDataList().size(); i++) {
                    JdcwxAppGetPosShuakaInfoBean item = new JdcwxAppGetPosShuakaInfoBean();
                    item.setShuakaid(appResultBean.getDataListValue(i, "shuaka_id"));
                    item.setClph(appResultBean.getDataListValue(i, "clph"));
                    item.setClcjh(appResultBean.getDataListValue(i, "clcjh"));
                    item.setShuakatime(appResultBean.getDataListValue(i, "sk_time"));
                    item.setCsys(appResultBean.getDataListValue(i, "csys"));
                    item.setClxh(appResultBean.getDataListValue(i, "clxh"));
                    item.setContent(appResultBean.getDataListValue(i, "content"));
                    item.setFdjh(appResultBean.getDataListValue(i, "clfdjh")); // 车辆发动机
                    item.setCheckstate(appResultBean.getDataListValue(i, "checkstate"));
                    list.add(item);
                }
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
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        // The refresh or load-more indicator is stopped for every outcome, including errors and a
        // null result.
        if (currentPage == 1) {
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.loadMoreComplete();
        }
        if (null != result) {
            if ("success".equals(result)) {
                // The view is made visible only after a successful response.
                xRecyclerView.setVisibility(View.VISIBLE);
                if (currentPage == 1) {
                    // Page 1 drops all earlier items by installing a new adapter built from this
                    // page's rows.
                    xRecyclerView.setAdapter(new QRCodeRecordAdapter(context,list));
                } else {
                    // A later page expects an adapter already set by a page-1 run. An empty page
                    // means there is no more data, so a toast is shown and the adapter stays as it
                    // is.
                    if (list.size() > 0) {
                        ((QRCodeRecordAdapter) xRecyclerView.getAdapter()).addDate(list);
                    } else {
                        ToastUtil.toast(context, "没有更多数据了");
                    }
                }
            } else {
                ToastUtil.toast(context, result);
            }
        }
    }

}
