/*
 * Gives the screen width and a content height in pixels, using display metrics read once in the
 * constructor.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

/**
 * 屏幕宽度和内容区高度（屏幕高度减去状态栏和标题栏）
 */
public class GetWindowSize {

    private final Context context;
    private final DisplayMetrics metrics;

    public GetWindowSize(Context context) {
        this.context = context;
        this.metrics = context.getResources().getDisplayMetrics();
    }

    public int getWindowWidth() {
        return metrics.widthPixels;
    }

    public int getContentHight() {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = id > 0 ? res.getDimensionPixelSize(id) : 0;
        TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBar = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
        // Example: a 1920 px screen with a 63 px status bar and a 147 px action bar gives 1710.
        // Either part counts as 0 when it is missing.
        return metrics.heightPixels - statusBar - actionBar;
    }
}
