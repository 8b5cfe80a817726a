/*
 * Loads one notice's details and shows them in the hosting activity. onPreExecute finds the title,
 * publisher and date TextViews and the WebView, clears them, and opens the check gate.
 * doInBackground posts the caller's AppDataBean with this method name and a decrypted unit code.
 * onPostExecute fills the views from the returned data list or toasts the error.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;

import gawd.util.encrypt.FJGAEncrypt;

public class GonggaoInfoTask extends AsyncTask<AppDataBean, Integer, AppResultBean> {

	private TextView textViewTitle, textViewPushGongan, textViewRq;
	private WebView webViewContent;

	/**
	 * Set in onPreExecute; without it doInBackground returns null and nothing is shown.
	 */
	private boolean check = false;
	private Context context;
	private static final String METHOD = "appJdcwxGonggaoInfo";

	public GonggaoInfoTask(Context context) {
		this.context = context;
	}

	@Override
	protected AppResultBean doInBackground(AppDataBean... params) {

		if (!check) {
			return null;
		}

		// Makes onProgressUpdate show the query dialog on the UI thread.
		publishProgress(0);

		AppDataBean appData = params[0];
		appData.setMethod(METHOD);
		// The stored DWCODE is decrypted with FJGAEncrypt before sending.
		appData.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));

		try {
			String returnVal = HttpclientUtil.post(context, appData);
			return JacksonUtil.parseObj(returnVal, AppResultBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			// An exception becomes an error result bean rather than null, so onPostExecute still
			// handles it.
			return MyApplication.getAppResultBeanError(e.getMessage());
		}
	}
 
	@Override 
	protected void onPreExecute() {
		// The context must be an Activity whose layout holds these view ids, or the later setText
		// calls fail.
		Activity parent = (Activity) this.context;
		textViewTitle = (TextView) parent.findViewById(R.id.textViewClph);
		textViewPushGongan = (TextView) parent.findViewById(R.id.textViewSxsj);
		textViewRq = (TextView) parent.findViewById(R.id.textViewWqcLabl);
		webViewContent = (WebView) parent.findViewById(R.id.webViewGonggao);
		textViewTitle.setText("");
		textViewPushGongan.setText("");
		textViewRq.setText("");
		// Clears earlier content so stale text does not show while loading.
		webViewContent.loadData("", "text/html", "UTF-8");
		check = true;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		MyApplication.progressDialogShow(context, "数据查询中...");
	}

	@Override
	protected void onPostExecute(AppResultBean resultBean) {
		MyApplication.progressDialogDismiss();
		if (resultBean != null) {
			if (resultBean.getState() == 100) {
				// The views are filled only when the list has at least one entry; an empty list
				// leaves them blank.
				if (resultBean.getDataList() != null && resultBean.getDataList().size() > 0) {

					textViewTitle.setText(resultBean.getDataListValue("title"));
					textViewPushGongan.setText(resultBean.getDataListValue("push_gongan"));
					textViewRq.setText(resultBean.getDataListValue("ins_date"));
					webViewContent.getSettings().setDefaultTextEncodingName("UTF-8");
					System.out.println("content："+resultBean.getDataListValue("content"));
					// getWEBURL serves as both the base URL and the history URL, so relative links
					// in the HTML content resolve against it.
					webViewContent.loadDataWithBaseURL(MyApplication.getInstance(context).getWEBURL(),resultBean.getDataListValue("content"), "text/html", "UTF-8",MyApplication.getInstance(context).getWEBURL());
				}
			} else {
				ToastUtil.toast(context, resultBean.getErrorMsg());
			}
		}
	}
}
