/*
 * Submits a pickup registration for the current unit and reports the outcome. publishProgress in
 * doInBackground shows a progress dialog; the worker then fills the unit code from MyApplication,
 * posts the request and turns state 100 into "success" and anything else into an error text.
 * onPostExecute always hides the progress dialog first. On success it notifies the
 * CallbackListener and shows a confirmation dialog; on failure it shows a toast.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.norvinor.jdcm.i.CallbackListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.ActivityUtils;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

public class QcTask extends AsyncTask<AppDataBean,Integer,String>{
	private final static String METHOD = "appJdcwxQc";     //取车登记

	private Context context;                //上下文
	/**
	 * Set only in onPreExecute, so doInBackground does nothing unless the task was started through
	 * execute.
	 */
	private boolean check = false;          //用于判断任务是否按解释要求执行

	private CallbackListener callbackListener;

	public QcTask(Context context, CallbackListener callbackListener) {
		this.context=context;
		this.callbackListener = callbackListener;
	}
	
	@Override
	protected String doInBackground(AppDataBean... params) {
		
		if(!check){
			return null;
		}
		publishProgress(0);
		String result = null;
		AppDataBean getDataBean = params[0];
		// The stored DWCODE is decrypted with FJGAEncrypt before being sent, overwriting any
		// dwcode already on the caller's bean.
		getDataBean.setDwcode(FJGAEncrypt.decrypt(
				MyApplication.getInstance(context).getDWCODE()));
		//取车登记
		getDataBean.setMethod(METHOD);
		LogUtils.d("QcTask发出数据:", getDataBean);
		try {
			result = HttpclientUtil.post(context, getDataBean);
			LogUtils.d("QcTask获取接收数据中内部数据:", result);
			AppResultBean appResultBean1 = JacksonUtil.parseObj(result, AppResultBean.class);
			
			if(appResultBean1.getState() == 100){
				return "success";
			}else{
				return appResultBean1.getErrorMsg();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to toString when there is no message, so a failure never yields null,
			// which onPostExecute would skip without a toast.
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}

	@Override
	protected void onPreExecute() {
		check = true;
	}

	@Override
	protected void onPostExecute(String result) {
		MyApplication.progressDialogDismiss();
		if(result != null){
			if("success".equals(result)){
				if(null!= callbackListener){
					callbackListener.onSuccess();
				}
				// Not cancellable, so the only way out is OK, which returns RESULT_OK to the
				// calling screen and closes it.
				AlertDialog dialog = new AlertDialog.Builder(this.context)
						.setTitle("取车登记成功").setCancelable(false).setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();

								((Activity) context).setResult(Activity.RESULT_OK, intent);
								((Activity) context).finish();
							}
						}).create();
				if (ActivityUtils
						.dialogCanShow(this.context)) {
					dialog.show();
				}
			}else{
				ToastUtil.toast(context, result);
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MyApplication.progressDialogShow(context, "数据提交中...");
	}
}
