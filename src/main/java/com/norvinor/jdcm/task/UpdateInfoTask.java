/*
 * Asks the server for the latest version record, decides whether this install should be offered
 * it, and shows an update dialog that opens the download address. doInBackground compares the
 * server version code with the installed one, checks the comma-separated region list against the
 * app's region code, and packs the result into a JdcwxAppUpdateBean; onPostExecute then filters by
 * version and device model and picks a forced or optional dialog. With isShowInfo set, an
 * up-to-date install gets a toast through uihandler instead.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.norvinor.jdcm.bean.JdcwxAppUpdateBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.ActivityUtils;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppPosDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.view.UpdateDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class UpdateInfoTask extends AsyncTask<AppPosDataBean, Integer, JdcwxAppUpdateBean> {
	private static final String METHOD = "appJdcVersionInfo";
	private Context context;
	/**
	 * Set only by the two-argument constructor; when true, an up-to-date install is told so
	 * instead of getting no feedback.
	 */
	private boolean isShowInfo = false;

	public UpdateInfoTask(Context _context) {
		context = _context;
	}

	public UpdateInfoTask(Context _context, boolean isShowInfo) {
		context = _context;
		this.isShowInfo = isShowInfo;
	}

	@Override
	protected JdcwxAppUpdateBean doInBackground(AppPosDataBean... params) {
		// There is no check flag in this task, and onProgressUpdate is empty, so this call shows
		// nothing.
		this.publishProgress(0);
		AppPosDataBean now_data_bean = params[0];
		now_data_bean.setMethod(METHOD);
		LogUtils.d("配置更新发出去数据", "环境请求地址" + now_data_bean);
		try {
			// 执行数据请求，返回服务器响应
			String http_response = HttpclientUtil.post(context, now_data_bean);
			LogUtils.d("配置更新发出去数据result", "环境请求地址result" + http_response);
			// 根据项目，将服务器响应正确解析
			AppResultBean result = JacksonUtil.parseObj(http_response, AppResultBean.class);

			// A reply with no data rows yields null, so onPostExecute shows no dialog.
			if (result.getDataList() == null || result.getDataList().size() == 0) {
				return null;
			}

			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			int localVersion = packInfo.versionCode; // 当前版本号
			String localVersionName = packInfo.versionName;

			// The update directory is created here if absent, before any version decision is made.
			File file = new File(MyApplication.SDCARD_UPDATE_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}
			// A missing or non-numeric version_code throws, and the catch turns that into null.
			int serVersion = Integer.parseInt(result.getDataListValue("version_code"));
			// Example: installed 12 and server 12 with isShowInfo true gives the up-to-date toast;
			// without isShowInfo the task goes on, and onPostExecute later drops the bean because
			// 12 is not below 12.
			if (isShowInfo && localVersion >= serVersion) {
				uihandler.sendEmptyMessage(0);
				return null;
			}
			String appurl = result.getDataListValue("appurl");// 更新地址
			String version_name = result.getDataListValue("version_name");// 更新版本号
			String must_update = result.getDataListValue("must_update");
			String update_province = result.getDataListValue("update_province");
			String brands = result.getDataListValue("brands");
			List<String> brandList = null;
			if (!StringUtil.isEmpty(brands)) {
				// brands is split on commas into the model names for which onPostExecute shows no
				// dialog.
				brandList = Arrays.asList(brands.split("[,]"));
			}
			// An empty file_length after getSelfValue counts as 0; any other text must parse as a
			// long or the catch returns null.
			Long file_length = Long
					.parseLong(AllUtil.getSelfValue(result.getDataListValue("file_length")).equals("") ? "0"
							: AllUtil.getSelfValue(result.getDataListValue("file_length")));
			 // An empty update_province matches no region, so null is returned.
			 if (!StringUtil.isEmpty(update_province)) {
				String[] update_province_arr = update_province.split("[,]");
				for (int i = 0; i < update_province_arr.length; i++) {
					 // The region code must equal one comma-separated entry, or the whole field
					 // must be exactly 0: with 32,31 a region of 31 matches the second entry,
					 // while 0 alone matches every region.
					 if (MyApplication.getInstance(context).getQuyuCode().equals(update_province_arr[i]) || "0".equals(update_province)) {
						String remark = result.getDataListValue("remark");// 升级描述
					    JdcwxAppUpdateBean bean = new JdcwxAppUpdateBean();
						bean.setAppurl(appurl);
						bean.setFileLength(file_length);
						bean.setNowVersionCode(localVersion);
						bean.setVersionCode(serVersion);
						bean.setVersionName(version_name);
						bean.setNowVersionName(localVersionName);
						bean.setBrands(brandList);
						bean.setMust_update(must_update);
						bean.setDesc(remark);
						return bean;
					}
				}
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}

	@Override
	protected void onPostExecute(final JdcwxAppUpdateBean result) {
		// Both the shared progress dialog and MyApplication.dialog are closed before any early
		// return.
		MyApplication.progressDialogDismiss();
		if (MyApplication.dialog != null && MyApplication.dialog.isShowing())
			MyApplication.dialog.dismiss();
		if (result == null)
			return;
		/* 根据机型判断，若机型未开启可更新设置，则return */
		if(result.getNowVersionCode()>=result.getVersionCode()) return;
		List<String> lstBrands = result.getBrands();
		if(lstBrands!=null && lstBrands.contains(Build.MODEL)) return;
		// A must_update of 1 gives a dialog that back press and outside touches cannot close; any
		// other value gives the default dialog.
		if ("1".equals(result.getMust_update())) {
			final UpdateDialog updateDialog = new UpdateDialog(context);
			updateDialog.setMustUpdate(true);
			updateDialog.setCancelable(false);
			updateDialog.setCanceledOnTouchOutside(false);
			updateDialog.set_remark(result.getDesc());
			updateDialog.set_version_name(result.getVersionName());
			updateDialog.setUpdateOnclickListener(new UpdateDialog.onUpdateOnclickListener() {
				@Override
				public void onUpdateClick() {
					Intent intent = new Intent();
					// The download address is opened with a VIEW intent, and the context is cast
					// to Activity to start it.
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(result.getAppurl());
					intent.setData(content_url);
					((Activity) context).startActivity(intent);
					updateDialog.dismiss();
				}
			});
			// 弹窗
			if (ActivityUtils.dialogCanShow(context))
				updateDialog.show();
		} else {
			final UpdateDialog updateDialog = new UpdateDialog(context);
			updateDialog.set_remark(result.getDesc());
			updateDialog.set_version_name(result.getVersionName());
			updateDialog.setUpdateOnclickListener(new UpdateDialog.onUpdateOnclickListener() {
				@Override
				public void onUpdateClick() {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(result.getAppurl());
					intent.setData(content_url);
					((Activity) context).startActivity(intent);
					updateDialog.dismiss();
				}
			});
			// 弹窗
			if (ActivityUtils.dialogCanShow(context))
				updateDialog.show();
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the task, so the
	 * task must be built on a thread with a Looper, normally the main thread, for the toast sent
	 * from doInBackground to run there.
	 */
	Handler uihandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				ToastUtil.toast(context, "已经是最新版本");
			}
		}
	};

}
