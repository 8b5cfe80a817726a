/*
 * Home-screen banner container whose constructors all pass through the three-argument one, so each
 * instance inflates item_home_banner once and looks up its RollPagerView.
 */
package com.norvinor.jdcm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.norvinor.jdcm.R;
import com.jude.rollviewpager.RollPagerView;

/**
 * 主页的广告轮播背景部分
 */
public class HomeHeadBanner extends LinearLayout {

    private RollPagerView rollPagerView;

    public HomeHeadBanner(Context context) {
        this(context, null);
    }

    public HomeHeadBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeadBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's views directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.item_home_banner, this);

        rollPagerView = (RollPagerView) findViewById(R.id.pager);

    }
}
