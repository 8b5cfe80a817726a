/*
 * Loads the list of swiped-card vehicle records from the server and shows them in a ListView with
 * a count label. onPreExecute arms the check flag, and doInBackground posts the request and turns
 * each row of the result into a JdcwxAppGetPosShuakaInfoBean held in a field. On the UI thread,
 * onPostExecute builds a new PosShuakaInfoAdapter from that list. The returned string is either
 * "success" or an error text that is toasted, and a null result does nothing.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import com.norvinor.jdcm.adapter.PosShuakaInfoAdapter;
import com.norvinor.jdcm.bean.JdcwxAppGetPosShuakaInfoBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *获取已刷卡列表 异步线程
 * 更新数据
 */
public class GetPosShuakaListTask extends AsyncTask<AppDataBean, Integer, String> {
	
	private static final String METHOD = "appJdcwxPosShuakaList";
	/**
	 * Set only in onPreExecute; without it, doInBackground returns null and no request is sent.
	 */
	private boolean check = false;
    private Context context;
    private ListView listView;
    private PosShuakaInfoAdapter adapter;
    private List<JdcwxAppGetPosShuakaInfoBean> list;
    private TextView shuakanum;
    /**
     * Total row count reported by the server, used for the label text and to decide whether to
     * bind the list; it is not derived from the list size.
     */
    private int num;
	public GetPosShuakaListTask(Context context,PosShuakaInfoAdapter adapter,ListView listView,TextView shuakanum) {
		this.context = context;
		this.adapter = adapter;
		this.listView = listView;
		this.shuakanum = shuakanum;
	}
	
	@Override
	protected String doInBackground(AppDataBean... params) {
		if(!check){
			return null;
		}
		// Shows the progress dialog through onProgressUpdate; onPostExecute dismisses it.
		publishProgress(0);
		AppDataBean appDataBean = params[0];
		// Only the first bean is used, and its method is overwritten with METHOD, so callers need
		// to set only the other request fields.
		appDataBean.setMethod(METHOD);
		try {
			String responseJson = HttpclientUtil.post(context, appDataBean);
			AppResultBean appResultBean = JacksonUtil.parseObj(responseJson, AppResultBean.class);
			if (appResultBean.getState() == 100) {
				// The list is rebuilt on each success, and row index i of the data list maps key
				// by key onto one bean; for example, row 0's "clfdjh" value becomes item 0's fdjh.
				list = new ArrayList<JdcwxAppGetPosShuakaInfoBean>();
				for(int i=0;i<appResultBean.getDataList().size();i++){
					JdcwxAppGetPosShuakaInfoBean item = new JdcwxAppGetPosShuakaInfoBean();
					item.setShuakaid(appResultBean.getDataListValue(i, "shuaka_id"));
					item.setClph(appResultBean.getDataListValue(i, "clph"));
					item.setClcjh(appResultBean.getDataListValue(i, "clcjh"));
					item.setShuakatime(appResultBean.getDataListValue(i, "sk_time"));
					item.setCsys(appResultBean.getDataListValue(i, "csys"));
					item.setClxh(appResultBean.getDataListValue(i, "clxh"));
					item.setContent(appResultBean.getDataListValue(i, "content"));
					item.setFdjh(appResultBean.getDataListValue(i, "clfdjh")); // 车辆发动机
					item.setCkrxm(appResultBean.getDataListValue(i, "ckrxm"));
					item.setCkrzjh(appResultBean.getDataListValue(i, "ckrzjh"));
					item.setCkrzjlb(appResultBean.getDataListValue(i, "ckrzjlb"));
					item.setSxrdh(appResultBean.getDataListValue(i, "sxrdh"));
					item.setSxrxm(appResultBean.getDataListValue(i, "sxrxm"));
					item.setSxrzjh(appResultBean.getDataListValue(i, "sxrzjh"));
					item.setSxrzjlb(appResultBean.getDataListValue(i, "sxrzjlb")); 
					item.setHpzl(appResultBean.getDataListValue(i, "hpzl"));
					item.setCheckstate(appResultBean.getDataListValue(i, "checkstate"));
					list.add(item);
				}
				// num comes from the server's row count rather than from list.size().
				num = appResultBean.getRowCount();
				return "success";
			} else {
				return appResultBean.getErrorMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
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
		MyApplication.progressDialogShow(context,"获取信息中...");
	}
	
	@Override
	protected void onPostExecute(String result) {
		MyApplication.progressDialogDismiss();
		if(null != result){
			if("success".equals(result)){
				// The label always shows num; for example, 3 yields the text saying 3 swiped
				// vehicles are waiting to be registered.
				shuakanum.setText("尚有"+num+"部已刷卡车辆等待登记");
				// With a count of zero, only a toast is shown and the ListView keeps whatever
				// adapter it already had.
				if( num == 0) {
					ToastUtil.toast(context, "暂无刷卡车辆记录");
				}else {
					// A new adapter replaces the one handed to the constructor instead of updating
					// it.
					adapter = new PosShuakaInfoAdapter(context, list);
					listView.setAdapter(adapter);
				}

			} else {
				ToastUtil.toast(context, result);
			}
		}
	}

}
