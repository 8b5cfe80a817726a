/*
 * Shows enquiries a page at a time. QuotationAdapter draws from the AppDataBean it was given.
 * Reaching the bottom of the list raises that bean's current page and calls init again, so in this
 * class the bean's page counter is what carries the request for the next page from the list to the
 * adapter.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.QuotationAdapter;
import com.norvinor.jdcm.autoload.PullableListView;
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
        PullableListView listView = findViewById(R.id.result_list);
        listView.setOnLoadListener(new PullableListView.OnLoadListener() {
            @Override
            public void onLoad(PullableListView list) {
                // The page number is raised before init so the adapter sees the next page;
                // finishLoading is called as soon as init returns.
                appDataBean.setCurrentpage(appDataBean.getCurrentpage() + 1);
                adapter.init();
                list.finishLoading();
            }
        });
        appDataBean = MyApplication.getAppDataBeanInstance(this, null);
        adapter = new QuotationAdapter(this, appDataBean);
        listView.setAdapter(adapter);
    }
}
