/*
 * Submits a business-suspension declaration off the UI thread and reports the outcome on it.
 * onPreExecute sets the check flag, and doInBackground publishes progress to show the "数据提交中..."
 * dialog. It then fills the passed bean with the method name and the unit code returned by
 * FJGAEncrypt.decrypt, posts it, and reduces the reply to "success" or an error text.
 * onPostExecute closes the dialog, then either toasts and finishes the Activity, or toasts the
 * error.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 歇业申报
 */
public class XysbTask extends AsyncTask<AppDataBean, Integer, String> {
	private static final String METHOD = "appJdcwxXysb";
	private Context context;
	/**
	 * Only onPreExecute sets this. Without it doInBackground returns null, and onPostExecute shows
	 * nothing.
	 */
	private boolean check = false;
	public XysbTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(AppDataBean... params) {
		if (!check) {
			return null;
		}

		publishProgress(0);

		AppDataBean bean = params[0];
		String ydcode = MyApplication.getInstance(context).getDWCODE();
		ydcode = FJGAEncrypt.decrypt(ydcode);
		bean.setDwcode(ydcode);
		bean.setMethod(METHOD);
		String resultJson = null;
		try {
			resultJson = HttpclientUtil.post(context, bean);

			AppResultBean result = JacksonUtil.parseObj(resultJson, AppResultBean.class);
			// State 100 is the server's success code. The returned string carries both the status
			// and the message.
			if (result.getState() == 100) {
				resultJson = "success";
			} else {
				resultJson = result.getErrorMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultJson = e.getMessage() != null ? e.getMessage() : "歇业申报失败";
		}

		return resultJson;
	}

	@Override
	protected void onPreExecute() {
		check = true;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MyApplication.progressDialogShow(context, "数据提交中...");
	}

	@Override
	protected void onPostExecute(String resultJson) {
		MyApplication.progressDialogDismiss();
		if (resultJson != null) {
			if ("success".equals(resultJson)) {
				// The context is cast to Activity here, so this task must be created with an
				// Activity for the success path.
				Toast.makeText(context, "歇业申报成功,请将申报情况及时向当地派出所汇报！", Toast.LENGTH_LONG).show();
				((Activity) context).finish();
			} else {
				ToastUtil.toast(context, resultJson);
			}
		}
	}
}
