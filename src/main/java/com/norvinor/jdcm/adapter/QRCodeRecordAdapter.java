/*
 * Shows the same swipe-record rows as a RecyclerView list, binding plate and time. A tap opens
 * JdcAddActivity with the record's vehicle extras and then finishes the current activity. Child
 * views are stored in the project ViewHolder under their view ids through put and get. addDate
 * appends more records to the held list and refreshes the whole list.
 */
package com.norvinor.jdcm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.JdcAddActivity;
import com.norvinor.jdcm.bean.JdcwxAppGetPosShuakaInfoBean;
import com.norvinor.jdcm.util.StringUtil;

import java.util.List;

public class QRCodeRecordAdapter extends RecyclerView.Adapter<ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent with attachToRoot false, so the item gets the RecyclerView's
        // layout params while the RecyclerView attaches the item itself. convertView is a field,
        // but it is only used within this method.
        convertView = inflater.inflate(R.layout.view_shuaka_list_item, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        // Children are looked up once per holder and stored under their ids, so onBindViewHolder
        // only reads them back by id.
        holder.put(R.id.cph, convertView.findViewById(R.id.cph));
        holder.put(R.id.time, convertView.findViewById(R.id.time));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 绑定数据
        final JdcwxAppGetPosShuakaInfoBean shuakaInfoBean = list.get(position);
        TextView tv = (TextView) holder.get(R.id.cph);
        tv.setText(shuakaInfoBean.getClph());
        tv = (TextView) holder.get(R.id.time);
        tv.setText(shuakaInfoBean.getShuakatime());
        // The listener is replaced on every bind so that a reused holder opens the record for its
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, JdcAddActivity.class);
                // This sends fewer extras than PosShuakaInfoAdapter: no fromPage, hpzl or person
                // fields.
                intent.putExtra("flag", "carinfo");
                intent.putExtra("wzcjh", shuakaInfoBean.getClcjh());//车架号
                intent.putExtra("cllx", shuakaInfoBean.getCllx());
                intent.putExtra("car_color", shuakaInfoBean.getCsys());//颜色
                intent.putExtra("cph", shuakaInfoBean.getClph());//车牌号
                intent.putExtra("engine_no", shuakaInfoBean.getFdjh());//发动机号
                intent.putExtra("factory_info", shuakaInfoBean.getClxh());//厂家型号
                // Same rule as in PosShuakaInfoAdapter: field 10 of the pipe-separated content
                // overrides getClxh() when it exists and is non-empty.
                String factoryInfo = shuakaInfoBean.getContent();
                if (!StringUtil.isEmpty(factoryInfo)) {
                    if (factoryInfo.split("[|]").length > 10) {
                        if (!StringUtil.isEmpty(factoryInfo.split("[|]")[10])) {
                            intent.putExtra("factory_info", factoryInfo.split("[|]")[10]);
                        }
                    }
                }

                intent.putExtra("time", shuakaInfoBean.getShuakatime());
                intent.putExtra("shuaka_id", shuakaInfoBean.getShuakaid());
                intent.putExtra("checkstate", shuakaInfoBean.getCheckstate());
                // context must be an Activity. finish() after startActivity closes this list, so
                // going back from JdcAddActivity skips it.
                Activity activity= ((Activity) context);
                activity.startActivity(intent);

                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private LayoutInflater inflater;

    private List<JdcwxAppGetPosShuakaInfoBean> list;

    private Context context;

    private LayoutInflater mInflater;


    public QRCodeRecordAdapter(Context context, List<JdcwxAppGetPosShuakaInfoBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the same list object given to the constructor, so the caller's list grows too.
     * notifyDataSetChanged rebinds every row rather than only the inserted range.
     */
    public void addDate(List<JdcwxAppGetPosShuakaInfoBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    private View convertView;

}
