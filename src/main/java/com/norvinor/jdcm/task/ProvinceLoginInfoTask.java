/*
 * Fetches the list of region login profiles from the server and applies one of them as the app's
 * active configuration. doInBackground posts the appProvinceLoginInfo request and turns each
 * returned entry into a CitySortModel. With exactly one entry it applies that entry at once and
 * tells uiHandler to close the screen; with several it tells uiHandler to show a picker dialog.
 * initLoginInfo, reached from either path, decodes the Base64 fields, writes keys, URLs and region
 * names into SPUtils, SPUtilsProxy and MyApplication, then notifies the CallbackListener.
 * onPostExecute shows a toast when the request failed or returned no entries.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.norvinor.jdcm.i.CallbackListener;
import com.norvinor.jdcm.location.CitySortModel;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppPosDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.SPConstants;
import com.norvinor.jdcm.util.SPUtilsProxy;
import com.norvinor.jdcm.util.StringUtil;
import com.zakj.utilcode.base.util.SPUtils;

import hxl.commons.codec.binary.Base64;

import java.util.ArrayList;
import java.util.List;

public class ProvinceLoginInfoTask extends AsyncTask<AppPosDataBean,Integer,String>{
	private final static String METHOD = "appProvinceLoginInfo";           //获取省份登录信息

	private Context context;                    //上下文
	/**
	 * Set by onPreExecute, so doInBackground returns null without doing anything unless the task
	 * was started through execute.
	 */
	private boolean check = false;              //用于判断任务是否按解释要求执行
	private String show_quyu_name;              //用于展现提示信息
	
	/**
	 * Holders for the chosen region's values; initLoginInfo fills them, decoding the Base64 ones,
	 * and then copies them into MyApplication.
	 */
	private String secretkey;
	private String updateUrl;
	private String webUrl;
	private String appKey;
	private String url;
	private String url_v2;
	private String police_check_url_v2;
	private String quyu_name;
	private String quyu_code;
	private String updateProperty;
	/**
	 * Starts as "0", but initLoginInfo overwrites it with the entry's value as received.
	 */
	private String require_location="0";
	private String quyu_jc;
	private String add_oper_url_v2;
    private String add_ent_info_url_v2;
    private String add_oper2_url_v2;
    private String add_ent_info2_url_v2;
	private String load_image_url;
	private String service_name;
	private String service_code;

	private CallbackListener callbackListener;
	
	/**
	 * Replaced in doInBackground by the parsed entries; the dialog uses the clicked position as an
	 * index into it, and onPostExecute checks whether it is empty, so a failed request leaves it
	 * empty.
	 */
	private List<CitySortModel> list = new ArrayList<CitySortModel>();
	
	private TextView province;                  //用于画面显示地名
	private TextView title_small;
	
	private boolean isfinish = true;            //用于判断选择后是否关闭画面

	/**
	 * Kept in a field so the item listener, which is created before the dialog exists, can dismiss
	 * it after a choice.
	 */
	private AlertDialog alertDialog1 = null;

	public ProvinceLoginInfoTask(Context context ,String show_quyu_name,boolean isfinish,TextView province ,TextView title_small, CallbackListener callbackListener) {
		this.context=context;
		this.show_quyu_name=show_quyu_name;
		this.isfinish = isfinish;
		this.province = province;
		this.title_small = title_small;
		this.callbackListener = callbackListener;
	}
	/**
	 * Created when the task is constructed, so it is bound to that thread's Looper; the dialog and
	 * the finish calls therefore run there, not on the worker thread. Message 0 means there are
	 * several regions to choose from; message 1 means one region has already been applied.
	 */
	public Handler uiHandler = new Handler(new Handler.Callback() {
		@SuppressWarnings("deprecation")
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			case 0: {
				MyApplication.getInstance(context).setIsShowLoginChange("1");
				// Rows show each entry's service_name in server order, so row i maps back to
				// list.get(i); for example, with three entries, tapping the second row applies
				// list.get(1).
				final String[] str_cls = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					str_cls[i] = list.get(i).getService_name();
				}
				AlertDialog.Builder osmDialogBuilder = new AlertDialog.Builder(
						context);
				osmDialogBuilder.setTitle(show_quyu_name);
				osmDialogBuilder.setItems(str_cls,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The choice is stored before the dialog closes and before the
								// activity may finish.
								initLoginInfo(list.get(which));
								alertDialog1.dismiss();
								if (province != null) {
									province.setText(list.get(which).getQuyu_name());
								}
								// isfinish decides whether picking a region also closes the
								// screen; context must be an Activity for this cast.
								if (isfinish) {
									((Activity) context).finish();
								}
							}
						});
				alertDialog1 = osmDialogBuilder.create();
				alertDialog1.show();
			}
				break;
			case 1: {
					// Single-region path: stores "0" where the several-region path stores "1",
					// then closes the screen whatever isfinish says.
					MyApplication.getInstance(context).setIsShowLoginChange("0");
					((Activity) context).finish();
			}
				break;
			default:
				break;
			}
			return false;
		}
	});

	
	
	
	@Override
	protected String doInBackground(AppPosDataBean... params) {
		if(!check){
			return null;
		}
		publishProgress(0);
		String result = null;
		AppPosDataBean getDataBean = params[0];
		// The caller's bean is changed in place: its method is overwritten with METHOD.
		getDataBean.setMethod(METHOD);          //获取地区登录信息
		try {
			result = HttpclientUtil.post(context, getDataBean);
			AppResultBean appResultBean=
					JacksonUtil.parseObj(result, AppResultBean.class);
			if(appResultBean.getState()==100){
				list = filledData(appResultBean);
				// Exactly one entry is applied here on the worker thread, including the
				// CallbackListener call. Zero entries still return "success", and onPostExecute
				// turns that into the fixed failure toast because list is empty.
				if(appResultBean.getDataList().size() == 1){
					initLoginInfo(list.get(0));
					uiHandler.sendEmptyMessage(1);
				}else if(appResultBean.getDataList().size() > 1){
					uiHandler.sendEmptyMessage(0);
				}
				return "success";
			}else{
				return appResultBean.getErrorMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}
	
	
	
	/**
	 * Turns the decoded bytes into text using the platform default charset; a null input and any
	 * decoding exception both yield null.
	 */
	public static String getFromBASE64(String s) {
		if (s == null) 
			return null;
		try {
			byte[] b = Base64.decodeBase64(s);
			return new String(b);
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * 填充地区信息
	 */
	private List<CitySortModel> filledData(AppResultBean appResultBean) {
		// Copies each entry field by field and leaves the values as received, so the Base64 ones
		// are decoded later in initLoginInfo; the result keeps server order and length.
		List<CitySortModel> list = new ArrayList<CitySortModel>();
		for (int i = 0; i < appResultBean.getDataList().size(); i++) {
			CitySortModel quyuloginsortModel = new CitySortModel();
			quyuloginsortModel.setQuyu_name(
				appResultBean.getDataListValue(i, "quyu_name"));
			quyuloginsortModel.setQuyu_code(
					appResultBean.getDataListValue(i, "quyu_code"));
			quyuloginsortModel.setAppkey(
					appResultBean.getDataListValue(i, "appkey"));
			quyuloginsortModel.setQuyu_jc(
					appResultBean.getDataListValue(i, "quyu_jc"));
			quyuloginsortModel.setRequire_location(
					appResultBean.getDataListValue(i, "require_location"));
			quyuloginsortModel.setSecretkey(
					appResultBean.getDataListValue(i, "secretkey"));
			quyuloginsortModel.setWebUrl(
					appResultBean.getDataListValue(i, "webUrl"));
			quyuloginsortModel.setUpdateUrl(appResultBean.getDataListValue(i, "updateUrl"));
			quyuloginsortModel.setUpdateProperty(
					appResultBean.getDataListValue(i, "updateProperty"));
			quyuloginsortModel.setIs_located(
					appResultBean.getDataListValue(i, "is_located"));
			quyuloginsortModel.setUrl(
					appResultBean.getDataListValue(i, "url"));
			quyuloginsortModel.setUrl_v2(appResultBean.getDataListValue(i, "url_v2"));
			quyuloginsortModel.setPolice_check_url_v2(appResultBean.getDataListValue(i, "police_check_url_v2"));
			quyuloginsortModel.setSys_sh_police_check_url(appResultBean.getDataListValue(i, "sys_sh_police_check_url"));
			quyuloginsortModel.setSys_sh_add_oper2_url(appResultBean.getDataListValue(i, "sys_sh_add_oper2_url"));
			quyuloginsortModel.setSys_add_ent_info2_url(appResultBean.getDataListValue(i, "sys_add_ent_info2_url"));
			quyuloginsortModel.setAdd_oper_url_v2(appResultBean.getDataListValue(i, "add_oper_url_v2"));
			quyuloginsortModel.setAdd_ent_info_url_v2(appResultBean.getDataListValue(i, "add_ent_info_url_v2"));
			quyuloginsortModel.setAdd_oper2_url_v2(appResultBean.getDataListValue(i, "add_oper2_url_v2"));
			quyuloginsortModel.setAdd_ent_info2_url_v2(appResultBean.getDataListValue(i, "add_ent_info2_url_v2"));
			quyuloginsortModel.setLoad_image_url(appResultBean.getDataListValue(i, "load_image_url"));
			quyuloginsortModel.setService_code(appResultBean.getDataListValue(i, "service_code"));
			quyuloginsortModel.setService_name(appResultBean.getDataListValue(i, "service_name"));
			quyuloginsortModel.setEnt_company_password_url(appResultBean.getDataListValue(i, "ent_company_password_url"));
			quyuloginsortModel.setApp_forget_password_url(appResultBean.getDataListValue(i, "app_forget_password_url"));
			quyuloginsortModel.setApp_ocr_pay_integral_url(appResultBean.getDataListValue(i, "app_ocr_pay_integral_url"));
			quyuloginsortModel.setApp_ocr_pay_recharge_url(appResultBean.getDataListValue(i, "app_ocr_pay_recharge_url"));
			quyuloginsortModel.setApp_ocr_pay_result_url(appResultBean.getDataListValue(i, "app_ocr_pay_result_url"));
			quyuloginsortModel.setEnt_register_url(appResultBean.getDataListValue(i, "ent_register_url"));
			list.add(quyuloginsortModel);
		}
		return list;
	}

	/**
	 * Runs on the worker thread in the single-entry case and on the Handler's thread after a
	 * dialog choice, and the CallbackListener is called on whichever thread that is.
	 */
	private void initLoginInfo(CitySortModel citySortModel){
		String service_code = citySortModel.getService_code();
		SPUtils.getInstance().put(SPConstants.ProvinceServiceType,service_code);
		// These two URLs are stored as empty strings when the entry has none; the OCR pay URLs
		// below are stored as received.
		SPUtilsProxy.put(SPConstants.ENT_COMPANY_PASSWORD_URL,citySortModel.getEnt_company_password_url()==null?"":citySortModel.getEnt_company_password_url());
		SPUtilsProxy.put(SPConstants.APP_FORGET_PASSWORD_URL,citySortModel.getApp_forget_password_url()==null?"":citySortModel.getApp_forget_password_url());
		SPUtilsProxy.put(SPConstants.APP_OCR_PAY_INTEGRAL_URL,citySortModel.getApp_ocr_pay_integral_url());
		SPUtilsProxy.put(SPConstants.APP_OCR_PAY_RECHARGE_URL,citySortModel.getApp_ocr_pay_recharge_url());
		SPUtilsProxy.put(SPConstants.APP_OCR_PAY_RESULT_URL,citySortModel.getApp_ocr_pay_result_url());
		SPUtilsProxy.put(SPConstants.APP_OCR_PAY_STATEMENT_URL,citySortModel.getApp_ocr_pay_statement_url());
		// The keys, URLs and updateProperty are Base64-decoded here; the region name, code,
		// quyu_jc, require_location and the service fields are used as received.
		appKey = getFromBASE64(citySortModel.getAppkey());
		secretkey = getFromBASE64(citySortModel.getSecretkey());
		url = getFromBASE64(citySortModel.getUrl());
		url_v2 = getFromBASE64(citySortModel.getUrl_v2());
		webUrl = getFromBASE64(citySortModel.getWebUrl());
		quyu_name = citySortModel.getQuyu_name();
		quyu_code=citySortModel.getQuyu_code();
		updateUrl = getFromBASE64(citySortModel.getUpdateUrl());
		updateProperty = getFromBASE64(citySortModel.getUpdateProperty());
		require_location = citySortModel.getRequire_location();
		quyu_jc = citySortModel.getQuyu_jc();
		police_check_url_v2 = getFromBASE64(citySortModel.getPolice_check_url_v2());
        add_oper_url_v2 = getFromBASE64(citySortModel.getAdd_oper_url_v2());
        add_ent_info_url_v2 = getFromBASE64(citySortModel.getAdd_ent_info_url_v2());
        add_oper2_url_v2 = getFromBASE64(citySortModel.getAdd_oper2_url_v2());
        add_ent_info2_url_v2 = getFromBASE64(citySortModel.getAdd_ent_info2_url_v2());
		load_image_url = getFromBASE64(citySortModel.getLoad_image_url());
		this.service_code = citySortModel.getService_code();
		service_name = citySortModel.getService_name();
		MyApplication.getInstance(context).setQuyuName(quyu_name);
		// An empty quyu_code leaves the region code already held by MyApplication unchanged.
		if (!StringUtil.isEmpty(quyu_code)) {
			MyApplication.getInstance(context).setQuyuCode(quyu_code);
		}
		MyApplication.getInstance(context).putSecretKey(appKey, secretkey);
		MyApplication.getInstance(context).setAPPKEY(new StringBuilder(appKey).toString());
		MyApplication.getInstance(context).setUpdateUrl(new StringBuilder(updateUrl).toString());
		MyApplication.getInstance(context).setUpdateProperty(new StringBuilder(updateProperty).toString());
		MyApplication.getInstance(context).setWEBURL(new StringBuilder(webUrl).toString());
		MyApplication.getInstance(context).setFZJG(new StringBuilder(quyu_jc).toString());
		MyApplication.getInstance(context).setURL(new StringBuilder(url).toString());
		MyApplication.getInstance(context).setURLV2(new StringBuilder(url_v2).toString());
		MyApplication.getInstance(context).setPolice_check_url_v2(new StringBuilder(police_check_url_v2).toString());
		MyApplication.getInstance(context).setSys_sh_police_check_url(getFromBASE64(citySortModel.getSys_sh_police_check_url()));
		MyApplication.getInstance(context).setEnt_register_url(getFromBASE64(citySortModel.getEnt_register_url()));
		MyApplication.getInstance(context).setSys_sh_add_oper2_url(getFromBASE64(citySortModel.getSys_sh_add_oper2_url()));
		MyApplication.getInstance(context).setAdd_ent_info_url_v2(new StringBuilder(add_ent_info_url_v2).toString());
        MyApplication.getInstance(context).setAdd_oper_url_v2(new StringBuilder(add_oper_url_v2).toString());
        MyApplication.getInstance(context).setAdd_ent_info2_url_v2(new StringBuilder(add_ent_info2_url_v2).toString());
        MyApplication.getInstance(context).setSys_add_ent_info2_url(getFromBASE64(citySortModel.getSys_add_ent_info2_url()));
        MyApplication.getInstance(context).setAdd_oper2_url_v2(new StringBuilder(add_oper2_url_v2).toString());

		// As with quyu_code, an empty image URL keeps whatever MyApplication already holds.
		if (!StringUtil.isEmpty(load_image_url)) {
			MyApplication.getInstance(context).setLoad_image_url(new StringBuilder(load_image_url).toString());
		}
		if(null!= callbackListener){
			callbackListener.onSuccess();
		}
	}
	

	@Override
	protected void onPreExecute() {
		check = true;
	}

	@Override
	protected void onPostExecute(String result) {
		// The toast is skipped only when the request succeeded with at least one entry; in the
		// several-entry case the dialog finishes the flow.
		if ("success".equals(result) && !list.isEmpty()) {
			return;
		}
		// A fixed failure text replaces an empty result or a success with no entries; otherwise
		// the errorMsg or exception message is shown.
		Toast.makeText(context, StringUtil.isEmpty(result) || "success".equals(result) ? "获取地区信息失败" : result, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
}
