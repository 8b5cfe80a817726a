/*
 * Queries traffic violation records with method appJdcwxWfxx and shows them in a PullableListView
 * along with summary labels. doInBackground posts the AppPosDataBean and parses an AppResultBean,
 * and failures become an error bean from MyApplication. onPostExecute either builds a new
 * WeizhangAdapter or, when loading further pages, appends to the existing one. It then counts
 * unprocessed rows, totals their points and fines into whichever labels were supplied, and can
 * resize the list to fit its rows.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.WeizhangAdapter;
import com.norvinor.jdcm.autoload.PullableListView;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppPosDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.TextUtil;
import com.norvinor.jdcm.util.ToastUtil;

import java.util.Map;

/**
 * 违章查询
 */
public class WeizhangTask extends AsyncTask<AppPosDataBean, Integer, AppResultBean> {

	private final static String METHOD="appJdcwxWfxx";
	
	private boolean check=false;
	private Context context;
	private PullableListView listView;
	private ImageView noresult;
	private TextView score,money;
	private WeizhangAdapter weizhangAdapter;
	private TextView wz_detail;
	private TextView total_num;
	private ImageView imageView;
	/**
	 * Passed to WeizhangAdapter; when it is 0, the list height is also fixed to fit all of its
	 * rows.
	 */
	private int type=0;
	
	/**
	 * True for paging loads, which append to the adapter the list already holds instead of
	 * replacing it.
	 */
	private boolean isload=false;
	
	/**
	 * Detail-label form: sets wz_detail and noresult, leaves the score, money and count views null
	 * and isload false.
	 */
	public WeizhangTask(Context context, PullableListView listView, int type,
			TextView wz_detail, ImageView noresult) {
		super();
		this.context = context;
		this.listView = listView;
		this.type = type;
		this.wz_detail = wz_detail;
		this.noresult = noresult;
		
	}

	
	/**
	 * Summary form: fills the score, money, total and empty-image views and the paging flag, and
	 * leaves wz_detail and noresult null.
	 */
	public WeizhangTask(Context context, PullableListView listView, int type,
			TextView score, TextView money,TextView total_num,ImageView imageView, boolean isload) {
		super();
		this.context = context;
		this.listView = listView;
		this.type = type;
		this.score = score;
		this.money = money;
		this.total_num = total_num;
		this.imageView=imageView;
		this.isload = isload;
	}

	@Override
	protected AppResultBean doInBackground(AppPosDataBean... params) {
		if (!check) {
			return null;
		}
		publishProgress(0);
		final AppPosDataBean rparams=params[0];
		rparams.setMethod(METHOD);
		String json;
		try {
			json = HttpclientUtil.post(context, rparams);
			return JacksonUtil.parseObj(json, AppResultBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			// A failure still produces a result bean, so onPostExecute shows its error message
			// instead of doing nothing.
			return MyApplication.getAppResultBeanError(e.getMessage());
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MyApplication.progressDialogShow(context, "查询中...");
	}

	@Override
	protected void onPreExecute() {
		check=true;
	}

	@Override
	protected void onPostExecute(AppResultBean result) {
		// finishLoading runs for every result, so the pull-to-load indicator stops even on errors.
		listView.finishLoading();
		MyApplication.progressDialogDismiss();
		if (result != null) {
			
			if (result.getState()==100) {
				if (result.getDataList().size() >0) {
					if (wz_detail!=null) {
						wz_detail.setVisibility(View.VISIBLE);
					}
					listView.setVisibility(View.VISIBLE);
				} else {
					// An empty page after the first means paging is done and the existing rows
					// stay; an empty first page hides the list.
					if (result.getCurrentPage() != 1) {
						ToastUtil.toast(context, "没有更多数据了");
						return;
					}
					listView.setVisibility(View.GONE);
					// imageView takes priority over noresult; if neither view exists, the code
					// goes on and builds an adapter from the empty result.
					if(imageView!=null) {
						imageView.setVisibility(View.VISIBLE);
						return;
					}
					if (noresult != null) {
						noresult.setVisibility(View.VISIBLE);
						return;
					}
				}

				// The appending path depends on setBaseAdapter having stored an adapter on an
				// earlier load.
				if (isload) {
					weizhangAdapter=(WeizhangAdapter) listView.getBaseAdapter();
					weizhangAdapter.addData(result);
				} else {
					weizhangAdapter=new WeizhangAdapter(context, result,type);
				}
				int total=0;
				int scoreNum=0;
				int moneyNum=0;
				for (int i=0; i < weizhangAdapter.getCount();i++) {
					Map<String, String> row=(Map<String, String>) weizhangAdapter.getItem(i);
					// Only rows with clbj "0" are counted and summed; wfjf and fkje are parsed as
					// whole numbers and skipped when empty.
					if("0".equals(row.get("clbj"))) {
						++total;
						if(!StringUtil.isEmpty(row.get("wfjf")))
							scoreNum+=Integer.parseInt(row.get("wfjf"));
						if(!StringUtil.isEmpty(row.get("fkje")))
							moneyNum+=Integer.parseInt(row.get("fkje"));
					}
				}
				if (wz_detail!=null) {
					wz_detail.setText("共查到"+total+"例违法>>");
				}
				if (total_num!=null) {
					total_num.setText("共查到"+total+"例违法");
				}
					
				if (score!=null&&money!=null) {
					// The number begins after the three-character prefix, so a scoreNum of 12
					// colours characters 3 to 5; the money label uses a five-character prefix the
					// same way.
					SpannableString scoreText = TextUtil.changeColor("共计："+scoreNum+"分", context.getResources().getColor(R.color.red), 3, (scoreNum+"").length()+3);
					SpannableString moneyText = TextUtil.changeColor("罚款金额："+moneyNum+"元", context.getResources().getColor(R.color.red), 5, (moneyNum+"").length()+5);
					score.setText(scoreText);
					money.setText(moneyText);
				}
				if (type == 0&&weizhangAdapter.getCount() > 0) {
					//解决ListView自适应高度
					ViewGroup.LayoutParams params = listView.getLayoutParams();
					View mView = weizhangAdapter.getView(0, null, listView);
					mView.measure(0, 0);
					// Example: rows measured at 80 px, 3 rows and a 1 px divider give 80*3 + 1*3 =
					// 243, plus the number of footer views.
					params.height = (mView.getMeasuredHeight()) * weizhangAdapter.getCount() + (listView.getDividerHeight() * weizhangAdapter.getCount()) + listView.getFooterViewsCount();
					listView.setLayoutParams(params);
			    	}

				listView.setAdapter(weizhangAdapter);
				// The adapter is also stored through setBaseAdapter so that a later paging load
				// can fetch it with getBaseAdapter.
				listView.setBaseAdapter(weizhangAdapter);
			} else {
				ToastUtil.toast(context, result.getErrorMsg());
			}
		}
		
	}

	
	
	
}
