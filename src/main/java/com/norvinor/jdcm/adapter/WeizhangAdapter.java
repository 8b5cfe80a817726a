/*
 * Copies each row of an AppResultBean's data list into a string map with eleven fixed keys, and
 * shows those maps as rows of a list view. The constructor fills the list through addData before
 * it stores the layout type. getView then picks one of two row layouts by that type and caches the
 * row's views in a RecentViewHolder on first inflation. It fills each row from the map: the date,
 * description and address as they are, and the fine and points as formatted text.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeizhangAdapter extends BaseAdapter {
    /**
     * Collects rows across every addData call, and getCount, getItem and getView all read it by
     * position.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Picks the row layout in getView: 0 for the list item, 1 for the detail item. It is set only
     * in the constructor.
     */
    private int type = 0;

    public WeizhangAdapter(Context context, AppResultBean jbr, int type) {
        this.context = context;
        this.addData(jbr);
        this.type = type;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends one map per data-list row and never clears earlier rows. It returns the adapter's
     * own list rather than a copy, and it does not call notifyDataSetChanged itself.
     */
    public List<Map<String, String>> addData(AppResultBean jbr) {
        // The data list's size bounds the loop, so an empty data list adds nothing.
        for (int i = 0; i < jbr.getDataList().size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("clbj", jbr.getDataListValue(i, "clbj"));
            map.put("fkje", jbr.getDataListValue(i, "fkje"));
            map.put("hphm", jbr.getDataListValue(i, "hphm"));
            map.put("hpzl", jbr.getDataListValue(i, "hpzl"));
            map.put("wfdd", jbr.getDataListValue(i, "wfdd"));
            map.put("wfjf", jbr.getDataListValue(i, "wfjf"));
            map.put("wfsj", jbr.getDataListValue(i, "wfsj"));
            map.put("wfxw", jbr.getDataListValue(i, "wfxw"));
            map.put("wfxwdm", jbr.getDataListValue(i, "wfxwdm"));
            map.put("wfbh", jbr.getDataListValue(i, "wfbh"));
            map.put("clsj", jbr.getDataListValue(i, "clsj"));
            list.add(map);
        }
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentViewHolder holder = null;
        // Views are inflated only when there is no recycled row; the holder is stored as the
        // view's tag, so reused rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new RecentViewHolder();
            if (type == 0) {
                convertView = mInflater.inflate(R.layout.view_wz_list_item, null);

            } else if (type == 1) {
                convertView = mInflater.inflate(R.layout.view_wz_detail_list_item, null);
                // Only the detail layout has these two views, so they are looked up only for type
                // 1.
                holder.content_layout = (LinearLayout) convertView.findViewById(R.id.content_layout);
                holder.wei = (ImageView) convertView.findViewById(R.id.wei);
            }
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.score = (TextView) convertView.findViewById(R.id.score);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (RecentViewHolder) convertView.getTag();
        }

        holder.date.setText(list.get(position).get("wfsj"));
        holder.content.setText(list.get(position).get("wfxw"));
        // An empty fkje falls back to 0, and "200" gives "罚200元". A value that is not an integer,
        // such as "200.5", makes parseInt throw NumberFormatException.
        int money = 0;
        if (!StringUtil.isEmpty(list.get(position).get("fkje"))) {
            money = Integer.parseInt(list.get(position).get("fkje"));
        }
        holder.money.setText("罚" + money + "元");
        holder.address.setText(list.get(position).get("wfdd"));

        // Points follow the same rule as the fine: empty gives 0, and "3" gives "扣3分".
        int ranking = 0;
        if (!StringUtil.isEmpty(list.get(position).get("wfjf"))) {
            ranking = Integer.parseInt(list.get(position).get("wfjf"));
        }
        holder.score.setText("扣" + ranking + "分");
        return convertView;
    }

    public class RecentViewHolder {

        TextView date;
        TextView money;
        TextView score;
        TextView address;
        TextView content;
        LinearLayout content_layout;
        ImageView wei;

    }

}
