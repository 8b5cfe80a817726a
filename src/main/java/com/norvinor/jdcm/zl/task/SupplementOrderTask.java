/*
 * Submits a supplementary order with method appZlSupplementOrder and the decrypted unit code, and
 * returns the raw reply. On the UI thread, a state of 100 calls the optional CallbackListener,
 * shows "添加成功" and finishes the activity. Any other state shows the server's error message as a
 * toast. A failed request returns null and only dismisses the progress dialog.
 */
package com.norvinor.jdcm.zl.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.i.CallbackListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 补单受理
 */
public class SupplementOrderTask extends AsyncTask<AppDataBean, Integer, String> {

	private static final String METHOD = "appZlSupplementOrder";

	private Context context;
	private CallbackListener callbackListener;
	private boolean check = false;

	public SupplementOrderTask(Context c,CallbackListener callbackListener) {
		super();
		this.context = c;
		this.callbackListener=callbackListener;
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
			AppResultBean appResult = JacksonUtil.parseObj(appResultBean,
					AppResultBean.class);
			if (appResult.getState() == 100) {
				// The listener may be null. It runs before the toast and before the activity
				// closes.
				if(callbackListener!=null){
					callbackListener.onSuccess();
				}
				// The context passed to the constructor must be an Activity, because it is cast to
				// one and finished right after this toast.
				ToastUtil.toast(context, "添加成功");
				((Activity)context).finish();
			}else{
				ToastUtil.toast(context, appResult.getErrorMsg());
			}
		}
	}
}
