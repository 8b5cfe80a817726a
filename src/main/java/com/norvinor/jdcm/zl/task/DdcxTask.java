/*
 * Fetches a page of orders with the appZlGetOrderList method and delivers it in one of two modes
 * fixed by the constructor used. List mode feeds an OrderlistAdapter inside an XRecyclerView, ends
 * its refresh or load-more indicator and stores the next page number in the static
 * ChooseOrderActivity.page; WebView mode passes the raw reply to one of three JavaScript functions
 * chosen by type. No progress dialog is shown in either mode.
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
import com.norvinor.jdcm.zl.activity.ChooseOrderActivity;
import com.norvinor.jdcm.zl.adapter.OrderlistAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.smtt.sdk.WebView;

import gawd.util.encrypt.FJGAEncrypt;

//订单查询
public class DdcxTask extends AsyncTask<AppDataBean, Integer, String> {
    private Context context;
    private boolean check = false;
    private static final String METHOD = "appZlGetOrderList";
    private WebView webView;
    private XRecyclerView xRecyclerView;
    private OrderlistAdapter orderlistAdapter;
    /**
     * Chooses loadMoreComplete over refreshComplete when the list request finishes; stays false in
     * WebView mode.
     */
    private boolean isLoad = false;
    /**
     * Picks the JavaScript callback: "0" calls eachData1, "1" calls eachData2, and any other
     * value, null included, calls eachData3.
     */
    private String type;

    public DdcxTask(Context context, XRecyclerView xRecyclerView, boolean b) {
        this.context = context;
        this.xRecyclerView = xRecyclerView;
        isLoad = b;
        // The adapter must already be an OrderlistAdapter or this cast throws; it is read once, so
        // an adapter set afterwards is not seen by this task.
        orderlistAdapter = (OrderlistAdapter) xRecyclerView.getAdapter();
    }

    public DdcxTask(Context context, WebView webView, String type) {
        this.context = context;
        this.webView = webView;
        this.type = type;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {
        if (!check) {
            return null;
        }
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
        // Runs before the null check, so the list's indicator stops even when the request failed.
        if (xRecyclerView != null) {
            if (isLoad) {
                xRecyclerView.loadMoreComplete();
            } else {
                xRecyclerView.refreshComplete();
            }
        }
        if (s != null) {
            // A non-null adapter, set only by the list constructor, selects list mode; the WebView
            // constructor leaves it null.
            if (orderlistAdapter != null) {
                AppResultBean appResultBean = JacksonUtil.parseObj(s, AppResultBean.class);
                if (appResultBean.getState() == 100) {
                    // Written to a static field, so the next request built by ChooseOrderActivity
                    // asks for the page after this one; it is updated even when the end-of-data
                    // return below fires.
                    ChooseOrderActivity.page = appResultBean.getCurrentPage() + 1;
                    // Example: totalPage 3 with currentPage 4 marks the list finished and shows
                    // nothing; currentPage 3 still shows its data; a totalPage of 0 never triggers
                    // this.
                    if (appResultBean.getTotalPage() > 0 && appResultBean.getTotalPage() < appResultBean.getCurrentPage()) {
                        xRecyclerView.setNoMore(true);
                        return;
                    }
                    if (appResultBean.getDataList() != null) {
                        // Page 1 replaces the adapter's data and later pages append to it; a
                        // currentPage of 0 or less changes nothing but still notifies the list.
                        if(appResultBean.getCurrentPage() == 1) {
                            orderlistAdapter.inirData(appResultBean);
                        } else if(appResultBean.getCurrentPage() > 1){
                            orderlistAdapter.addDate(appResultBean);
                        }
                        orderlistAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                AppResultBean appResultBean = JacksonUtil.parseObj(s, AppResultBean.class);
                if (appResultBean.getState() == 100) {
                    // Same end-of-data test as list mode, but here it only skips the JavaScript
                    // call since there is no list to mark.
                    if (appResultBean.getTotalPage() > 0 && appResultBean.getTotalPage() < appResultBean.getCurrentPage()) {
                        return;
                    }
                    if (appResultBean.getDataList() != null) {
                        // Backslashes are doubled before quotes are escaped, so the reply stays
                        // intact inside the single-quoted JavaScript argument.
                        String escaped = s.replace("\\", "\\\\").replace("'", "\\'");
                        if ("0".equals(type)) {
                            Log.d("信息:", s);
                            webView.loadUrl("javascript:eachData1('" + escaped + "')");

                        } else if ("1".equals(type)) {
                            System.out.println();
                            webView.loadUrl("javascript:eachData2('" + escaped + "')");
                        } else {
                            webView.loadUrl("javascript:eachData3('" + escaped + "')");
                        }
                    }
                }
            }
        }
    }
}
