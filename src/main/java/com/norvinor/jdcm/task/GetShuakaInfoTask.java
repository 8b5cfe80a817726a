/*
 * Reads a vehicle card's data through the server and passes the chosen vehicle and owner record
 * on. doInBackground posts the caller's AppDataBean to the info URL and counts the returned
 * records. With one record it copies the fields at once. With several it builds a plate-number
 * picker whose click copies the picked record. onPostExecute then calls next() directly or shows
 * that picker. next() either sends the record onward through SendToPcTask or opens a detail or web
 * activity, depending on the "from" value given to the constructor.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.norvinor.jdcm.activity.WeizhangDetailActivity;
import com.norvinor.jdcm.activity.WzclWebActivity;
import com.norvinor.jdcm.bean.JdcwxAppSendToPcBean;
import com.norvinor.jdcm.bean.JdcwxAppShuakaInfoBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.util.ZakjCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 刷卡获取车辆及车主信息
 */
public class GetShuakaInfoTask extends AsyncTask<AppDataBean, Integer, String> {

	/**
	 * Must be an Activity: onProgressUpdate, next() and the picker all cast it or use it as a
	 * window context.
	 */
	private Context context;
	private static final String METHOD = "appJdcwxShuakaInfo";
	private AppDataBean appData;
	/**
	 * Set only in onPreExecute; if it is false, doInBackground returns null and onPostExecute does
	 * nothing.
	 */
	private boolean check = false;
	/**
	 * Not read here; it is passed unchanged to SendToPcTask.
	 */
	private boolean flag = false;
	/**
	 * Collects the selected record's fields for SendToPcTask. It lives as long as the task, so a
	 * second next() call overwrites the same keys.
	 */
	private Map<String, String> map;
	/**
	 * Number of records returned. onPostExecute shows the picker when it is above 1, calls next()
	 * when it is 1, and does nothing when it is 0.
	 */
	private int count = 0;
	/**
	 * Built in the background only when more than one record came back, and shown later on the UI
	 * thread.
	 */
	private AlertDialog.Builder builder;
	/**
	 * Chooses the branch in next(): empty sends to PC, "setting" opens an activity, and any other
	 * value does nothing.
	 */
	private String from;

	// 名字
	private String personnel_name;
	// 证件号码
	private String personnel_cardid;
	// 号牌种类名称
	private String hpzl_name;
	// 车辆类型代码
	private String cllx;
	// 车辆识别码
	private String wzcjh;
	// 车辆型号
	private String factory_info;
	private String engine_no;

	private String zjlx;
	private String cph;

	/** 省份代码 */
	private String province_code;

	/** 卡号 */
	private String card_no;

	private String hpzl;

	private String cjh, cjh6;

	private String cllx_name;

	private String car_color;
	
	/**
	 * Set by the caller before execution; next() reads it for the card_no entries.
	 */
	public String getCardNo() {
		return card_no;
	}

	public void setCardNo(String card_no) {
		this.card_no = card_no;
	}

	public GetShuakaInfoTask(Context context, boolean flag, String from) {
		this.context = context;
		this.flag = flag;
		this.map = new HashMap<String, String>();
		this.from = from;
	}

