// Stand-in for hss01248 DialogUtil: dp to px with the screen's density.
package com.hss01248.dialog;

import android.content.res.Resources;

public class ScreenUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
