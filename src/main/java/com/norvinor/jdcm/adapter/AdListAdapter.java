/*
 * Pages a caller-supplied list of ImageViews: instantiateItem attaches the view at that position
 * and destroyItem detaches it by position. The views are reused, not recreated, so each one must
 * be detached before it is added again, since addView rejects a view that already has a parent.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class AdListAdapter extends PagerAdapter {

    private Context context;
    private List<ImageView> list;

    public AdListAdapter(Context context, List<ImageView> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; unlike AdAdapter, no null check is made here.
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = list.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
