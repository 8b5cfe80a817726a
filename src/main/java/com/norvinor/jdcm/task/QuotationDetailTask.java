/*
 * Loads one quotation's details and fills the given views with them. doInBackground posts
 * appJdcEnquiryDetail and always returns an AppResultBean, turning exceptions into an error bean.
 * onPostExecute sorts the data-list entries by their type field into the parts list, the
 * maintenance list or the other-remark text, and shows each section that receives an entry. It
 * then sets each list's height from its rows so that all rows show. The adapters built there are
 * exposed through the two getters.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvinor.jdcm.adapter.QuotationDetailAdapter;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuotationDetailTask extends AsyncTask<AppDataBean,Integer,AppResultBean>{
	private final static String METHOD = "appJdcEnquiryDetail";  //用于获取报价详情

	private Context context;                //上下文
	/**
	 * Set only in onPreExecute; without it doInBackground returns null and onPostExecute does
	 * nothing.
	 */
	private boolean check = false;          //用于判断任务是否按解释要求执行
	
	private ListView part_list;
	private ListView maintain_list;
	private TextView other;
	private LinearLayout part_layout;
	private LinearLayout maintain_layout;
	private LinearLayout other_layout;
	private TextView model;
	
	private QuotationDetailAdapter part_adapter;
	private QuotationDetailAdapter maintain_adapter;
	
	
	public QuotationDetailTask(Context context, ListView part_list,
			ListView maintain_list, TextView other, LinearLayout part_layout,
			LinearLayout maintain_layout, LinearLayout other_layout,
			TextView model) {
		this.context=context;
		this.other = other;
		this.part_list = part_list;
		this.maintain_list = maintain_list;
		this.part_layout = part_layout;
		this.maintain_layout = maintain_layout;
		this.other_layout = other_layout;
		this.model = model;
	}
	
	
	@Override
	protected AppResultBean doInBackground(AppDataBean... params) {
		
		if(!check){
			return null;
		}
		publishProgress(0);
		AppResultBean appResultBean = null;
		AppDataBean getDataBean = params[0];
		getDataBean.setMethod(METHOD);
		try {
			String result = HttpclientUtil.post(context, getDataBean);
			appResultBean = JacksonUtil.parseObj(result, AppResultBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			// An exception becomes an error bean carrying its message, which onPostExecute then
			// shows as a toast through the non-100 branch.
			appResultBean = MyApplication.getAppResultBeanError(e.getMessage());
		}
		return appResultBean;
	}

	@Override
	protected void onPreExecute() {
		check = true;
	}

	@Override
	protected void onPostExecute(AppResultBean result) {
		MyApplication.progressDialogDismiss();
		if(result != null){
			if(result.getState() == 100){
				// The model text comes from the single-argument getDataListValue, separate from
				// the per-entry reads below.
				model.setText(result.getDataListValue("car_model"));
				List<Map<String, String>> datalist1 = new ArrayList<Map<String,String>>();
				List<Map<String, String>> datalist2 = new ArrayList<Map<String,String>>();
				for (int i = 0; i < result.getDataList().size(); i++) {
					Map<String, String> data = new HashMap<String, String>();
					data.put("part_id" , result.getDataListValue(i, "part_id"));
					data.put("part_name" , result.getDataListValue(i, "part_name"));
					data.put("type" , result.getDataListValue(i, "type"));
					data.put("image_id" , result.getDataListValue(i, "image_id"));
					data.put("remark" , result.getDataListValue(i, "remark"));
					// type is trimmed before comparison, so " 1" counts as a part. Type 1 goes to
					// the parts list, type 2 to the maintenance list, type 3 only sets the remark
					// text (a later type 3 replaces an earlier one), and any other type is
					// dropped.
					if(result.getDataListValue(i, "type").trim().equals("1")){
						part_layout.setVisibility(View.VISIBLE);
						datalist1.add(data);
					}else if(result.getDataListValue(i, "type").trim().equals("2")){
						maintain_layout.setVisibility(View.VISIBLE);
						datalist2.add(data);
					}else if(result.getDataListValue(i, "type").trim().equals("3")){
						other_layout.setVisibility(View.VISIBLE);
						other.setText(result.getDataListValue(i, "remark"));
					}
				}
				// Both adapters are created even when empty, so the getters return non-null after
				// a successful load.
				part_adapter = new QuotationDetailAdapter(context, datalist1);
				maintain_adapter = new QuotationDetailAdapter(context, datalist2);
				part_list.setAdapter(part_adapter);
				maintain_list.setAdapter(maintain_adapter);
				
				// 按单项高度撑开列表，使其完整显示
				ViewGroup.LayoutParams params = part_list.getLayoutParams();
				if(part_adapter.getCount() > 0){
					View view = part_adapter.getView(0, null, part_list);
					// measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural
					// height.
					view.measure(0, 0);
					params.height = view.getMeasuredHeight() * part_adapter.getCount() + part_list.getDividerHeight() * part_adapter.getCount();
					part_list.setLayoutParams(params);
				}
				
				ViewGroup.LayoutParams params2 = maintain_list.getLayoutParams();
				if(maintain_adapter.getCount() > 0){
					View view2 = maintain_adapter.getView(0, null, maintain_list);
					view2.measure(0, 0);
					params2.height = view2.getMeasuredHeight() * maintain_adapter.getCount() + maintain_list.getDividerHeight() * maintain_adapter.getCount();
					maintain_list.setLayoutParams(params2);
				}
			}else{
				ToastUtil.toast(context, result.getErrorMsg());
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Shown for the publishProgress(0) in doInBackground and hidden at the start of
		// onPostExecute.
		MyApplication.progressDialogShow(context, "查询中...");
	}


	/**
	 * Null until onPostExecute has handled a state-100 result.
	 */
	public QuotationDetailAdapter getPart_adapter() {
		return part_adapter;
	}


	public QuotationDetailAdapter getMaintain_adapter() {
		return maintain_adapter;
	}
}
