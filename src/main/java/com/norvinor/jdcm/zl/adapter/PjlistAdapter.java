/*
 * Shows a paged list of evaluations through MyListPageBaseAdapter. getAsyncTask gives the base
 * class a PjlistTask built with this adapter and 1 to load data. getViewHolder supplies the
 * per-row holder, and initItemView fills a row from listData at the given position. The unit name
 * is partly masked, an empty keyword is hidden, and the score is drawn as a rating.
 */
package com.norvinor.jdcm.zl.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.MyListPageBaseAdapter;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.zl.task.PjlistTask;

/**
 * 评价列表适配器
 */
public class PjlistAdapter extends MyListPageBaseAdapter {

    public PjlistAdapter(Context context, AppDataBean dataBean) {
        super(context, dataBean);
    }

    @Override
    public AsyncTask<AppDataBean, ?, ?> getAsyncTask() {
        // A new task is created on each call because an AsyncTask instance can run only once.
        return new PjlistTask(context, this, 1);
    }

    @Override
    public Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    public void initItemView(int position, View convertView) {
        // The cast requires the row's tag to hold the object made by getViewHolder; child views
        // are looked up again on every bind.
        ViewHolder vh = (ViewHolder) convertView.getTag();
        vh.date = (TextView) convertView.findViewById(R.id.date);
        vh.dwname = (TextView) convertView.findViewById(R.id.dwname);
        vh.gjz = (TextView) convertView.findViewById(R.id.gjz);
        vh.remark = (TextView) convertView.findViewById(R.id.remark);
        vh.score = (RatingBar) convertView.findViewById(R.id.score);

        String date = AppResultBean.getDataListValue(listData, position, "date");
        String dwname = AppResultBean.getDataListValue(listData, position, "dwname");
        // Replaces the first two characters with "**", so a five-letter "ABCDE" shows "**CDE".
        // Names of two characters or fewer are shown unchanged.
        if(dwname.length() > 2){
            dwname = "**" + dwname.substring(2,dwname.length());
        }

        String gjz = AppResultBean.getDataListValue(listData, position, "gjz");
        String score = AppResultBean.getDataListValue(listData, position, "score");
        String remark = AppResultBean.getDataListValue(listData, position, "remark");

        vh.date.setText(date);
        vh.dwname.setText(dwname);

        // gjz is made visible only when non-empty. An empty value hides the view and clears its
        // text.
        if(!StringUtil.isEmpty(gjz)){
            vh.gjz.setVisibility(View.VISIBLE);
            vh.gjz.setText(gjz);
        } else {
            vh.gjz.setText("");
            vh.gjz.setVisibility(View.GONE);
        }
        // The remark is set even when empty, so a recycled row never keeps old text.
        vh.remark.setText(remark);
        // score may be an integer or fractional string. A value that cannot be parsed shows no
        // rating.
        try {
            vh.score.setRating(Float.parseFloat(score));
        } catch (NumberFormatException e) {
            vh.score.setRating(0);
        }
    }

    private class ViewHolder {
        TextView date, dwname, gjz, remark;
        RatingBar score;
    }
}
