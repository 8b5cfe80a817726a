/*
 * Base for paged list adapters. The constructor starts the subclass's AsyncTask for the page held
 * in appDataBean, and addData appends each page's rows. The footer click asks for the page after
 * the last result's current page. The row layout is chosen by type, set through setType, while
 * subclasses supply the holder and the binding. context, appDataBean, resultBean and listData are
 * shared with subclasses and persist across page loads.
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
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MyListPageBaseAdapter extends BaseAdapter {
	/**
	 * Defaults to 0, which selects view_jdc_search_result_item. It is read only when a row view is
	 * created, so setType affects only rows inflated afterwards.
	 */
	private int type = 0;
	protected AppResultBean resultBean;
	protected List<Object> listData;
	protected Context context;
	protected AppDataBean appDataBean = null;

	/**
	 * Leaves context, appDataBean and listData null and starts no load.
	 */
	protected MyListPageBaseAdapter(){

	}

	public MyListPageBaseAdapter(Context context,
			AppDataBean appDataBean) {
		this.context = context;
		this.appDataBean = appDataBean;
		AllUtil.printMsg(appDataBean);
		if (this.listData != null) {
			return;
		} else {
			listData = new ArrayList<Object>();
		}
		// context and appDataBean are assigned before this call because a subclass's getAsyncTask
		// reads them before its own constructor has run; JdcSearchAdapter builds its task from
		// both.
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
		getAsyncTask().executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
	}

	public abstract AsyncTask<AppDataBean, ?, ?> getAsyncTask();

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		// 没有可复用的View或其没有ViewHolder时按type重新创建
		if (convertView == null || (convertView.getTag() == null)) {
			Object holder = getViewHolder();
			View view = null;

			// Types 1 to 4 map in turn to view_quotation_list_item, view_pjlist_item,
			// view_zlcarlist_item and view_zlorderlist_item.
			if(getType()==0) {
				view = LayoutInflater.from(context).inflate(
						R.layout.view_jdc_search_result_item, null);
			}else if(getType()==1){
				view = LayoutInflater.from(context).inflate(
						R.layout.view_quotation_list_item, null);
			}else if(getType()==2){
				view = LayoutInflater.from(context).inflate(
						R.layout.view_pjlist_item, null);
			}else if(getType()==3){
				view = LayoutInflater.from(context).inflate(
						R.layout.view_zlcarlist_item, null);
			}else if(getType()==4){
				view = LayoutInflater.from(context).inflate(
						R.layout.view_zlorderlist_item, null);
			}
			view.setTag(holder);
			convertView = view;
		}
		initItemView(i, convertView);
		
		//加载更多
		if(i==getCount()){
			View foot = LayoutInflater.from(context).inflate(R.layout.view_load_more_foot, null);
			foot.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The next page is one past the page of the most recent result, e.g. 3 after
					// page 2 arrived. Setting it on the shared appDataBean before init() means the
					// new task requests that page.
					appDataBean.setCurrentpage(resultBean.getCurrentPage()+1);
					init();
				}
			});
			return foot;
		}
		return convertView;
	}

	public abstract Object getViewHolder();

	public abstract void initItemView(int pos, View convertView);

	public void addData(AppResultBean resultBean) {
		this.resultBean = resultBean;
		// A non-null but empty list shows a "nothing found" toast yet still notifies. Rows from
		// earlier pages stay because data is appended.
		if(resultBean.getDataList()!=null && resultBean.getDataList().size()==0){
			ToastUtil.toast(context, "没有查询到数据");
		}
		listData.addAll(resultBean.getDataList());
		notifyDataSetChanged();
	}

	public Context getContext() {
		return context;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
