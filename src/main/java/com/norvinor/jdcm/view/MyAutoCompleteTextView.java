/*
 * Overrides the length threshold check so it always passes, and starts filtering on focus. The
 * base class then shows the drop-down when the filter finishes.
 */
package com.norvinor.jdcm.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 获得焦点就显示联想列表（不用先输入字符）
 */
public class MyAutoCompleteTextView extends AutoCompleteTextView {

    public MyAutoCompleteTextView(Context context) {
        super(context);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getAdapter() != null && getWindowVisibility() == VISIBLE) {
            // Filtering needs an adapter and is skipped while the window is not visible. The
            // keycode 0 means no key press triggered it.
            performFiltering(getText(), 0);
        }
    }
}
