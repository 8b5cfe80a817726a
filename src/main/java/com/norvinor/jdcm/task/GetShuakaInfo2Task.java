/*
 * Fetches plate numbers of vehicles with swiped cards from the info server and lists them in a
 * plain text ListView. onPreExecute arms the check flag. doInBackground posts to the URL from
 * getInfoURL and appends each row's "cph" value to the car list. onPostExecute then reveals the
 * two labels and the list and binds car through an ArrayAdapter.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
 * 获取已刷卡车辆号牌 异步线程 更新数据
 *
 */
public class GetShuakaInfo2Task extends AsyncTask<AppDataBean, Integer, String> {

	private static final String METHOD = "appJdcwxShuakaInfo";
	private boolean check = false;
	private Context context;
	private ListView listView;
	/**
	 * Created in the constructor, filled on the worker thread in doInBackground, and read on the
	 * UI thread in onPostExecute.
	 */
	private List<String> car;
	private TextView info,update;
	private AppDataBean appDataBean;

	public GetShuakaInfo2Task(Context context, ListView listView,TextView info,TextView update) {
		this.context = context;
		this.listView = listView;
		this.info = info;
		this.update = update;
		car = new ArrayList<String>();
	}


	@Override
	protected String doInBackground(AppDataBean... params) {
		// check is set only in onPreExecute; without it the task returns null and onPostExecute
		// does nothing.
		if (!check) {
			return null;
		}
		publishProgress(0);
		appDataBean = params[0];
		appDataBean.setMethod(METHOD);
		try {
			// Uses the three-argument post with getInfoURL, so this request goes to the info URL
			// rather than the endpoint the two-argument post uses.
			String responseJson = HttpclientUtil.post(context, appDataBean,MyApplication.getInstance(context).getInfoURL());
			AppResultBean appResultBean = JacksonUtil.parseObj(responseJson,
					AppResultBean.class);
				if (appResultBean.getState() == 100) {
					for (int i = 0; i < appResultBean.getDataList().size(); i++) {
						// Adds one entry per row in server order; for example, three rows give
						// three plates listed top to bottom.
						car.add(appResultBean.getDataListValue(i, "cph"));
					}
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
		MyApplication.progressDialogShow(context, "获取信息中...");
	}

	@Override
	protected void onPostExecute(String result) {
		MyApplication.progressDialogDismiss();
		if (null != result) {
			// Uses contains, so any result text that includes "success" counts as success, not
			// only the exact word.
			if (result.contains("success")) {
				info.setVisibility(View.VISIBLE);
				update.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				//创建Adapter对象
				ArrayAdapter<String> myAdapter = new ArrayAdapter<String>
				        (context, android.R.layout.simple_list_item_1, car);
				listView.setAdapter(myAdapter);
			} else {
				ToastUtil.toast(context, result);
			}
		}
	}

}
