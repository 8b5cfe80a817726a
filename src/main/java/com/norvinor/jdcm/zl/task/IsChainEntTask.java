/*
 * Asks the server, with method appZlIsChainEnt, whether the current unit is a chain enterprise.
 * The background step posts the request and returns the raw reply. The UI step parses it: for
 * state 100 it stores the is_chain value in the static MyApplication.IsChain, and for any other
 * state it shows the server's error message as a toast.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 查询单位是否为连锁企业
 */
public class IsChainEntTask extends AsyncTask<AppDataBean, Integer, String> {

	private static final String METHOD = "appZlIsChainEnt";

	private Context context;
	private boolean check = false;

	public IsChainEntTask(Context c) {
		super();
		this.context = c;
	}

	@Override
	protected String doInBackground(AppDataBean... params) {
		if (!check) {
			return null;
		}

		publishProgress(0);

		// params is ignored and a fresh request is built from MyApplication, so execute may be
		// called with no arguments.
		AppDataBean app=MyApplication.getAppDataBeanInstance(context, null);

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
				String single = appResult.getDataListValue("is_chain");
				
				// When StringUtil.isEmpty reports is_chain empty, IsChain keeps its previous
				// value. Otherwise the value must parse as a decimal integer.
				if(!StringUtil.isEmpty(single)){
					MyApplication.IsChain=Integer.parseInt(single);
				}
			}else{
				ToastUtil.toast(context, appResult.getErrorMsg());
			}
		}
	}
}
