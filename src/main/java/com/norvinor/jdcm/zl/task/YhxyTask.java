/*
 * Signs the user agreement for a renter in the background and shows the outcome on eight
 * caller-supplied views. execute runs onPreExecute, which sets check. doInBackground then shows a
 * progress dialog, stamps the decrypted unit code and method name onto the bean, posts it and
 * parses the reply. onPostExecute closes the dialog and, on state 100, fills the rating, licence
 * and unreturned-order texts and switches the step views; otherwise it toasts the server message.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 用户协议：按租车人证件号签署协议，返回评价次数（pjcs）、信用评分（xyfs）、未还车订单数（whccs）和驾驶证状态
 * views 顺序：xypf, jszzt, whnum, bz3, btn, rzhy_img, rzhy_text, ckxq
 */
public class YhxyTask extends AsyncTask<AppDataBean, Integer, AppResultBean> {

	private static final String METHOD = "appZlYhxy";

	private Context context;
	private View[] views;
	/**
	 * Only onPreExecute sets this, so a doInBackground call that does not come through execute
	 * returns null at once.
	 */
	private boolean check = false;

	/**
	 * views needs at least eight entries in the class comment's order, the first four TextViews,
	 * or onPostExecute fails with an index or cast error.
	 */
	public YhxyTask(Context c, View... views) {
		super();
		this.context = c;
		this.views = views;
	}

	@Override
	protected AppResultBean doInBackground(AppDataBean... params) {
		if (!check) {
			return null;
		}
		publishProgress(0);
		AppDataBean app = params[0];
		// Writes onto the caller's bean itself, so a reused bean keeps these values.
		app.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
		app.setMethod(METHOD);
		try {
			// A failed post or parse is printed and becomes null, to which onPostExecute only
			// closes the dialog.
			return JacksonUtil.parseObj(HttpclientUtil.post(context, app), AppResultBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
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
	protected void onPostExecute(AppResultBean appResultBean) {
		MyApplication.progressDialogDismiss();
		if (appResultBean != null) {
			if (appResultBean.getState() == 100) {
				// An empty or "0" pjcs gives the no-rating text; otherwise, for example, xyfs
				// "4.5" and pjcs "3" give "4.5分（3次评价）".
				String pjcs = appResultBean.getDataListValue("pjcs");
				// 信用评分（企业评价的平均分）
				((TextView) views[0]).setText(StringUtil.isEmpty(pjcs) || "0".equals(pjcs) ? "暂无企业评价"
						: appResultBean.getDataListValue("xyfs") + "分（" + pjcs + "次评价）");
				// 驾驶证状态
				if ("0".equals(appResultBean.getDataListValue("hasJsz"))) {
					((TextView) views[1]).setText("该用户暂无驾驶证");
				} else {
					((TextView) views[1]).setText("验证此用户的驾驶证状态：" + ("A".equals(appResultBean.getDataListValue("jszZt")) ? "正常" : "不正常"));
				}
				// 未还车数量
				((TextView) views[2]).setText("尚有" + appResultBean.getDataListValue("whccs") + "笔订单未还车");
				// 步骤三完成
				views[3].setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dd_green));
				((TextView) views[3]).setText("");
				views[4].setVisibility(View.VISIBLE);
				views[5].setVisibility(View.GONE);
				views[6].setVisibility(View.VISIBLE);
				views[7].setVisibility(View.VISIBLE);
			} else {
				ToastUtil.toast(context, appResultBean.getErrorMsg());
			}
		}
	}
}
