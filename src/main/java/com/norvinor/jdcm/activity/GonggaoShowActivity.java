/*
 * Shows one announcement's details. onCreate builds a request bean from the "id" extra and wraps
 * it with MyApplication.getAppDataBeanInstance. It then hands that and this activity to
 * GonggaoInfoTask.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.JdcwxAppGonggaoInfoBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.GonggaoInfoTask;

/**
 * 公告详情：按传入的公告 id 查询并显示标题、发布单位、日期和内容
 */
public class GonggaoShowActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonggao_show);
        setTitle("公告详情");
        JdcwxAppGonggaoInfoBean bean = new JdcwxAppGonggaoInfoBean();
        bean.setGong_gao_id(getIntent().getStringExtra("id"));
        // The task runs on MyApplication's shared fixed thread pool rather than a default
        // executor, and the activity is passed in as its context.
        new GonggaoInfoTask(this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,
                MyApplication.getAppDataBeanInstance(this, bean));
    }
}
