/*
 * Sends one POST request on a background thread, built from whichever of the two request beans the
 * constructor received, and hands the parsed JSON reply to a GetDataSuccessListener on the UI
 * thread. doInBackground keeps the parsed reply in dataBack and returns either the marker
 * "success" or an error text. onPostExecute uses that marker to choose the success or failure
 * callback, and passes type along so one listener can tell requests apart.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppPosDataBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.LogUtils;

import org.json.JSONObject;

public class PostTask extends AsyncTask<String, Void, String> {
	private Context context;
	private AppDataBean postBean = null;
	private AppPosDataBean appPostBean = null;
	private GetDataSuccessListener listener;
	private String type;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask orders these two, so the
	 * success callback sees the parsed reply.
	 */
	private JSONObject dataBack;

	public PostTask(Context context, AppDataBean postBean, GetDataSuccessListener listener, String type) {
		super();
		this.context = context;
		this.listener = listener;
		this.type = type;
		this.postBean = postBean;
	}
	public PostTask(Context context, AppPosDataBean appPostBean, GetDataSuccessListener listener, String type) {
		super();
		this.context = context;
		this.listener = listener;
		this.type = type;
		this.appPostBean = appPostBean;
	}
	@Override
	protected String doInBackground(String... params) {
		try {
			String getPost = "";
			if (AllUtil.isNotNull(postBean)) {
				getPost = HttpclientUtil.post(context, postBean);
				LogUtils.d(getPost + "PostTask----");
			}
			if (AllUtil.isNotNull(appPostBean)) {
				getPost = HttpclientUtil.post(context, appPostBean);
				LogUtils.d(getPost + "-----PostTask----");
			}
			AllUtil.printMsg(type + "==" + getPost);
			dataBack = AllUtil.makeJson(getPost);
			int state = AllUtil.getJsonValue_int(dataBack, "state");
			if (state == 100 ||state==20020) {// 100、20020 均视为成功
				return "success";
			}
			AllUtil.printMsg(type + "==" + AllUtil.getJsonValue(dataBack, "errorMsg"));
			// Any other state returns the reply's errorMsg, which onPostExecute passes to
			// getDataFailure.
			return AllUtil.getJsonValue(dataBack, "errorMsg");
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}
	@Override
	protected void onPostExecute(String result) {
		// A null result, for example from an exception with no message, triggers no callback at
		// all.
		if (result != null && AllUtil.isNotNull(listener)) {
			if ("success".equals(result)) {
				listener.getDataSuccess(dataBack, type);
			} else {
				listener.getDataFailure(result, type);
			}
		}
	}
}
