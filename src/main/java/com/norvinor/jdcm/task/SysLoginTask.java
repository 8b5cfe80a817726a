/*
 * Posts a request with a fixed method name while a progress dialog is shown, then toasts either a
 * success notice or the returned error text. doInBackground reduces the reply to the sentinel
 * success or a message, and onPreExecute must set the check flag first or nothing is sent.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

public class SysLoginTask extends AsyncTask<AppDataBean, Integer, String> {

	private Context context;
	private boolean check = false;
	private static final String METHOD = "appJdcwxFindpow";

	public SysLoginTask(Context _context) {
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
			// 根据项目，将服务器响应正确解析
			AppResultBean result = JacksonUtil.parseObj(http_response, AppResultBean.class);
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
		// Shown once, from the single publishProgress call in doInBackground; onPostExecute
		// dismisses it.
		MyApplication.progressDialogShow(context, "正在获取客服信息...");
	}

	@Override
	protected void onPostExecute(String result) {
		MyApplication.progressDialogDismiss();
		if (result != null) {
			if ("success".equals(result)) {
				ToastUtil.toast(context, "登录成功");
			} else {
				ToastUtil.toast(context, result);
			}
		} else {
			// Reached when the result is null, which happens when the check flag was unset or an
			// exception carried no message.
			ToastUtil.toast(context, result);
		}
	}

}
