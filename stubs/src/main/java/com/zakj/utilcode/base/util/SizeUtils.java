// Stand-in for the utilcode library's SizeUtils (com.zakj.utilcode, not published): dp to px with the display density.
package com.zakj.utilcode.base.util;

import android.content.res.Resources;

public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
