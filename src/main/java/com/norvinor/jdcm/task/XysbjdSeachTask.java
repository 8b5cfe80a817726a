/*
 * Fetches the unit's suspension-declaration records and shows them in a ListView. doInBackground
 * ignores its arguments, builds its own request bean and posts it. On state 100 it copies every
 * returned row into the list field and returns "success"; otherwise it returns the error text.
 * onPostExecute, on the UI thread, dismisses the progress dialog, then either toasts that there
 * are no records, binds a new adapter over the list, or toasts the error.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.norvinor.jdcm.adapter.XysbjdListAdapter;
import com.norvinor.jdcm.bean.JdcwxAppXysbjdBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 歇业记录查询
 */
public class XysbjdSeachTask extends AsyncTask<AppDataBean, Integer, String> {
	private static final String METHOD = "appJdcwxXysbSearch";
	private Context context;
	private ListView listView;
	private XysbjdListAdapter adapter;
	/**
	 * Filled only on a state-100 reply. onPostExecute reads it only after "success", when it is
	 * non-null.
	 */
	private List<JdcwxAppXysbjdBean> list;
	private boolean check = false;
	public XysbjdSeachTask(Context context, XysbjdListAdapter adapter,ListView listView) {
		this.context = context;
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	protected String doInBackground(AppDataBean... params) {
		if (!check) {
			return null;
		}

		publishProgress(0);
		// The request is built by MyApplication from METHOD with a null payload, so any beans
		// passed to execute are unused.
		AppDataBean bean = MyApplication.getAppDataBeanInstance(context, METHOD, null);
		String resultJson = null;
		try {
			resultJson = HttpclientUtil.post(context, bean);

			AppResultBean result = JacksonUtil.parseObj(resultJson, AppResultBean.class);
			if (result.getState() == 100) {
				list = new ArrayList<>();
				// Each row is read by key name into a new bean. An empty data list yields an empty
				// but non-null list, which onPostExecute reports as no records.
				for (int i = 0; i < result.getDataList().size(); i++) {
					JdcwxAppXysbjdBean xysb = new JdcwxAppXysbjdBean();
					xysb.setIns_date(result.getDataListValue(i, "ins_date"));
					xysb.setNote(result.getDataListValue(i, "note"));
					xysb.setSbyy(result.getDataListValue(i, "sbyy"));
					xysb.setDwname(result.getDataListValue(i, "dwname"));
					xysb.setStart_day(result.getDataListValue(i, "start_day"));
					xysb.setEnd_day(result.getDataListValue(i, "end_day"));
					xysb.setPcscheck(result.getDataListValue(i, "pcscheck"));
					xysb.setFjcheck(result.getDataListValue(i, "fjcheck"));
					xysb.setPcscheck_date(result.getDataListValue(i, "pcscheck_date"));
					xysb.setSjcheck(result.getDataListValue(i, "sjcheck"));
					xysb.setSjcheck_date(result.getDataListValue(i, "sjcheck_date"));
					xysb.setStcheck(result.getDataListValue(i, "stcheck"));
					xysb.setStcheck_date(result.getDataListValue(i, "stcheck_date"));
					xysb.setCheck_status(result.getDataListValue(i, "check_status"));
					xysb.setXysb_check_type(result.getDataListValue(i, "xysb_check_type"));
					list.add(xysb);
				}
				resultJson = "success";
			} else {
				resultJson = result.getErrorMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to toString when the exception has no message, so a non-null error text
			// reaches the toast.
			resultJson = e.getMessage() != null ? e.getMessage() : e.toString();
		}

		return resultJson;
	}

	@Override
	protected void onPreExecute() {
		check = true;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MyApplication.progressDialogShow(context, "数据提交中...");
	}

	@Override
	protected void onPostExecute(String resultJson) {
		MyApplication.progressDialogDismiss();
		if (resultJson != null) {
			if ("success".equals(resultJson)) {
				if (list.size() == 0) {
					ToastUtil.toast(context, "暂无申报记录");
				} else {
					// A fresh adapter replaces the one passed to the constructor, which this task
					// never attaches to the ListView.
					adapter = new XysbjdListAdapter(context, list);
					listView.setAdapter(adapter);
				}
			} else {
				ToastUtil.toast(context, resultJson);
			}
		}
	}
}
