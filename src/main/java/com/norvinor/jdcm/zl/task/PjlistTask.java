/*
 * Loads one page of the evaluation list with method appZlPjlist, sending the page number given to
 * the constructor and the decrypted unit code. The reply is parsed in the background. On the UI
 * thread, a state of 100 for a page within range sets the adapter's type to 2 and appends the
 * page's data. A page past the last one shows a "no more data" toast instead.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.zl.adapter.PjlistAdapter;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 评价列表
 */
public class PjlistTask extends AsyncTask<AppDataBean, Integer, AppResultBean> {

	private static final String METHOD = "appZlPjlist";

	private Context context;
	private PjlistAdapter pjlistAdapter;
	private boolean check = false;
	
	/**
	 * Public, and set by the constructor. It is copied into the request and compared with the
	 * reply's total page count.
	 */
	public int currentPage=1;

	public PjlistTask(Context c,PjlistAdapter pjlistAdapter,int currentPage) {
		super();
		this.context = c;
		this.pjlistAdapter=pjlistAdapter;
		this.currentPage=currentPage;
	}

	@Override
	protected AppResultBean doInBackground(AppDataBean... params) {
		if (!check) {
			return null;
		}

		publishProgress(0);
		AppDataBean app = params[0];

		app.setMethod(METHOD);
		
		String decrypt = FJGAEncrypt.decrypt(MyApplication.getInstance(context)
				.getDWCODE());

		app.setDwcode(decrypt);
		app.setCurrentpage(currentPage);

		try {
			String post = HttpclientUtil.post(context, app);

			return JacksonUtil.parseObj(post,
					AppResultBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			// A failure produces an error result from MyApplication instead of null. onPostExecute
			// changes the list only when that result's state is 100.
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
	protected void onPostExecute(AppResultBean appResultBean) {
		MyApplication.progressDialogDismiss();
		if (appResultBean != null) {
			if (appResultBean.getState() == 100) {
				// With totalPage 3, page 4 shows the toast and leaves the adapter untouched, while
				// page 3 is appended.
				if(appResultBean.getTotalPage()<currentPage){
					ToastUtil.toast(context, "没有更多的数据了");
					return;
				}
				if(appResultBean.getDataList()!=null){
					pjlistAdapter.setType(2);
					pjlistAdapter.addData(appResultBean);
				}
			}
		}
	}
}
