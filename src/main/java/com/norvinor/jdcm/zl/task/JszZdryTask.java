/*
 * Looks up a key person's id from the driving-licence data already set in the caller's request.
 * The request is posted with method appZaQueryJszZdry and the decrypted unit code, and the reply
 * is parsed in the background. On the UI thread, a state of 100 stores the reply's "id" value
 * through MyApplication.setZdryId; IdTask clears it after its own successful query. Other states
 * and failed requests only dismiss the progress dialog.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 重点人口 根据驾驶证号获取重点人员id
 */
public class JszZdryTask extends AsyncTask<AppDataBean, Integer, AppResultBean> {

	private static final String METHOD = "appZaQueryJszZdry";

	private Context context;

	private TextView zdry;
	private TextView jszzt;
	private TextView zdry_text;

	private boolean check = false;

	/**
	 * The views must be three TextViews in this order. Fewer than three throws
	 * ArrayIndexOutOfBoundsException, and a view of another kind throws ClassCastException.
	 */
	public JszZdryTask(Context c,View ...view) {
		super();
		this.context = c;

		this.zdry = (TextView)view[0];
		this.jszzt = (TextView)view[1];
		this.zdry_text=(TextView)view[2];

	}

	@Override
	protected AppResultBean doInBackground(AppDataBean... params) {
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
		MyApplication.progressDialogShow(context, "数据提交中...");
	}

	@Override
	protected void onPostExecute(AppResultBean appResultBean) {
		MyApplication.progressDialogDismiss();
		if (appResultBean != null) {
			
			if (appResultBean.getState() == 100) {
				//id
				String single = appResultBean.getDataListValue("id");
				

				// The value is stored exactly as getDataListValue returns it, including for a
				// reply that has no id entry.
				MyApplication.getInstance(context).setZdryId(single);
				
			}
		}
	}
}
