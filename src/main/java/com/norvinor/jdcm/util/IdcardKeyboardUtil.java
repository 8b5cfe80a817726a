/*
 * Custom keyboard for an ID card field, built on BaseKeyboardUtil with the keyboard_idcard layout.
 * The done key closes it and moves focus to the next field, and any other key goes to editKey for
 * the bound field.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.widget.EditText;

import com.norvinor.jdcm.R;

/**
 * 身份证号键盘（数字和 X），完成后跳到下一个输入框
 */
public class IdcardKeyboardUtil extends BaseKeyboardUtil {

    private final EditText editText;
    private final EditText nextEditText;

    public IdcardKeyboardUtil(Activity activity, Context context, EditText editText, EditText nextEditText) {
        super(activity, context, R.xml.keyboard_idcard);
        this.editText = editText;
        this.nextEditText = nextEditText;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            hideKeyboard();
            // With no next field, the keyboard just closes.
            if (nextEditText != null) {
                nextEditText.requestFocus();
            }
        } else {
            editKey(editText, primaryCode);
        }
    }
}
