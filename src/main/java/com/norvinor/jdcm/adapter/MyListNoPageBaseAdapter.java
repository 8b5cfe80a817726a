/*
 * Base for list adapters that load one result set in the background and show it without paging.
 * The constructor stores the context and request parameters, creates the list and starts the
 * subclass's AsyncTask on the shared pool. addData appends a result's rows and refreshes the list.
 * getView inflates gong_gao_item when needed and leaves all binding to initItemView.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;

import java.util.ArrayList;
import java.util.List;

public abstract class MyListNoPageBaseAdapter extends BaseAdapter {

	protected AppResultBean resultBean;
	protected List<Object> listData;
	protected Context context;
	protected AppDataBean appDataBean = null;

	public MyListNoPageBaseAdapter(Context context,
			AppDataBean appDataBean) {
		// Both fields are set before init() because the subclass's getAsyncTask runs from this
		// constructor, before the subclass's own constructor body.
		this.context = context;
		this.appDataBean = appDataBean;
		if (this.listData != null) {
			return;
		} else {
			listData = new ArrayList<Object>();
		}
		init();
	}

	@Override
	public int getCount() {
		if (listData != null) {
			return listData.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * 网络请求参数 appDataBean
	 */
	public void init() {
		// Each call starts a new task from getAsyncTask on MyApplication's fixed pool, with
		// appDataBean as its single parameter.
		getAsyncTask().executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
	}

	public abstract AsyncTask<AppDataBean, ?, ?> getAsyncTask();

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		// 没有可复用的View或其没有ViewHolder时重新创建
		if (convertView == null || (convertView.getTag() == null)) {
			Object holder = getViewHolder();
			View view = null;


            // Inflated with a null parent, so no parent supplies layout parameters for the row's
            // root.
            view = LayoutInflater.from(context).inflate(
                    R.layout.gong_gao_item, null);

			view.setTag(holder);
			convertView = view;
		}
		initItemView(i, convertView);
		return convertView;
	}

	public abstract Object getViewHolder();

	public abstract void initItemView(int pos, View convertView);

	public void addData(AppResultBean resultBean) {
		this.resultBean = resultBean;
		// Rows are appended, not replaced, so a second call keeps the earlier rows.
		listData.addAll(resultBean.getDataList());
		notifyDataSetChanged();
	}

	public Context getContext() {
		return context;
	}

}
