/*
 * Asks the server for the help page URL. On success with a non-empty URL, it opens HtmlActivity
 * with that URL and the help title. An empty URL, or an exception, toasts "敬请期待"; any other server
 * error is toasted as is.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.HtmlActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;

public class HelpUrlTask extends AsyncTask<String, Integer, String> {

	private Context context;
	private static final String METHOD = "appJdcHelpUrl";
	/**
	 * Stays empty unless the server reports success.
	 */
	private String url="";
	public HelpUrlTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {

		// The request has only the method name and a null payload; the String params are not read.
		AppDataBean appData = MyApplication.getAppDataBeanInstance(context,
				METHOD, null);

		try {
			String returnVal = HttpclientUtil.post(context, appData);
			AppResultBean dataResult = JacksonUtil.parseObj(returnVal,
					AppResultBean.class);
			// 处理返回数据
			if (dataResult.getState() == 100) {
				url=dataResult.getDataListValue("url");
				return "success";
			} else {
				return dataResult.getErrorMsg();
			}

		} catch (Exception e) {
			// Falls through to return null, which onPostExecute treats like an empty URL.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(String result) {
		MyApplication.progressDialogDismiss();
		if("success".equals(result)){
			if(StringUtil.isEmpty(url)){
				ToastUtil.toast(context, "敬请期待");
			}else{
				//加载帮助页面
				Activity activity =(Activity) context;
				Intent intent =new Intent(context,HtmlActivity.class);
		    	intent.putExtra("url", url);
		    	// The page title comes from the help activity's string resource.
		    	intent.putExtra("title", activity.getString(R.string.title_activity_help));
				context.startActivity(intent);
			}
		}else{
			if(StringUtil.isEmpty(result)){
				ToastUtil.toast(context, "敬请期待");
			}else{
				ToastUtil.toast(context, result);
			}
			
		}
	}

	@Override
	protected void onPreExecute() {
	}

}
