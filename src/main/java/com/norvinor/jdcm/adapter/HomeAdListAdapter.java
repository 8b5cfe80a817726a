/*
 * Pages through advertisement banners in a ViewPager. Each page is an image loaded by Glide that
 * forwards taps to ZakjCommonUtils.handleAdClick with its ADInfo. A page's view is also its key:
 * instantiateItem adds it to the container and destroyItem removes it.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.ADInfo;
import com.norvinor.jdcm.util.ZakjCommonUtils;
import com.zakj.utilcode.base.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeAdListAdapter extends PagerAdapter {

    private Context mContext;
    private List<ADInfo> mAdInfoList = new ArrayList<>();

    public HomeAdListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ADInfo> adInfoList) {
        // Appends to the current list rather than replacing it, so two calls with three ads each
        // give six pages.
        mAdInfoList.addAll(adInfoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAdInfoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ad_banner_view, container, false);
        ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
        final ADInfo infos = mAdInfoList.get(position);
        // Loads through the application context from Utils.getApp() rather than mContext.
        Glide.with(Utils.getApp()).load(infos.img).into(itemImg);
        itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZakjCommonUtils.handleAdClick(infos);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
