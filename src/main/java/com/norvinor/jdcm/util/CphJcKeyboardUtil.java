/*
 * Province keyboard for plates. Any key except cancel replaces the whole text of the target
 * TextView with that one char, and every key press, cancel included, hides the keyboard. On the
 * same activity, building this helper takes over the keyboard_view from any other helper.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.widget.TextView;

import com.norvinor.jdcm.R;

/**
 * 车牌省份简称键盘：选中一个简称写入 textView 后收起
 */
public class CphJcKeyboardUtil extends BaseKeyboardUtil {

    private final TextView textView;

    public CphJcKeyboardUtil(Activity activity, Context context, TextView textView) {
        super(activity, context, R.xml.keyboard_province);
        this.textView = textView;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode != Keyboard.KEYCODE_CANCEL) {
            textView.setText(String.valueOf((char) primaryCode));
        }
        hideKeyboard();
    }
}
