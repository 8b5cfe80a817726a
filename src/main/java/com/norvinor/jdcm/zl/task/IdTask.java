/*
 * Looks up a person from the request the caller has already filled in. The request goes out with
 * method appZaQueryById and the unit code held by MyApplication, passed through
 * FJGAEncrypt.decrypt. The reply is parsed into an AppResultBean on the background thread. Back on
 * the UI thread, a state of 100 sets the licence-status text, colours the zdry badge and sends the
 * handler a message with what 5. Any other state, or a failed request, changes no view and sends
 * no message, but the progress dialog is still dismissed.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 重点人口 在逃人员查询
 */
public class IdTask extends AsyncTask<AppDataBean, Integer, AppResultBean> {

	private static final String METHOD = "appZaQueryById";

	private Context context;
	private Handler handler;
	private TextView zdry;
	private TextView jszzt;
	private TextView zdry_text;
	private boolean check = false;

	/**
	 * The views must come in the order zdry, jszzt, zdry_text, and each must be a TextView. Fewer
	 * than three throws ArrayIndexOutOfBoundsException, and a view of another kind throws
	 * ClassCastException.
	 */
	public IdTask(Context c,Handler handler,View... view) {
		super();
		this.context = c;
		this.handler = handler;
		this.zdry = (TextView) view[0];
		this.jszzt = (TextView) view[1];
		this.zdry_text = (TextView) view[2];
	}

	@Override
	protected AppResultBean doInBackground(AppDataBean... params) {
		// AsyncTask runs onPreExecute on the UI thread before this method, and that is where check
		// is set. So check is false only when doInBackground is called without execute, and then
		// nothing is sent.
		if (!check) {
			return null;
		}

		publishProgress(0);
		AppDataBean app = params[0];

		String decrypt = FJGAEncrypt.decrypt(MyApplication.getInstance(context)
				.getDWCODE());

		app.setDwcode(decrypt);

		app.setMethod(METHOD);

		try {
			String post = HttpclientUtil.post(context, app);

			return JacksonUtil.parseObj(post,
					AppResultBean.class);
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
	}

	@Override
	protected void onPostExecute(AppResultBean appResultBean) {
		MyApplication.progressDialogDismiss();
		if (appResultBean != null) {
			
			if (appResultBean.getState() == 100) {
				// Clears the stored key-person id, which JszZdryTask sets after a successful
				// licence lookup.
				MyApplication.getInstance(context).setZdryId("");

				String single = appResultBean.getDataListValue("hasJsz");
				String single2 = appResultBean.getDataListValue("jszZt");

				String single3 = appResultBean.getDataListValue("isZtry");

				String single4 = appResultBean.getDataListValue("isZdry");

				// hasJsz为0表示无驾驶证
				if ("0".equals(single)) {
					jszzt.setText("该用户暂无驾驶证");
				} else if ("A".equals(single2)) {
					jszzt.setText("验证此用户的驾驶证状态：正常");
				} else {
					jszzt.setText("验证此用户的驾驶证状态：不正常");
				}

				zdry.setVisibility(View.VISIBLE);
				
				Message msg=Message.obtain();
				msg.what=5;
				
				// These checks run in order and later ones overwrite earlier ones. With isZtry and
				// isZdry both "1", the result is red and arg1 2. If nothing matches, arg1 keeps
				// the value Message.obtain gave it.
				if("0".equals(single3)&&"0".equals(single4)){
					zdry.setBackground(context.getResources().getDrawable(R.drawable.green_round));
					zdry_text.setText("查询成功");
					
					msg.arg1=0;
				}

				if("1".equals(single3)){
					zdry.setBackground(context.getResources().getDrawable(R.drawable.red_round));
					zdry_text.setText("查询成功");
					
					msg.arg1=2;
				}

				if("1".equals(single4)&&!"1".equals(single3)){
					zdry.setBackground(context.getResources().getDrawable(R.drawable.yellow_round));
					zdry_text.setText("查询成功");
					
					msg.arg1=1;
				}
				handler.sendMessage(msg);
			}
		}
	}
}
