/*
 * Sends the caller's request with method appZlYczq and the decrypted unit code, showing the
 * "数据提交中..." dialog while it runs. The background step returns the raw reply, or null on failure.
 * onPostExecute only dismisses the dialog, so no result reaches the caller or any view.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.tencent.smtt.sdk.WebView;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 异常照嵌
 */
public class YczqTask extends AsyncTask<AppDataBean, Integer, String> {

	private static final String METHOD = "appZlYczq";

	private Context context;
	private WebView webView;
	/**
	 * Set in onPreExecute, which AsyncTask runs before doInBackground. While check is still false,
	 * doInBackground returns null without sending anything.
	 */
	private boolean check = false;

	public YczqTask(Context c,WebView webView) {
		super();
		this.context = c;
		this.webView=webView;
	}

	@Override
	protected String doInBackground(AppDataBean... params) {
		if (!check) {
			return null;
		}

		publishProgress(0);

		AppDataBean app = params[0];

		String decrypt = FJGAEncrypt.decrypt(MyApplication.getInstance(context)
				.getDWCODE());

		app.setDwcode(decrypt);
		app.setMethod(METHOD);

		try {
			String post=HttpclientUtil.post(context, app);
			
			AppResultBean appResultBean=JacksonUtil.parseObj(post, AppResultBean.class);
			return post;
		} catch (Exception e) {
			e.printStackTrace();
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
		MyApplication.progressDialogShow(context, "数据提交中...");
	}

	@Override
	protected void onPostExecute(String appResultBean) {
		MyApplication.progressDialogDismiss();
	}
}
