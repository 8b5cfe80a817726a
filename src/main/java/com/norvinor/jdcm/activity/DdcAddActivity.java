/*
 * Electric vehicle entry screen reusing the MotoAddActivity form, changing only the title and the
 * submit task.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.DdcTask;
import com.norvinor.jdcm.util.AppDataBean;

/**
 * 电动车数据：表单与摩托车登记相同，提交走 DdcTask
 */
public class DdcAddActivity extends MotoAddActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) getSupportActionBar().getCustomView().findViewById(R.id.title)).setText(R.string.title_activity_ddc_add);
	}

	@Override
	protected void submit(AppDataBean appDataBean) {
		// Runs DdcTask on the app's fixed thread pool rather than AsyncTask's default serial
		// executor.
		new DdcTask(this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
	}
}
