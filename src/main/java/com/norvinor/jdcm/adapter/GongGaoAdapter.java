/*
 * Fills announcement rows for a MyListNoPageBaseAdapter from its listData, which GonggaoTask
 * loads; getAsyncTask hands the task this adapter. Each row shows a title and the date part of the
 * insertion time. Its holder records the row's id, popup and read flags.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.task.GonggaoTask;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;

public class GongGaoAdapter extends MyListNoPageBaseAdapter {


    public GongGaoAdapter(Context context, AppDataBean appDataBean) {
        super(context, appDataBean);
    }

    @Override
    public AsyncTask<AppDataBean, ?, ?> getAsyncTask() {
        // A new task per call, built with this adapter so results can come back here.
        return new GonggaoTask(context, this);
    }

    @Override
    public Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    public void initItemView(int position, View convertView) {
        // The holder is read from the view's tag, so this cast needs a ViewHolder stored there.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.textViewTitle = (TextView) convertView
                .findViewById(R.id.textViewClph);
        holder.textViewRq = (TextView) convertView
                .findViewById(R.id.textViewWqcLabl);
        String is_read = AppResultBean.getDataListValue(listData, position, "is_read");
        holder.textViewTitle.setText(AppResultBean.getDataListValue(listData, position, "title"));
        // Only the text before the first space is kept, so "d t" becomes "d"; a value without a
        // space shows whole.
        holder.textViewRq.setText(AppResultBean.getDataListValue(listData, position, "ins_date").split(" ")[0]);
        holder.setIs_read(AppResultBean.getDataListValue(listData, position, "is_read"));
        holder.setPopup(AppResultBean.getDataListValue(listData, position, "popup"));
        holder.setId(AppResultBean.getDataListValue(listData, position, "id"));
    }

    private class ViewHolder {
        private String id = null;
        private String popup = null;
        private String is_read = null;
        public ImageView imageView1;
        public TextView textViewTitle;
        public TextView textViewRq;
        public TextView textViewPushGongan;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPopup() {
            return popup;
        }

        public void setPopup(String popup) {
            this.popup = popup;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }

    /**
     * Gives callers any field of a row, such as "id" or "popup", through the same lookup the row
     * binding uses.
     */
    public String getValue(int position, String key) {
        return AppResultBean.getDataListValue(listData,
                position, key);
    }
}
