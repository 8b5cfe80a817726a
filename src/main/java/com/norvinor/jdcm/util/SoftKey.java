/*
 * Hides the soft keyboard for a given input field.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘相关的辅助类
 *
 */
public class SoftKey {

    /**
     * 关闭软键盘
     * @param mEditText  输入框
     * @param mContext  上下文
     */
    public static void closeSoft(EditText mEditText, Context mContext) {
        // Focus is cleared first so the field lets go of input; the field's window token then
        // tells InputMethodManager which window's keyboard to hide.
        mEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
