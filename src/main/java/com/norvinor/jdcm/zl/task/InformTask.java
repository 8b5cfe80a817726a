/*
 * Posts the caller's request with method appZlInform and the decrypted unit code, and returns the
 * raw JSON reply as a string. On the UI thread the reply is parsed, and only a state of 100 passes
 * the whole raw reply through the WebView to the page's ReportResult JavaScript function.
 * publishProgress(0) in the background step shows the "数据提交中..." dialog, and onPostExecute
 * dismisses it first thing.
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
 * 通告信息
 */
public class InformTask extends AsyncTask<AppDataBean, Integer, String> {

	private static final String METHOD = "appZlInform";

	private Context context;
	private WebView webView;
	private boolean check = false;

	public InformTask(Context c,WebView webView) {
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
			return HttpclientUtil.post(context, app);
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
		if (appResultBean != null) {
			AppResultBean appResult = JacksonUtil.parseObj(appResultBean, AppResultBean.class);
			if (appResult.getState() == 100) {
				// The raw JSON is placed inside a single-quoted JavaScript string, so it goes
				// through toJsString first.
				webView.loadUrl("javascript:ReportResult('"+toJsString(appResultBean)+"')");
				
			}
		}
	}

	private static String toJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default:
				if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>' || c == '%') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
}
