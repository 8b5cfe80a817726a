/*
 * Hosts the local VehicleManagement.html page in a WebView and exposes this activity to its script
 * as "android", so the page can list, update and delete vehicles, read a vehicle's history and
 * look up models. Each bridge method parses the string the page sends, fills a bean, wraps it with
 * MyApplication.getAppDataBeanInstance and runs the matching task on
 * MyApplication.FIXED_THREAD_POOL_EXECUTOR, handing the task the WebView. Work that must touch the
 * WebView after a bridge call, such as sending back a model list, is posted through uiHandler.
 * Page progress updates also go through uiHandler to start EntBrandTask.
 */
package com.norvinor.jdcm.zl.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.WebViewActivity;
import com.norvinor.jdcm.common.CustomChromeClient;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.JingZongBaseUtil;
import com.norvinor.jdcm.util.PhoneUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.zl.bean.CarInfoHistoryBean;
import com.norvinor.jdcm.zl.bean.CzclglBean;
import com.norvinor.jdcm.zl.bean.DelCarBean;
import com.norvinor.jdcm.zl.bean.UpdateCarInfoBean;
import com.norvinor.jdcm.zl.task.CarInfoHistoryTask;
import com.norvinor.jdcm.zl.task.CzclglTask;
import com.norvinor.jdcm.zl.task.DelCarTask;
import com.norvinor.jdcm.zl.task.EntBrandTask;
import com.norvinor.jdcm.zl.task.UpdateCarInfoTask;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import gawd.util.encrypt.FJGAEncrypt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CzclglActivity extends WebviewBaseActivity {

	private WebView webView;
	/**
	 * Set from the page's "type" field on each getData call and copied into the query bean.
	 */
	private String type = "";
	private final static int APOS_CHOOSE_CAR = 100;
	private String order_code;

	/**
	 * Models for the brand last asked for by getModel. uiHandler message 1 reads this list to
	 * build the reply, so it must be written before that message is sent.
	 */
	private List<String> listclxh = new ArrayList<String>();

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yjtj);
		PhoneUtil.setWindowStatusBarColor(this,R.color.blue);
		webView = (WebView) findViewById(R.id.webview);
		setContext(this, webView);
		WebSettings ws = webView.getSettings();
		ws.setLoadsImagesAutomatically(true);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setAllowFileAccess(true);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setDomStorageEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setAppCacheEnabled(false);
		// This later call replaces the earlier true setting, which leaves the built-in zoom
		// controls off.
		ws.setBuiltInZoomControls(false);
		webView.loadUrl("file:///android_asset/VehicleManagement.html");
		setWebViewClient(webView, "file:///android_asset/VehicleManagement.html");
		// Registers this activity under the script name "android". Each @JavascriptInterface
		// method below can then be called from the page as android.name(...).
		webView.addJavascriptInterface(this, "android");
		webView.setWebChromeClient(new CustomChromeClient(this, new CustomChromeClient.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
				// This runs on every progress update, not once per load. Each update posts message
				// 0 and starts another EntBrandTask through initdata.
				android_iscomplate();
				uiHandler.sendEmptyMessage(0);
			}
        }));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}
	
	@JavascriptInterface
	public String takeTokenResult() {
		// Hands the session token held by MyApplication to the page directly, as the call's return
		// value.
		return MyApplication.getInstance(getContext()).getToken();
	}
	@JavascriptInterface
	public void getModel(String carpri) {
		// The models are not returned to the caller. They are posted to uiHandler, which passes
		// them to the page's brandXHData function.
		listclxh = JingZongBaseUtil.getClxhBybrandName(CzclglActivity.this,carpri);
		uiHandler.sendEmptyMessage(1);
	}
	@JavascriptInterface
	public void getData(String vehiclestring) {
		// Expects a JSON object with type, clxh, clpp, cph, currentpage and pagesize. The two
		// paging values go through Integer.parseInt, so a missing or non-numeric value throws
		// NumberFormatException and no task starts.
		JSONObject json = JSONObject.parseObject(vehiclestring);
		type = json.getString("type");
		String strclxh = json.getString("clxh");
		String strclpp = json.getString("clpp");
		String strcph = json.getString("cph");
		String pageindex= json.getString("currentpage");
		String pagesize= json.getString("pagesize");
		CzclglBean czclgl = new CzclglBean();
		czclgl.setClxh(strclxh);
		czclgl.setClpp(strclpp);
		czclgl.setType(type);
		czclgl.setCph(strcph);
		AppDataBean ad = MyApplication.getAppDataBeanInstance(CzclglActivity.this, czclgl);
		// Paging is set on the wrapper AppDataBean, not on the CzclglBean.
		ad.setCurrentpage(Integer.parseInt(pageindex));
		ad.setPagesize(Integer.parseInt(pagesize));
		new CzclglTask(CzclglActivity.this, webView).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, ad);
	}
	@JavascriptInterface
	public void getUpdateData(String updateString) {
		JSONObject json = JSONObject.parseObject(updateString);
		String strCarid = json.getString("carid");
		String strxz_bxrq = json.getString("insurance_date");
		String strnb_ndjs = json.getString("annual_date");
		String strremark = json.getString("remark");
		String syrzjh = json.getString("syrzjh");
		String syrxm = json.getString("syrxm");
		String syrsjh = json.getString("syrsjh");
		String syrzjlx = json.getString("syrzjlx");
		// is_temp is unboxed into an int, so the page must always send it; a missing key yields
		// null and a NullPointerException here.
		int isTemp = json.getInteger("is_temp");
		UpdateCarInfoBean updateCarInfoBean = new UpdateCarInfoBean();
		updateCarInfoBean.setAnnual_date(strnb_ndjs);
		updateCarInfoBean.setInsurance_date(strxz_bxrq);
		updateCarInfoBean.setCarid(strCarid);
		updateCarInfoBean.setRemark(strremark);
		updateCarInfoBean.setSyrsjh(syrsjh);
		updateCarInfoBean.setSyrxm(syrxm);
		updateCarInfoBean.setSyrzjh(syrzjh);
		updateCarInfoBean.setSyrzjlx(syrzjlx);
		updateCarInfoBean.setIs_temp(isTemp);
		// The id number comes from shared preferences, not from the page.
		String idnum = MyApplication.getInstance(MyApplication.getInstance()).readShareProferences(this, "idnum");
		updateCarInfoBean.setIdcard(idnum);
		AppDataBean m = MyApplication.getAppDataBeanInstance(CzclglActivity.this, updateCarInfoBean);
		new UpdateCarInfoTask(CzclglActivity.this, webView).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, m);
	}
	@JavascriptInterface
	public void getDelData(String carid) {
		// Despite the parameter name, the argument is a JSON object whose "carid" field holds the
		// id.
		JSONObject json = JSONObject.parseObject(carid);
		String carid2 = json.getString("carid");
		DelCarBean delcar = new DelCarBean();
		delcar.setCarid(carid2);
		AppDataBean m = MyApplication.getAppDataBeanInstance(CzclglActivity.this, delcar);
		new DelCarTask(CzclglActivity.this, webView).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, m);
	}
	@JavascriptInterface
	public void getCarInfoHistory(String data) {
		JSONObject json = JSONObject.parseObject(data);
		String carid = json.getString("carid");
		CarInfoHistoryBean car = new CarInfoHistoryBean();
		car.setCarid(carid);
		AppDataBean m = MyApplication.getAppDataBeanInstance(CzclglActivity.this, car);
		new CarInfoHistoryTask(CzclglActivity.this, webView).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, m);
	}
	@JavascriptInterface
	public void addCar() {
		Intent i = new Intent(this,AddCarActivity.class);
		startActivity(i);

	}
	@JavascriptInterface
	public void carMaintenance() {
		Intent i = new Intent(this, WebViewActivity.class);
		// Opens an outside repair-search page in WebViewActivity. Its uid parameter is the value
		// of getDWCODE passed through FJGAEncrypt.decrypt.
		i.putExtra("url", "http://o2o.autozi.com/thirdApi/zn/getRepairSearch.api?uid=" + FJGAEncrypt.decrypt(MyApplication.getInstance(this).getDWCODE()) + "&mchId=YOUR_MCH_ID");
		startActivity(i);
	}

	private void initdata(){
		String userId = "";
		// Started from uiHandler message 0. The task gets the WebView so it can write its results
		// to the page.
		new EntBrandTask(CzclglActivity.this, webView).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, userId);
	}
	// 获取周一日期
	public static String getMondayDayStr(Date d) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cal = Calendar.getInstance();
		cal.setTime(d);

		// Calendar numbers the days from Sunday=1 to Saturday=7. Mapping Sunday to 8 makes it the
		// last day of the week, so a Sunday gives the Monday before it, not the next day.
		int clalendarday = cal.get(Calendar.DAY_OF_WEEK);
		if (clalendarday == 1) {
			clalendarday = 8;
		}
		// 毫秒
		long millis = d.getTime() - (clalendarday - 1) * 3600 * 24 * 1000 + 3600 * 24 * 1000;
		// The subtraction takes (day - 2) whole days off the given instant and keeps its time of
		// day. A Wednesday (4) goes back 2 days, a Sunday (8) back 6 and a Monday (2) not at all.
		// The result is formatted as yyyy-MM-dd in the default time zone.
		d = new Date(millis);
		return format.format(d);
	}
	public void onBackPressed() {
        // The back key goes to the page's back() function. super.onBackPressed is not called, so
        // the activity does not finish here.
        webView.loadUrl("javascript:back()");
	}

	private static String escapeJsString(String s) {
		StringBuilder sb = new StringBuilder(s.length() * 2);
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Built on the thread that creates the activity, so its messages run on that thread. Bridge
	 * calls use it to reach the WebView from there.
	 */
	public Handler uiHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					initdata();
					break;
				case 1:
					String vehicleModel = "";
					// Joins the models with "&". For example, ["X1","X2"] gives "X1&X2&", and the
					// substring below drops the trailing "&" to leave "X1&X2".
					for(int j=0;j<listclxh.size();j++){
						vehicleModel += listclxh.get(j) + "&";
					}
					if (!StringUtil.isEmpty(vehicleModel)){
						vehicleModel = vehicleModel.substring(0,vehicleModel.length()-1);
					}
					// The joined text is escaped before it goes between single quotes in the
					// javascript: URL.
					String Method = "brandXHData('"+escapeJsString(vehicleModel)+"')";
					webView.loadUrl("javascript:"+Method);
					break;
			}
			// Returning false lets the Handler's own handleMessage run as well; for a plain
			// Handler that method does nothing.
			return false;
		}
	});
}
