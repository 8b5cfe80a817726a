/*
 * Reads the width in pixels from the context's current display metrics.
 */
package com.evvario.permission.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    /**
     * @return 当前屏幕宽度（px），横竖屏切换后随之变化
     */
    public static int getCurrentScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
