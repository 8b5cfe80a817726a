package com.norvinor.jdcm.activity;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.QuotationAdapter;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;

/**
 * 询价报价：分页列出询价单；滑到底部加载下一页，点详情进入报价
 */
public class QuotationActivity extends TitleActivity {
    private AppDataBean appDataBean;
    private QuotationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdc_search_result);
        setTitle("询价报价");
        ListView listView = findViewById(R.id.result_list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && adapter.getCount() > 0 && view.getLastVisiblePosition() == adapter.getCount() - 1) {
                    appDataBean.setCurrentpage(appDataBean.getCurrentpage() + 1);
                    adapter.init();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        appDataBean = MyApplication.getAppDataBeanInstance(this, null);
        adapter = new QuotationAdapter(this, appDataBean);
        listView.setAdapter(adapter);
    }
}
