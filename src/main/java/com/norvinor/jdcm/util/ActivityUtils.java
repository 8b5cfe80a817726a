/*
 * Tells whether a dialog may be shown for a context. Only an Activity that is not finishing
 * qualifies; any other context gives false.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zakj.utilcode.base.util.ToastUtils;

public class ActivityUtils {

    /**
     * 判断dialog是否可以显示
     * 当activity不存在时不显示dialog
     */
    public static boolean dialogCanShow(Context context) {
        return dialogCanShow(context, "");
    }

    /**
     * 判断dialog是否可以显示
     * 当activity不存在时不显示dialog
     *
     * @param errorMsg 当activity不存在时，提示错误
     */
    public static boolean dialogCanShow(Context context, String errorMsg) {
        if (context instanceof Activity) {
            boolean isFinishing = ((Activity) context).isFinishing();
            // A finishing Activity toasts errorMsg only when it is non-empty. The one-argument
            // form passes "" and so never toasts.
            if (isFinishing && !TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showShort(errorMsg);
            }
            return !isFinishing;
        }
        return false;
    }
}
