/*
 * Lists the entries of the shared MyApplication.tem_other_part map as rows, ordered by ascending
 * integer key, and lets each row delete its own entry. For every row it re-reads two key/value
 * lists through JingZongBaseUtil and uses them to turn the stored code into two labels. Count,
 * item lookup and row binding all read the shared map afresh. A delete is followed by
 * notifyDataSetChanged so the list picks up the new size.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.JingZongBaseUtil;

import talmeLor.JingZongBase;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CarPartAdapter extends BaseAdapter {


    public CarPartAdapter(Context context) {
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    class RecentViewHolder {
        TextView carPartItem;
        TextView carPart;
        LinearLayout del;
    }

    private LayoutInflater mInflater;
    private Context context;


    @Override
    public int getCount() {
        // One row per map entry; an empty map gives an empty list.
        return MyApplication.tem_other_part.size();
    }

    @Override
    public Object getItem(int position) {
        // Copying the keys into a TreeSet sorts them, so position 0 maps to the smallest key; with
        // keys {7, 2, 5}, position 1 returns the value stored under 5.
        Set<Integer> keys = new TreeSet<Integer>(MyApplication.tem_other_part.keySet());
        return MyApplication.tem_other_part.get(keys.toArray()[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecentViewHolder holder;
        if (convertView == null) {
            holder = new RecentViewHolder();
            convertView = mInflater.inflate(
                    R.layout.view_car_part_select, null);
            holder.carPartItem = convertView.findViewById(R.id.car_part_item);
            holder.carPart = convertView.findViewById(R.id.car_part);
            holder.del = convertView.findViewById(R.id.del);
            convertView.setTag(holder);
        } else {
            holder = (RecentViewHolder) convertView.getTag();
        }

        // Both lookup lists are fetched again on every bind.
        List<JingZongBase.KeyValueBean> itemList = JingZongBaseUtil.getList(context, "jdc_car_part_item");
        List<JingZongBase.KeyValueBean> partList = JingZongBaseUtil.getList(context, "jdc_car_part");
        // Sorted key snapshot taken at bind time. The delete listener below walks this same
        // snapshot, so it removes the key that was shown in this row.
        Set<Integer> keys = new TreeSet<Integer>(MyApplication.tem_other_part.keySet());
        Object[] keysObj = keys.toArray();


        for (int i = 0; i < itemList.size(); i++) {
            // The first character of the stored code selects the item label; a code "12" matches
            // the item key "1". If several entries match, the last one wins.
            if (itemList.get(i).getKey().equals(MyApplication.tem_other_part.get(keysObj[position]).substring(0, 1))) {
                holder.carPartItem.setText(itemList.get(i).getValue());
            }
        }
        for (int j = 0; j < partList.size(); j++) {
            // The whole code, such as "12", must equal a part key for the part label to be set.
            if (partList.get(j).getKey().equals(MyApplication.tem_other_part.get(keysObj[position]))) {
                holder.carPart.setText(partList.get(j).getValue());
            }
        }
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the position-th key in ascending key order (the order the rows show), then
                // redraws the list.
                int i = 0;
                for (Integer key : keys) {
                    if (i == position) {
                        MyApplication.tem_other_part.remove(key);
                        break;
                    }
                    i++;
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

}
