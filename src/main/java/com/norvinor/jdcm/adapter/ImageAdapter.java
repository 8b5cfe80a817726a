/*
 * Shows the stored part photos from MyApplication.out_part plus one trailing take-photo tile. Each
 * bind builds a new ImageView capped at 170 by 170 and decodes the photo from a base64 string via
 * StringUtil.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.StringUtil;

public class ImageAdapter extends BaseAdapter {
    private Context context;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always one more than the photo count; with no photos only the take-photo tile remains.
        if (MyApplication.out_part.size() == 0) {
            return 1;
        } else {
            return MyApplication.out_part.size() + 1;
        }

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(170);
        imageView.setMaxWidth(170);
        // The position just past the last photo is the take-photo tile; with 3 photos, positions 0
        // to 2 show photos and 3 shows the tile.
        if (position == MyApplication.out_part.size()) {
            imageView.setImageResource(R.drawable.part_pic_take_photo);
        } else {
            if (MyApplication.out_part.size() == 0) {
                imageView.setImageResource(R.drawable.part_pic_take_photo);
            } else {
                String[] url = new String[MyApplication.out_part.size()];
                // Photos appear in the order the map's values() returns them.
                url = MyApplication.out_part.values().toArray(url);
                imageView.setImageBitmap(StringUtil.base64ToBitmap(url[position]));
            }

        }

        return imageView;
    }

}
