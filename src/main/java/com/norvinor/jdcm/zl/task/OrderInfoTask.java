/*
 * Fetches order information with method appZlOrderInfo, posting the caller's request with the
 * decrypted unit code. The background step returns the raw JSON reply. The UI step passes any
 * non-null reply, whatever its state, through the WebView to the page's OrderData JavaScript
 * function. A failed request returns null, so the page is not called and only the progress dialog
 * is dismissed.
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
 * 订单信息
 */
public class OrderInfoTask extends AsyncTask<AppDataBean, Integer, String> {

	private static final String METHOD = "appZlOrderInfo";

	private Context context;
	private WebView webView;
	private boolean check = false;

	public OrderInfoTask(Context c,WebView webView) {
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
		if (appResultBean != null) {
			webView.loadUrl("javascript:OrderData('"+toJsString(appResultBean)+"')");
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
