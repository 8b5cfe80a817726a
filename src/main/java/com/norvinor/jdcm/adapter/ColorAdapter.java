/*
 * Offers a fixed palette of colour names with swatches in a grid. Tapping one writes its name into
 * the given TextView, stores it under "car_main_color" through KeepValueEditText and closes the
 * colour dialog via DialogUtil. The palette is built once in the constructor from two parallel
 * arrays, so position i of the grid, colorList and colorNameArray all refer to the same colour.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.util.DialogUtil;
import com.norvinor.jdcm.view.KeepValueEditText;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    List<Color> colorList = new ArrayList<>();
    private TextView colorTextView;

    /**
     * Paired by index with colorValueArray. Both arrays must keep the same length and order, since
     * initData reads them side by side and the click handler reads names by position.
     */
    private String[] colorNameArray = new String[]{"银", "白", "黑", "红", "蓝", "香槟", "紫", "黄", "棕", "粉", "绿", "其他"};
    /**
     * The last entry "#" is not a colour: getView shows the R.drawable.other_color image for it
     * instead of parsing it.
     */
    private String[] colorValueArray = {"#d9d9d9", "#ffffff", "#000000", "#ff0800",
            "#2d9ce3", "#e9d491", "#c300ff", "#f7e237", "#a0653a", "#ff9ced", "#07b440", "#"};


    class RecentViewHolder {
        TextView colorName;
        ImageView color;
    }

    class Color {
        String colorName;

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public String getColorValue() {
            return colorValue;
        }

        public void setColorValue(String colorValue) {
            this.colorValue = colorValue;
        }

        String colorValue;
    }

    public ColorAdapter(Context context, TextView colorTextView) {
        this.context = context;
        this.colorTextView = colorTextView;
        // initData runs before any view is requested, so getCount already returns the full
        // palette.
        initData();
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return colorList.size();
    }

    @Override
    public Object getItem(int position) {
        return colorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        RecentViewHolder holder;
        if (convertView == null) {
            holder = new RecentViewHolder();
            convertView = mInflater.inflate(
                    R.layout.grid_choose_item, null);
            holder.colorName = convertView.findViewById(R.id.color_name);
            holder.color = convertView.findViewById(R.id.color);
            convertView.setTag(holder);
        } else {
            holder = (RecentViewHolder) convertView.getTag();
        }

        for (int i = 0; i < colorList.size(); i++) {
            holder.colorName.setText(colorList.get(position).getColorName());
            if (colorList.get(position).getColorValue().equals("#")) {
                holder.color.setBackgroundResource(R.drawable.other_color);
            } else {
                // Color.parseColor takes the "#rrggbb" strings from colorValueArray; this branch
                // is reached only for entries other than "#".
                holder.color.setBackgroundColor(android.graphics.Color.parseColor(colorList.get(position).getColorValue()));
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name comes from colorNameArray rather than colorList, which holds the same
                // value at the same index.
                String text = colorNameArray[position];
                colorTextView.setText(text);
                KeepValueEditText.put("car_main_color", text);
                DialogUtil.closeColorDialog(context);
            }
        });
        return convertView;
    }

    private void initData() {
        for (int i = 0; i < colorNameArray.length; i++) {
            Color color = new Color();
            color.setColorValue(colorValueArray[i]);
            color.setColorName(colorNameArray[i]);
            colorList.add(color);
        }
    }
}
