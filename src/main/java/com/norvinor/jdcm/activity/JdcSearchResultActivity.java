package com.norvinor.jdcm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.JdcSearchAdapter;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.JdcwxAppCarSearchBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;

/**
 * 车辆维修查询结果，按查询条件分页列出登记记录；滑到底部加载下一页，取车登记返回后重新查询
 */
public class JdcSearchResultActivity extends TitleActivity {
    private ListView listView;
    private AppDataBean appDataBean;
    private JdcSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdc_search_result);
        setTitle("车辆维修查询");
        listView = findViewById(R.id.result_list);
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
        search();
    }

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
        if (resultCode == RESULT_OK) {
            search();
        }
    }
}
