/*
 * Submits an AppDataBean with method appJdcwxWcsb and reports the outcome. doInBackground adds the
 * decrypted DWCODE value and method, posts through HttpclientUtil and maps state 100 to "success"
 * and anything else to an error text. onPostExecute toasts the report_no_business string with a
 * success suffix, or the error text.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

public class WyyTask extends AsyncTask<AppDataBean, Integer, String> {

	private final static String METHOD="appJdcwxWcsb";
	
	private boolean check=false;
	private Context context;
	
	public WyyTask(Context context) {
		super();
		this.context=context;
	}

	@Override
	protected String doInBackground(AppDataBean... params) {
		// check is set only in onPreExecute, so a direct call returns null and onPostExecute then
		// only dismisses the dialog.
		if (!check) {
			return null;
		}
		AppResultBean appResultBean;
		publishProgress(0);
		final AppDataBean rparams=params[0];
		// The stored DWCODE goes through FJGAEncrypt.decrypt before it is put on the request.
		rparams.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
		rparams.setMethod(METHOD);
		String json=null;
		try {
			json = HttpclientUtil.post(context, rparams);
			appResultBean = JacksonUtil.parseObj(json, AppResultBean.class);
			if (appResultBean.getState() == 100) {
				return "success";
			} else {
				return appResultBean.getErrorMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// When an exception has no message, its toString is used, so the toast still has text.
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MyApplication.progressDialogShow(context, "数据提交中...");
	}

	@Override
	protected void onPreExecute() {
		check=true;
	}

	@Override
	protected void onPostExecute(String result) {
		MyApplication.progressDialogDismiss();
		if (result != null) {
			// A null error message from the server also arrives here as null and shows no toast.
			if ("success".equals(result)) {
				ToastUtil.toast(context,  context.getString(R.string.report_no_business)+"成功");
				return;
			} else {
				ToastUtil.toast(context, result);
			}
		}

	}
}
