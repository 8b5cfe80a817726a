// Stand-in for android-pickers (cn.addapp.pickers): screen size.
package cn.addapp.pickers.util;

import android.content.Context;

public class ScreenUtils {
    public static int widthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
