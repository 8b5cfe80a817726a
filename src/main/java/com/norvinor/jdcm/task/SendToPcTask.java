/*
 * Posts a card-swipe request and, on success, opens CarInfoActivity with vehicle and person
 * details and closes the calling screen. Most values come from the map given to the constructor,
 * while sxtime, qctime, shuaka_id and checkstate come from the server reply; doInBackground copies
 * them into fields only when the reply state is 100, and onPostExecute reads those fields to build
 * the Intent. The string result is either the sentinel success or a message to toast, and
 * onPreExecute must run first to set the check flag doInBackground requires.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.norvinor.jdcm.activity.CarInfoActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.ToastUtil;

import java.util.Map;

public class SendToPcTask extends AsyncTask<AppDataBean, Integer, String> {
	private static final String METHOD = "appJdcwxCarShuaKa";
	/**
	 * These fields stay empty strings until a successful reply and carry the data from
	 * doInBackground to onPostExecute.
	 */
	private String wzcjh = "";
	private String personnel_name = "";
	private String hpzl_name = "";
	private String cllx = "";
	private String personnel_cardid = "";
	private String car_color = "";
	private String hpzl = "";
	private String cjh = "";
	private String cph = "";
	private String cllx_name = "";
	private String zjlx = "";
	private String engine_no = "";
	private String factory_info = "";
	private String checkstate = "";
	private String cjh6 = "";
	private String sxtime = "";
	private String qctime = "";
	private String shuaka_id = "";
	private String card_no = "";
	private String province_code = "";

	/**
	 * Passed through unchanged as the flag extra for CarInfoActivity.
	 */
	private boolean flag;
	private boolean check = false;
	private Map<String, String> map;
	private Context context;

	/**
	 * The map must not be null, because its toString is logged here.
	 */
	public SendToPcTask(Context _context, boolean flag, Map map) {
		context = _context;
		this.flag = flag;
		this.map = map;
		LogUtils.d("刷卡获取网络数据:", map.toString());

	}

	@Override
	protected String doInBackground(AppDataBean... params) {
		if (!check)
			return null;
		this.publishProgress(0);
		AppDataBean now_data_bean = params[0];
		now_data_bean.setMethod(METHOD);

		try {
			// 执行数据请求，返回服务器响应
			String http_response;
			// When isJiangSu or isShangHai is true the request goes to getInfoURL; otherwise the
			// default post target of HttpclientUtil is used.
			if (MyApplication.getInstance().isJiangSu() || MyApplication.getInstance().isShangHai()) {
				http_response = HttpclientUtil.post(context, now_data_bean, MyApplication.getInstance(context).getInfoURL());
			} else {
				http_response = HttpclientUtil.post(context, now_data_bean);
			}
			LogUtils.d("刷卡获取网络数据:", http_response);
			// 根据项目，将服务器响应正确解析
			AppResultBean result = JacksonUtil.parseObj(http_response, AppResultBean.class);
			// Only state 100 copies the details; on any other state the fields keep their empty
			// defaults and the server's error text becomes the result.
			if (result.getState() == 100) {
				wzcjh = (map.get("wzcjh"));
				personnel_name = map.get("personnel_name");
				hpzl_name = map.get("hpzl_name");
				cllx = map.get("cllx");
				personnel_cardid = map.get("personnel_cardid");
				car_color = map.get("car_color");
				hpzl = map.get("hpzl");
				cjh = map.get("cjh");
				cjh6 = map.get("cjh6");
				cph = map.get("cph");
				cllx_name = map.get("cllx_name");
				zjlx = map.get("zjlx");
				engine_no = map.get("engine_no");
				factory_info = map.get("factory_info");
				card_no = map.get("card_no");
				province_code = map.get("province_code");

				// These four values come from the reply, not from the map; sxtime is later sent
				// under the extra key time.
				sxtime = result.getDataListValue("sxtime");

				qctime = result.getDataListValue("qctime");
				shuaka_id = result.getDataListValue("shuaka_id");
				checkstate =  result.getDataListValue("checkstate");
				
				return "success";
			} else {
				return result.getErrorMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception with no message makes the result null, and onPostExecute then shows
			// nothing.
			return e.getMessage();
		}
	}

	@Override
	protected void onPreExecute() {
		check = true;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MyApplication.progressDialogShow(context, "正在读取...");
	}

	@Override
	protected void onPostExecute(String result) {

		MyApplication.progressDialogDismiss();
		if (result != null) {
			if ("success".equals(result)) {
				Intent intent = new Intent();
				intent.putExtra("wzcjh", wzcjh);
				intent.putExtra("personnel_name", personnel_name);
				intent.putExtra("hpzl_name", hpzl_name);
				intent.putExtra("cllx", cllx);
				intent.putExtra("personnel_cardid", personnel_cardid);
				intent.putExtra("car_color", car_color);
				intent.putExtra("hpzl", hpzl);
				intent.putExtra("cjh", cjh);
				intent.putExtra("cjh6", cjh6);
				intent.putExtra("cph", cph);
				intent.putExtra("cllx_name", cllx_name);
				intent.putExtra("zjlx", zjlx);
				intent.putExtra("engine_no", engine_no);
				intent.putExtra("factory_info", factory_info);
				intent.putExtra("flag", flag);
				intent.putExtra("time", sxtime);
				intent.putExtra("shuaka_id", shuaka_id);
				// card_no is added only when isHunan is true; the other extras are always sent on
				// success.
				if (MyApplication.getInstance().isHunan()) {
					intent.putExtra("card_no", card_no);
				}
				intent.putExtra("province_code", province_code);
				intent.putExtra("checkstate", checkstate);
				intent.setClass(context, CarInfoActivity.class);
				// The context must be an Activity, because it is cast and finished right after the
				// new screen starts.
				context.startActivity(intent);
				((Activity) context).finish();
			} else {
				// On failure the server or exception message is toasted first, then a fixed
				// failure notice.
				ToastUtil.toast(context,result);
				ToastUtil.toast(context, "刷卡失败");
			}
		}

	}

}
