/*
 * Fetches customer-service contact details from the server in the background and shows them in a
 * dialog. onPreExecute sets the check flag, doInBackground posts the request and stores the
 * returned phone and message in fields, and onPostExecute reads those fields on the UI thread. The
 * background result string doubles as a status: "success" opens the dialog, and any other non-null
 * text is toasted as an error. Devices whose model starts with APOS or N5 get a plain confirmation
 * dialog, while all others get a button that opens the dialer.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.norvinor.jdcm.activity.MainActivity_;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.ActivityUtils;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

public class ForgetPasswordTask extends AsyncTask<AppDataBean, Integer, String> {
	
	
	/**
	 * Method name written into the request bean on every call this task makes.
	 */
	private static final String METHOD = "appJdcwxForgetPassword";
	/**
	 * Set true only in onPreExecute, so doInBackground returns null and onPostExecute does nothing
	 * unless the task was started through execute.
	 */
	private boolean check = false;
    private Context context;
    /**
     * phone and message are filled on the worker thread when the server answers with state 100 and
     * are read later in onPostExecute; otherwise they stay empty strings.
     */
    String phone = "";
    String message = "";
    
	public ForgetPasswordTask(Context context) {
		this.context = context;
	}
	
	@Override
	protected String doInBackground(AppDataBean... params) {
		if(!check){
			return null;
		}
		// Triggers onProgressUpdate on the UI thread, which shows the progress dialog;
		// onPostExecute dismisses it again.
		publishProgress(0);
		// Only the first bean is used, and the caller must pass at least one because this line
		// sits outside the try block.
		AppDataBean appDataBean = params[0];
		appDataBean.setMethod(METHOD);
		// The stored unit code is passed through FJGAEncrypt.decrypt before it goes into the
		// request.
		appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
		try {
			String responseJson = HttpclientUtil.post(context, appDataBean);
			AppResultBean appResultBean = JacksonUtil.parseObj(responseJson, AppResultBean.class);
			// State 100 marks success; any other state returns the server's error text, which
			// onPostExecute shows as a toast.
			if (appResultBean.getState() == 100) {
				phone = appResultBean.getDataListValue("forget_phone");
				message = appResultBean.getDataListValue("forget_message");
				return "success";
			} else {
				return appResultBean.getErrorMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The exception message becomes the result and is toasted; if the message is null,
			// onPostExecute shows nothing.
			return e.getMessage();
		}
		
		
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		check = true;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MyApplication.progressDialogShow(context,"正在获取客服信息...");
	}
	
	@Override
	protected void onPostExecute(String result) {
		MyApplication.progressDialogDismiss();
		if(null != result){
			if("success".equals(result)){
				// The model prefix picks the dialog style: APOS or N5 models get only a confirm
				// button, and every other device gets a dial button.
				if(Build.MODEL.startsWith("APOS") || Build.MODEL.startsWith("N5")){
					AlertDialog alertDialog = new AlertDialog.Builder(context)//
					.setTitle(MyApplication.getInstance().getFeedBackTxt())//
					.setMessage(message+phone)//
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {//
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
					// The dialog is shown only when ActivityUtils.dialogCanShow allows it for this
					// context.
					if ( ActivityUtils.dialogCanShow(context) ) {
						alertDialog.show();
					}
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(context)//
					.setTitle(MyApplication.getInstance().getFeedBackTxt())//
					.setMessage(message+phone)//
					.setPositiveButton("立即拨打", new DialogInterface.OnClickListener() {//
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// ACTION_DIAL with a tel: URI opens the dialer with the number filled
							// in, without placing the call; for example, phone "12345" becomes
							// "tel:12345".
							Intent intent = new Intent("android.intent.action.DIAL");
							intent.setData(Uri.parse("tel:" + phone));// url:统一资源定位符
							// uri:统一资源标示符（更广）
							//检查是否有能够处理这个意图的应用程序
							if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
								context.startActivity(intent);
							}
						}
					}).create();
					if ( ActivityUtils.dialogCanShow(context) ) {
						alertDialog.show();
					}
				}
			} else {
				ToastUtil.toast(context, result);
			}
		}
	}
	
	private void toIndex(){
		MainActivity_.intent(context).start();
		((Activity)context).finish();
	}

}
