/*
 * Fetches one page of enquiry results in the background and appends them to a QuotationAdapter.
 * onPreExecute sets the check flag that doInBackground requires, doInBackground fills the request
 * with the fixed method name, the decrypted unit code and the page number before posting and
 * parsing it, and onPostExecute either appends the rows or shows a toast.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.adapter.QuotationAdapter;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

public class QuotationTask extends AsyncTask<AppDataBean, Integer, AppResultBean> {

	private Context context;
	private QuotationAdapter quotationAdapter;
	/**
	 * Page number sent to the server and later compared with the reply's total page count; the
	 * constructor value replaces the default of 1.
	 */
	public int currentPage = 1;
	private boolean check = false;
	private static final String METHOD = "appJdcSearchEnquiry";

	public QuotationTask(Context _context, QuotationAdapter adapter, int currentPage) {
		context = _context;
		quotationAdapter = adapter;
		this.currentPage = currentPage;
	}

	@Override
	protected AppResultBean doInBackground(AppDataBean... params) {
		if (!check)
			return null;
		this.publishProgress(0);
		AppDataBean now_data_bean = params[0];
		now_data_bean.setMethod(METHOD);
		// The stored code goes through FJGAEncrypt.decrypt before it is put in the request.
		now_data_bean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
		now_data_bean.setCurrentpage(currentPage);
		try {
			// 执行数据请求，返回服务器响应
			String http_response = HttpclientUtil.post(context, now_data_bean);
			// 根据项目，将服务器响应正确解析
			return JacksonUtil.parseObj(http_response, AppResultBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			// A failure becomes an error bean rather than null, so onPostExecute still shows its
			// getErrorMsg text whenever that bean's state is not 100.
			return MyApplication.getAppResultBeanError(e.getMessage());
		}
	}

	@Override
	protected void onPreExecute() {
		check = true;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MyApplication.progressDialogShow(context, "查询中...");
	}

	@Override
	protected void onPostExecute(AppResultBean result) {
		MyApplication.progressDialogDismiss();
		if (result != null) {
			if (result.getState() == 100) {
				// Asking past the last page gives a toast and no rows: with a total of 3 pages,
				// page 4 is refused while page 3 is appended.
				if (result.getTotalPage() < currentPage) {
					ToastUtil.toast(context, "没有更多的数据了");
				} else if (result.getDataList() != null) {
					// Type 1 is set on the adapter before the rows are handed to it.
					quotationAdapter.setType(1);
					quotationAdapter.addData(result);
				}
			} else {
				ToastUtil.toast(context, result.getErrorMsg());
			}
		}
	}

}
