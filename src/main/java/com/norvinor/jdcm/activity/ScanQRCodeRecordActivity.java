/*
 * Shows a paged list of user-submitted QR-code registrations in an XRecyclerView titled 用户主动登记.
 * Pull-to-refresh resets current_page to 1, load-more raises it by one, and both then call
 * initData. initData starts a GetQRCodeRecordListTask with the page number and the list on
 * MyApplication's fixed thread pool; loading and display are left to that task.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.GetQRCodeRecordListTask;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ScanQRCodeRecordActivity extends TitleActivity {
    private XRecyclerView xRecyclerView;
    /**
     * 1-based page requested next. onLoadMore raises it before the request, so the first load-more
     * asks for page 2.
     */
    private int current_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode_record);
        setTitle("用户主动登记");
        // initView must run before the list setup below, because it assigns xRecyclerView.
        initView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        xRecyclerView.setLoadingMoreEnabled(true);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                current_page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                current_page++;
                initData();
            }
        });

        initData();
    }

    private void initView(){
        xRecyclerView = (XRecyclerView)findViewById(R.id.record_list);
    }

    private void initData(){
        GetQRCodeRecordListTask getQRCodeRecordListTask = new GetQRCodeRecordListTask(this,current_page,xRecyclerView);
        // A new task object is built for each request and given the current page and the list
        // view.
        getQRCodeRecordListTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,
                "");
    }
}
