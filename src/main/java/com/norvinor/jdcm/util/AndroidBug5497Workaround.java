/*
 * Keeps a view's height equal to the bottom of the window's visible area. assistActivity attaches
 * a global-layout listener to the view. On each layout pass the listener compares that bottom edge
 * with the last applied height. On a change it writes the new value into the view's layout params
 * and requests another layout.
 */
package com.norvinor.jdcm.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AndroidBug5497Workaround {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    public static void assistActivity(View view) {

        new AndroidBug5497Workaround(view);
    }

    /**
     * A null view registers nothing; the listener holds the instance, so the caller need not keep
     * a reference.
     */
    private AndroidBug5497Workaround(View view) {

        if (view != null) {

            mChildOfContent = view;

            mChildOfContent.getViewTreeObserver().
                    addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                public void onGlobalLayout() {
                                    possiblyResizeChildOfContent();
                                }
                            });

            frameLayoutParams = mChildOfContent.getLayoutParams();

        }




    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass always applies a height; the
        // comparison stops the requestLayout call from re-triggering an update when nothing
        // changed.
        if (usableHeightNow != usableHeightPrevious) {

            frameLayoutParams.height = usableHeightNow;

            mChildOfContent.requestLayout();

            usableHeightPrevious = usableHeightNow;

        }
    }

    // 可见区域底边即可用高度
    private int computeUsableHeight() {

        Rect r = new Rect();

        mChildOfContent.getWindowVisibleDisplayFrame(r);

        return r.bottom;

    }


}
