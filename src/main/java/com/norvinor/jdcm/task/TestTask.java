/*
 * Sends one request with a fixed method name and prints the raw response to standard output; the
 * outcome never reaches the user, since onPostExecute is empty. doInBackground returns null after
 * a completed call and the exception message after a failure, and it needs onPreExecute to set the
 * check flag first.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;

public class TestTask extends AsyncTask<AppDataBean, Integer, String> {

	private Context context;
	private boolean check = false;
	private static final String METHOD = "zaPayYunanDepositPay";

	public TestTask(Context _context) {
		context = _context;
	}

	@Override
	protected String doInBackground(AppDataBean... params) {
		if (!check)
			return null;
		this.publishProgress(0);
		AppDataBean now_data_bean = params[0];
		now_data_bean.setMethod(METHOD);
		try {
			// 执行数据请求，返回服务器响应
			String http_response = HttpclientUtil.post(context, now_data_bean);
			System.out.println("测试："+http_response);
			// 根据项目，将服务器响应正确解析
			AppResultBean result = JacksonUtil.parseObj(http_response, AppResultBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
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
	protected void onPostExecute(String result) {

	}

}
