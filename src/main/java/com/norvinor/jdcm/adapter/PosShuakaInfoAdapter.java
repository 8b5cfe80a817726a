/*
 * Lists card-swipe records, one row per bean showing plate and time. Tapping a row opens
 * JdcAddActivity with the record's vehicle and person fields as extras. Rows are recycled through
 * a RecentViewHolder kept in the view tag. For each person field, a getCkr* value that passes
 * AllUtil.matchString wins over the matching getSxr* value.
 */
package com.norvinor.jdcm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.JdcAddActivity;
import com.norvinor.jdcm.bean.JdcwxAppGetPosShuakaInfoBean;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.StringUtil;

import java.util.List;

/**
 * PosShuakaInfoAdapter
 * 扫码记录，要用这里的信息刷新新增页面
 */
public class PosShuakaInfoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference. getCount and getView read it directly, so the
     * caller's changes show after notifyDataSetChanged.
     */
    private List<JdcwxAppGetPosShuakaInfoBean> list;
    private Context context;

    public PosShuakaInfoAdapter(Context context, List<JdcwxAppGetPosShuakaInfoBean> list) {
        this.context = context;
        this.list = list;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentViewHolder holder;

        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls to findViewById() on each row.
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the item layout's root are not
            // applied.
            convertView = mInflater.inflate(R.layout.view_shuaka_list_item, null);

            // Creates a ViewHolder and store references to the two children
            // views
            // we want to bind data to.
            holder = new RecentViewHolder();
            holder.cph = (TextView) convertView.findViewById(R.id.cph);
            holder.time = (TextView) convertView.findViewById(R.id.time);

            // The holder is stored in the tag so that the else branch can reuse it when the row is
            // recycled.
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (RecentViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        final JdcwxAppGetPosShuakaInfoBean shuakaInfoBean = list.get(position);
        holder.cph.setText(shuakaInfoBean.getClph());
        holder.time.setText(shuakaInfoBean.getShuakatime());
        // A new listener is set on every bind, replacing the one from the recycled row's previous
        // position. Each tap therefore uses the bean captured for this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler casts context to Activity to start the screen, so the adapter must
                // be built with an Activity context or a tap throws ClassCastException.
                Intent intent = new Intent();
                intent.setClass(context, JdcAddActivity.class);
                // The extra keys below are the names the receiving activity reads, so renaming one
                // here needs the same change there.
                intent.putExtra("flag", "carinfo");
                intent.putExtra("fromPage", 1);
                intent.putExtra("hpzl", shuakaInfoBean.getHpzl());//号牌种类
                intent.putExtra("wzcjh", shuakaInfoBean.getClcjh());//车架号
                intent.putExtra("cllx", shuakaInfoBean.getCllx());
                intent.putExtra("car_color", shuakaInfoBean.getCsys());//颜色
                intent.putExtra("cph", shuakaInfoBean.getClph());//车牌号
                intent.putExtra("engine_no", shuakaInfoBean.getFdjh());//发动机号
                intent.putExtra("factory_info", shuakaInfoBean.getClxh());//厂家型号
                // factory_info starts as getClxh() and is replaced by field 10 of the
                // pipe-separated content when that field exists and is non-empty. For example, 11
                // fields "a|…|k" give "k". The regex "[|]" is needed because a bare | is regex
                // alternation. split drops trailing empty fields, so content ending in "|" can
                // yield fewer than 11 parts.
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
                // Each person value starts empty, takes the sxr value if matchString accepts it,
                // and is then overwritten by the ckr value if that one is accepted. The four pairs
                // are checked independently, so name and phone can come from different sources.
                String personnel_name = "";
                if (AllUtil.matchString(shuakaInfoBean.getSxrxm())) {
                    personnel_name = shuakaInfoBean.getSxrxm();
                }
                if (AllUtil.matchString(shuakaInfoBean.getCkrxm())) {
                    personnel_name = shuakaInfoBean.getCkrxm();
                }

                String personnel_zjlb = "";
                if (AllUtil.matchString(shuakaInfoBean.getSxrzjlb())) {
                    personnel_zjlb = shuakaInfoBean.getSxrzjlb();
                }
                if (AllUtil.matchString(shuakaInfoBean.getCkrzjlb())) {
                    personnel_zjlb = shuakaInfoBean.getCkrzjlb();
                }

                String personnel_cardid = "";
                if (AllUtil.matchString(shuakaInfoBean.getSxrzjh())) {
                    personnel_cardid = shuakaInfoBean.getSxrzjh();
                }
                if (AllUtil.matchString(shuakaInfoBean.getCkrzjh())) {
                    personnel_cardid = shuakaInfoBean.getCkrzjh();
                }

                String personnel_tel = "";
                if (AllUtil.matchString(shuakaInfoBean.getSxrdh())) {
                    personnel_tel = shuakaInfoBean.getSxrdh();
                }
                if (AllUtil.matchString(shuakaInfoBean.getCkrdh())) {
                    personnel_tel = shuakaInfoBean.getCkrdh();
                }

                // Extras are written only after all four values are resolved, each passed through
                // AllUtil.getSelfValue.
                intent.putExtra("personnel_name", AllUtil.getSelfValue(personnel_name));
                intent.putExtra("personnel_cardid", AllUtil.getSelfValue(personnel_cardid));
                intent.putExtra("zjlx", AllUtil.getSelfValue(personnel_zjlb));
                intent.putExtra("personnel_tel", AllUtil.getSelfValue(personnel_tel));
                ((Activity) context).startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the two TextViews so that recycled rows skip findViewById.
     */
    static class RecentViewHolder {
        TextView cph;
        TextView time;
    }
}
