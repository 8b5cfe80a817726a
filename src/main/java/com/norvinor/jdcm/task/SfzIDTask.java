/*
 * Uploads the request with a fixed method name and stays silent on success, toasting only the
 * server's error text or the exception message. onPreExecute sets the check flag doInBackground
 * needs, and no progress dialog appears since onProgressUpdate only calls the superclass.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.ToastUtil;

public class SfzIDTask extends AsyncTask<AppDataBean, Integer, String> {

	private Context context;
	private boolean check = false;
	private static final String METHOD = "appIDCardUpload";

	public SfzIDTask(Context _context) {
		context = _context;
	}

	@Override
	protected String doInBackground(AppDataBean... params) {
		if (!check)
			return null;
		this.publishProgress(0);
		AppDataBean now_data_bean = params[0];
		now_data_bean.setMethod(METHOD);
		// The outgoing bean is logged before sending and the raw response after it.
		LogUtils.d("getSFZIDInstance发出数据:", now_data_bean);
		try {
			// 执行数据请求，返回服务器响应
			String http_response = HttpclientUtil.post(context, now_data_bean);
			LogUtils.d("getSFZIDInstance收到服务器响应:" + http_response);
			// 根据项目，将服务器响应正确解析
			AppResultBean result = JacksonUtil.parseObj(http_response, AppResultBean.class);
			// State 100 returns the sentinel success, which onPostExecute ignores; any other state
			// returns the error text for it to toast.
			if (result.getState() == 100) {
				return "success";
			}
			return result.getErrorMsg();
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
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
		if (result != null) {
			if (!"success".equals(result)) {
				ToastUtil.toast(context, result);
			}
		}
	}

}
