/*
 * Fetches the notice list into the shared MyApplication.GONGGAO_LIST and shows it on pairs of
 * TextSwitchers. In each pair, the title goes to one switcher and the date to the next. With two
 * or more notices, the runnable reposts itself every 3000 ms, shows notice index0 in switchers 0
 * and 1, and advances and wraps index0. With exactly one notice and at least two switchers, that
 * notice is shown without rotation. The handler and runnable are exposed so the host can stop the
 * rotation.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.GonggaoShowActivity;
import com.norvinor.jdcm.adapter.GongGaoAdapter;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告查询
 */
public class GonggaoTask extends AsyncTask<AppDataBean, Integer, AppResultBean> {

	private static final String METHOD = "appJdcwxGonggaoList";

	private Context context;
	private boolean check = false;
	private ProgressBar progressBar ;
	/**
	 * Only the three-argument constructor supplies switchers; otherwise the list stays empty and
	 * no text is set.
	 */
	private List<TextSwitcher> list = new ArrayList<TextSwitcher>();
	private int index = 0;
	private GongGaoAdapter gongGaoAdapter;
	public GonggaoTask(final Context context) {
		this.context = context;
		Activity activity = (Activity)context;
		// The activity's layout must contain this progress bar, or onPreExecute and onPostExecute
		// fail.
		progressBar = (ProgressBar)activity.findViewById(R.id.progressBarCheckUpdate);
	}
	
	public GonggaoTask(final Context context,GongGaoAdapter gongGaoAdapter) {
		this.context = context;
		this.gongGaoAdapter = gongGaoAdapter;
		Activity activity = (Activity)context;
		progressBar = (ProgressBar)activity.findViewById(R.id.progressBarCheckUpdate);
	}

	public GonggaoTask(final Context context, List<TextSwitcher> list) {
		this.context = context;
		Activity activity = (Activity)context;
		progressBar = (ProgressBar)activity.findViewById(R.id.progressBarCheckUpdate);
		this.list = list;
	}

	@Override
	protected AppResultBean doInBackground(AppDataBean... params) {

		// Unless onPreExecute ran, nothing is fetched.
		if (!check) {
			return null;
		}

		AppDataBean appData = params[0];
		appData.setMethod(METHOD);
		appData.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
		try {
			String ret = HttpclientUtil.post(context, appData);
			return JacksonUtil.parseObj(ret,
					AppResultBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			// An exception becomes an error bean, so its message is toasted in onPostExecute.
			return MyApplication.getAppResultBeanError(e.getMessage());
		}

	}

	@Override
	protected void onPreExecute() {
		check = true;
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(AppResultBean resultBean) {
		progressBar.setVisibility(View.INVISIBLE);
		if (resultBean != null) {
			if (resultBean.getState() == 100) {
				if (resultBean.getDataList() != null) {
					// The old shared list is emptied before the reference is replaced by the new
					// data list.
					MyApplication.GONGGAO_LIST.clear();
					MyApplication.GONGGAO_LIST = resultBean.getDataList();
					
					for (int i = 0; i < list.size(); i++) {
						if (MyApplication.GONGGAO_LIST.size() >= 2) {
								setAnim(list.get(i));
						}

					}
					// Exactly one notice with at least two switchers: it is shown once, without
					// rotation.
					if(MyApplication.GONGGAO_LIST.size()!=0 && MyApplication.GONGGAO_LIST.size()<2 && list.size()>=2)
					{
						for(index = 0;index<MyApplication.GONGGAO_LIST.size();index++)
						{
							list.get(index).setText(AppResultBean.getDataListValue(MyApplication.GONGGAO_LIST, index, "title"));
							// Keeps the text before the first space of ins_date, so "A B" shows
							// "A".
							list.get(index+1).setText(AppResultBean.getDataListValue(MyApplication.GONGGAO_LIST, index, "ins_date").split(" ")[0]);
			
							list.get(index).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The loop leaves index at 1, so a click passes 1 and
									// gonggaoOnClick opens notice 0.
									gonggaoOnClick(index);
								}
							});
							list.get(index+1).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									gonggaoOnClick(index);
								}
							});
						}
					}	
					// Starts the rotation. The runnable itself does nothing unless there are at
					// least two notices.
					if (MyApplication.GONGGAO_LIST.size() > 0){
						handler.post(runnable);
					}
				}
			} else {
				ToastUtil.toast(context, resultBean.getErrorMsg());
			}
		}
	}

	/**
	 * index0 is the next notice to show; after each display it points one past the shown notice.
	 */
	int index0 = 0, index1 = 1, index2 = 2, index3 = 3;

	/**
	 * Uses the looper of the thread that constructs the task.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (MyApplication.GONGGAO_LIST.size() >= 2) {
					// Rescheduled first, so rotation goes on even if the code below throws; it
					// stops once fewer than two notices remain.
					handler.postDelayed(runnable, 3000);
					// Wraps around. With 3 notices, the indices shown are 0, 1, 2, 0, …
					if (index0 >= MyApplication.GONGGAO_LIST.size()) {
						index0 = 0;
					} 
					list.get(0).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// index0 is read at click time, when it is already one past the shown
							// notice. For example, after notice 0 is shown, index0 is 1, and
							// gonggaoOnClick(1) opens notice 0.
							gonggaoOnClick(index0);
						}
					});
					list.get(1).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gonggaoOnClick(index0);
						}
					});
					list.get(0).setText(
							AppResultBean.getDataListValue(
									MyApplication.GONGGAO_LIST, index0, "title"));
					list.get(1).setText(
							AppResultBean.getDataListValue(
									MyApplication.GONGGAO_LIST, index0++,
									"ins_date").split(" ")[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Enter and exit animations are set only when rotation will happen.
	 */
	private void setAnim(TextSwitcher textSwitcher) {
		textSwitcher.setInAnimation(context, R.anim.gonggao_enter);
		textSwitcher.setOutAnimation(context, R.anim.gonggao_exit);
	}
	
	/**
	 * 打开公告详情，index 为当前显示公告的下一个位置
	 * 
	 * @param index
	 */
	private void gonggaoOnClick(int index) {
		// Looks up the id at index-1 and opens GonggaoShowActivity with request code 0.
		Intent intent = new Intent();
		intent.putExtra("id", AppResultBean.getDataListValue(
				MyApplication.GONGGAO_LIST, index-1, "id"));
		intent.setClass(context, GonggaoShowActivity.class);
		((Activity) context).startActivityForResult(intent, 0);
	}

	/**
	 * Lets the host remove the runnable's callbacks from this handler.
	 */
	public Handler getHandler() {
		return handler;
	}

	public Runnable getRunnable() {
		return runnable;
	}
}
