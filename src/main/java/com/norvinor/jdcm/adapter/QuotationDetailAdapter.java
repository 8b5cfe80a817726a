/*
 * Lists the parts of one enquiry, each with an editable price, and collects what the user types
 * into data. data holds one map per part_id with keys part_type, part_id and money. getView binds
 * photo visibility, name and id, refills the price from data through getMoney, and then attaches a
 * fresh TextWatcher after removing the row's previous one. getData hands out that same data list.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报价详情的listview适配器
 */
public class QuotationDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Replaced by the constructor argument, which is kept by reference.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private Context context;
    /**
     * Typed prices, at most one map per part_id as kept by afterTextChanged. It starts empty, so
     * every price box starts blank.
     */
    private List<Map<String, String>> data = new ArrayList<>();

    public QuotationDetailAdapter(Context context, List<Map<String, String>> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecentViewHolder holder;

        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls to findViewById() on each row.
        if (convertView == null) {
            // Inflated with a null parent, so root layout params of the item layout are ignored.
            convertView = mInflater.inflate(R.layout.view_quotation_detail_item, null);

            // Creates a ViewHolder and store references to the children
            // views
            // we want to bind data to.
            holder = new RecentViewHolder();
            holder.photo = (LinearLayout) convertView.findViewById(R.id.photo);
            holder.part_id = (TextView) convertView.findViewById(R.id.part_id);
            holder.part_name = (TextView) convertView.findViewById(R.id.part_name);
            holder.quotation = (EditText) convertView.findViewById(R.id.quotation);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (RecentViewHolder) convertView.getTag();
        }

        // The old watcher must be removed before setText below. Otherwise, filling a recycled row
        // would fire the watcher for its previous position and write this row's text into the
        // other part's entry.
        if (holder.watcher != null) {
            holder.quotation.removeTextChangedListener(holder.watcher);
        }

        // Each field shows its value, or is cleared when the value is empty.
        if (list.size() > 0){
            if (!StringUtil.isEmpty(list.get(position).get("image_id"))){
                holder.photo.setVisibility(View.VISIBLE);
            } else {
                holder.photo.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(list.get(position).get("part_name"))){
                holder.part_name.setText(list.get(position).get("part_name"));
            } else {
                holder.part_name.setText("");
            }
            if (!StringUtil.isEmpty(list.get(position).get("part_id"))){
                holder.part_id.setText(list.get(position).get("part_id"));
            } else {
                holder.part_id.setText("");
            }
            // Restores the price typed earlier for this part, so scrolled-away rows keep their
            // input. getMoney gives "" when nothing is recorded.
            holder.quotation.setText(getMoney(list.get(position).get("part_id")));
        }

        // Final copy so that the anonymous watcher can read the row's EditText.
        final RecentViewHolder finalHolder = holder;
        //报价输入框的监听器
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stays true only if no stored entry matched this part_id.
                boolean flag = true;
                //如果data中已经存在相同的(part_id)就更新
                for (Map<String, String> map : data) {
                    // An item without a part_id matches the stored entry whose part_id is null.
                    if (TextUtils.equals(map.get("part_id"), list.get(position).get("part_id"))) {
                        flag = false;
                        // part_type is taken from the item's "type" key.
                        map.put("part_type", list.get(position).get("type"));
                        map.put("part_id", list.get(position).get("part_id"));
                        // Blank or whitespace-only input is stored as "0", and other input is
                        // stored trimmed. For example, "  " becomes "0" and " 12 " becomes "12".
                        if (StringUtil.isEmpty(finalHolder.quotation.getText().toString().trim())) {
                            map.put("money", "0");
                        }else {
                            map.put("money", finalHolder.quotation.getText().toString().trim());
                        }
                    }
                }
                //如果data中没有相同的(part_id)就添加
                if (flag) {
                    Map<String, String> map = new HashMap<>();
                    map.put("part_type", list.get(position).get("type"));
                    map.put("part_id", list.get(position).get("part_id"));
                    if (StringUtil.isEmpty(finalHolder.quotation.getText().toString().trim())) {
                        map.put("money", "0");
                    }else {
                        map.put("money", finalHolder.quotation.getText().toString().trim());
                    }
                    data.add(map);
                }
            }
        };
        // Attached after setText, so filling the row above does not record a price.
        holder.quotation.addTextChangedListener(holder.watcher);

        return convertView;
    }

    /**
     * Linear scan that returns the first entry with a matching part_id, or "" if there is none.
     * TextUtils.equals treats two nulls as equal.
     */
    private String getMoney(String partId) {
        for (Map<String, String> map : data) {
            if (TextUtils.equals(map.get("part_id"), partId)) {
                return map.get("money");
            }
        }
        return "";
    }

    static class RecentViewHolder {
        TextView part_id; // 配件ID
        TextView part_name; // 配件名
        EditText quotation; // 报价
        LinearLayout photo; // 照片
        TextWatcher watcher;
    }

    /**
     * Returns the live list, so later edits keep changing what the caller holds.
     */
    public List<Map<String, String>> getData(){
        return data;
    }
}
