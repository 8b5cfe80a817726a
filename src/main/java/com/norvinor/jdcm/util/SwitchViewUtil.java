/*
 * Swaps a view with an inflated layout in the same parent. The layout is added at the view's index
 * with the view's layout params, and the view is set to GONE; showMainView removes the layout and
 * shows the view again.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在原内容和自定义布局（如空数据页）之间切换：自定义布局放在原内容所在的位置
 */
public class SwitchViewUtil {

    private final Activity activity;
    private final View mainView;
    private View customView;

    public SwitchViewUtil(Activity activity, View mainView) {
        this.activity = activity;
        this.mainView = mainView;
    }

    public void showCustomView(int layoutRes) {
        // Removing first keeps at most one custom view in the parent when this is called
        // repeatedly.
        removeCustomView();
        ViewGroup parent = (ViewGroup) mainView.getParent();
        customView = LayoutInflater.from(activity).inflate(layoutRes, parent, false);
        parent.addView(customView, parent.indexOfChild(mainView), mainView.getLayoutParams());
        mainView.setVisibility(View.GONE);
    }

    public void showMainView() {
        removeCustomView();
        mainView.setVisibility(View.VISIBLE);
    }

    private void removeCustomView() {
        if (customView != null) {
            ((ViewGroup) customView.getParent()).removeView(customView);
            customView = null;
        }
    }
}
