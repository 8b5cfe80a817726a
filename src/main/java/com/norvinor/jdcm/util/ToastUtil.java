/*
 * Shows content as a long toast through ToastUtils, and does nothing when content is null or
 * empty.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.text.TextUtils;

import com.zakj.utilcode.base.util.ToastUtils;

public class ToastUtil {

    public static void toast(Context context, String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.showLong(content);
        }
    }

}
