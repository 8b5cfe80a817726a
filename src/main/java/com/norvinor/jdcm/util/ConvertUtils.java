/*
 * Converts dp to pixels using the system display density.
 */
package com.norvinor.jdcm.util;

import android.content.res.Resources;

public class ConvertUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds the result; for example, 10dp at density 2.75 gives
        // 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