	@Override
	protected String doInBackground(AppDataBean... params) {

		// Without onPreExecute having run, no request is made.
		if (!check) {
			return null;
		}

		// Triggers onProgressUpdate on the UI thread, which shows the progress dialog.
		publishProgress(0);
		// Kept in a field because next() later casts its payload to JdcwxAppShuakaInfoBean to read
		// ef15_data.
		appData = params[0];
		appData.setMethod(METHOD);
		LogUtils.d("刷卡传出去数据"+appData);
		try {
			String returnVal = HttpclientUtil.post(context, appData,
					MyApplication.getInstance(context)
						.getInfoURL());
			final AppResultBean resultBean = JacksonUtil.parseObj(
					returnVal, AppResultBean.class);
			// State 100 marks success; any other state returns the server's error text for a
			// toast.
			if (resultBean.getState() == 100) {
				count = resultBean.getDataList().size();
				if (resultBean.getDataList().size() == 1) {
					// 车辆唯一识别码
					wzcjh = resultBean.getDataListValue(
							"wzcjh");
					// 车主姓名
					personnel_name = resultBean.getDataListValue(
							"personnel_name");
					// 号牌种类名称
					hpzl_name = resultBean.getDataListValue("hpzl_name");
					// 车辆类型
					cllx = resultBean.getDataListValue(
							"cllx");
					// 证件号码
					personnel_cardid = resultBean.getDataListValue(
							"personnel_cardid");
					// 车身颜色
					car_color = resultBean.getDataListValue(
							"car_color");
					hpzl = resultBean.getDataListValue(
							"hpzl");
					cjh = resultBean.getDataListValue(
							"cjh");
					cjh6 = resultBean.getDataListValue("cjh6");
					cph = resultBean.getDataListValue(
							"cph");
					cllx_name = resultBean.getDataListValue("cllx_name");
					zjlx = resultBean.getDataListValue(
							"zjlx");
					engine_no = resultBean.getDataListValue(
							"engine_no");
					factory_info = resultBean.getDataListValue(
							"factory_info");
					province_code = resultBean
							.getDataListValue("province_code");

				} else {
					// Plate numbers are kept in record order, so the clicked position "which"
					// indexes the same record.
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < resultBean.getDataList().size(); i++) {
						list.add(resultBean.getDataListValue(i, "cph"));
					}
					// Only created here; it is shown from onPostExecute on the UI thread.
					builder = new AlertDialog.Builder(context);
					builder.setTitle("请选择要维修的车辆");
					builder.setItems(
							list.toArray(new String[list.size()]),
							new DialogInterface.OnClickListener() {
								// Runs on the UI thread after the user picks a plate. It copies
								// that record's fields and calls next() itself, because
								// onPostExecute has already returned.
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 车辆唯一识别码
									wzcjh = resultBean.getDataListValue(
											which, "wzcjh");
									// 车主姓名
									personnel_name = resultBean.getDataListValue(
											which, "personnel_name");
									// 号牌种类名称
									hpzl_name = resultBean.getDataListValue(
											which, "hpzl_name");
									// 车辆类型
									cllx = resultBean.getDataListValue(
											which, "cllx");
									// 证件号码
									personnel_cardid = resultBean.getDataListValue(
											which, "personnel_cardid");
									// 车身颜色
									car_color = resultBean.getDataListValue(
											which, "car_color");
									hpzl = resultBean.getDataListValue(
											which, "hpzl");
									cjh = resultBean.getDataListValue(
											which, "cjh");
									cjh6 = resultBean.getDataListValue(which, "cjh6");
									cph = resultBean.getDataListValue(
											which, "cph");
									cllx_name = resultBean.getDataListValue(
											which, "cllx_name");
									zjlx = resultBean.getDataListValue(
											which, "zjlx");
									engine_no = resultBean.getDataListValue(
											which, "engine_no");
									factory_info = resultBean.getDataListValue(
											which, "factory_info");
									province_code = resultBean.getDataListValue(which, "province_code");
									next();
								}
							});
				}
				// Returned even for zero records; onPostExecute decides from count what to do.
				return "success";
			} else {
				return resultBean.getErrorMsg();
			}
		} catch (Exception e) {
			// The exception text then reaches the user as a toast through onPostExecute.
			e.printStackTrace();
			// If the exception has no message its description is shown instead.
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground.
		check = true;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		// Skips the dialog once the activity is finishing.
		if (context != null && !((Activity) context).isFinishing()) {
			MyApplication.progressDialogShow(context, "获取信息中...");
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Dismissed first so every outcome, including errors, clears the dialog.
		MyApplication.progressDialogDismiss();
		if (result != null) {
			if (result.contains("success")) {
				if (count > 1) {
					AlertDialog dialog = builder.create();
					// Gives the picker dialog a white window background.
					dialog.getWindow().setBackgroundDrawableResource(
							android.R.color.white);
					dialog.show();
				} else if (count == 1) {
					next();
				}
			} else {
				// Any other non-null result is shown as is: a server error message or an
				// exception's text.
				ToastUtil.toast(context, result);
			}
		}
	}

	/**
	 * Always called on the UI thread, from onPostExecute or the picker click.
	 */
	private void next() {
		// Empty "from" sends the record on to the PC side.
		if (StringUtil.isEmpty(from)) {
			// 车辆唯一识别码
			map.put("wzcjh", wzcjh);
			// 车主姓名
			map.put("personnel_name",
					personnel_name);
			// 号牌种类名称
			map.put("hpzl_name", hpzl_name);
			// 车辆类型
			map.put("cllx", cllx);
			// 证件号码
			map.put("personnel_cardid",
					personnel_cardid);
			// 车身颜色
			map.put("car_color",
					car_color);
			map.put("hpzl", hpzl);
			map.put("cjh", cjh);
			map.put("cjh6", cjh6);
			map.put("cph", cph);
			map.put("cllx_name", cllx_name);
			map.put("zjlx", zjlx);
			map.put("engine_no", engine_no);
			map.put("factory_info", factory_info);
			map.put("province_code", province_code);
			// card_no is added only when a card number was set and isHunan() is true.
			if (!StringUtil.isEmpty(getCardNo()) && MyApplication.getInstance().isHunan()) {
				map.put("card_no", getCardNo());
			}
			JdcwxAppSendToPcBean bean = new JdcwxAppSendToPcBean();
			bean.setClcjh(wzcjh);
			bean.setCzname(personnel_name);
			bean.setHpzl(hpzl);
			bean.setCsys(car_color);
			JdcwxAppShuakaInfoBean jdcwxAppShuakaInfoBean = ((JdcwxAppShuakaInfoBean) appData.getO());
			// Takes characters 20 to 39 as the serial, so ef15_data must be at least 40 characters
			// long or substring throws.
			String e = jdcwxAppShuakaInfoBean.getEf15_data().substring(20, 40);
			bean.setApp_serial(e);
			bean.setFid("HD100");
			bean.setCkrxm(personnel_name);
			bean.setCkrzjh(personnel_cardid);
			bean.setCkrzjlb(zjlx);
			bean.setCllx(cllx);
			bean.setClxh(factory_info);
			bean.setClph(cph);
			bean.setClfdjh(engine_no);
			bean.setApp_type(1);
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Joined with commas: OS release, brand, then the unique ID.
			bean.setDevice_type(android.os.Build.VERSION.RELEASE + ","
					+ android.os.Build.BRAND + "," + ZakjCommonUtils.getUniqueID());
			AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(
					context, bean);
			// Runs on the shared fixed pool with this task's flag and map.
			new SendToPcTask(context, flag, map).executeOnExecutor(
					MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
		} else if("setting".equals(from)){
			System.out.println("卡号3：" + card_no);
			Intent i = new Intent();
			i.putExtra("cjh", cjh);
			i.putExtra("cph", cph);
			i.putExtra("hpzl", hpzl);
			i.putExtra("personnel_name",
					personnel_name);
			i.putExtra("personnel_cardid",
					personnel_cardid);
			i.putExtra("engine_no", engine_no);
			i.putExtra("province_code", province_code);
			// When province_code is "43", a web page is opened with a URL built from the record;
			// otherwise WeizhangDetailActivity is opened.
			if("43".equals(province_code)){
				Map<String,String> params = new HashMap<String,String>();
				params.put("lycode", "50001");
				params.put("hphm", cph);
				params.put("hpzl", hpzl);
				// Keeps the last six characters, e.g. "AB12345678" gives "345678". A shorter
				// engine_no is kept whole.
				params.put("fdjh", engine_no == null ? null : engine_no.substring(Math.max(0, engine_no.length()-6), engine_no.length()));
				params.put("zsxm", personnel_name);
				params.put("sjhm", "13000000000");
				params.put("jszh", personnel_cardid);
				params.put("wsbj", "0");
				// Build.SERIAL is used as the device identifier.
				params.put("deviceId", android.os.Build.SERIAL);
				// yhkh is included only when isHunan() is true. It may be null if no card number
				// was set.
				if (MyApplication.getInstance().isHunan()) {
					params.put("yhkh", card_no);
				}
				// The map is serialized by fastjson, then Base64 is applied with NO_WRAP so the
				// value stays on one line inside the query string.
				String json = com.alibaba.fastjson.JSON.toJSONString(params);
				String encode = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
				// Only "+" is percent-encoded, so it is not read as a space in the query
				// parameter.
				encode = encode.replace("+", "%2B");
				String url = "https://www.hn122122.com:8877/GABMHtml5Web/loginconfirm.do?userId=" + encode;
				i.putExtra("url", url);
				i.setClass(context, WzclWebActivity.class);
			} else{
				i.setClass(context, WeizhangDetailActivity.class);
			}
			((Activity)context).startActivity(i);
			
		}
	}

}
