/*
 * Shows paged repair registration search results. search copies the car number, date range and
 * pickup flag from the intent into a JdcwxAppCarSearchBean, wraps it as an AppDataBean and gives
 * that to a new JdcSearchAdapter. The list's load callback changes the page on that same
 * AppDataBean object and asks the adapter to init again. A RESULT_OK from a started activity
 * reruns search.
 */
package com.norvinor.jdcm.activity;

import android.content.Intent;
import android.os.Bundle;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.JdcSearchAdapter;
import com.norvinor.jdcm.autoload.PullableListView;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.JdcwxAppCarSearchBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;

/**
 * 车辆维修查询结果，按查询条件分页列出登记记录；滑到底部加载下一页，取车登记返回后重新查询
 */
public class JdcSearchResultActivity extends TitleActivity {
    private PullableListView listView;
    private AppDataBean appDataBean;
    private JdcSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdc_search_result);
        setTitle("车辆维修查询");
        listView = findViewById(R.id.result_list);
        // Scrolling to the end raises currentpage by one on the shared appDataBean, so
        // adapter.init sees the next page. finishLoading is called right away, not after the
        // adapter's data arrives.
        listView.setOnLoadListener(new PullableListView.OnLoadListener() {
            @Override
            public void onLoad(PullableListView list) {
                appDataBean.setCurrentpage(appDataBean.getCurrentpage() + 1);
                adapter.init();
                list.finishLoading();
            }
        });
        search();
    }

    /**
     * Each search builds a new bean, AppDataBean and adapter, so any page count from earlier
     * scrolling is discarded.
     */
    private void search() {
        JdcwxAppCarSearchBean bean = new JdcwxAppCarSearchBean();
        bean.setCar_no(getIntent().getStringExtra("car_no"));
        bean.setStart_date(getIntent().getStringExtra("start_date"));
        bean.setEnd_date(getIntent().getStringExtra("end_date"));
        bean.setIs_qc(getIntent().getStringExtra("is_qc"));
        appDataBean = MyApplication.getAppDataBeanInstance(this, bean);
        adapter = new JdcSearchAdapter(this, appDataBean);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a fresh search, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            search();
        }
    }
}
