/*
 * Plain LinearLayout for a home-screen option item, which HomeHeadItem_ extends to inflate its
 * layout. Only the one-argument constructor sets the context field; the other two leave it null.
 */
package com.norvinor.jdcm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norvinor.jdcm.bean.HomeBean;

/**
 * 主页的选项按钮
 */
public class HomeHeadItem extends LinearLayout {

    Context context;

    public HomeHeadItem(Context context) {
        super(context);
        this.context = context;
    }

    public HomeHeadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeadItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void initHeadView(HomeBean homeBean) {
    }
}
