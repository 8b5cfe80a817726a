/*
 * Plate-number keyboard bound to one EditText. The cancel key hides the keyboard, and every other
 * code goes to editKey. The delete key therefore erases, and all remaining codes insert their char
 * at the cursor.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.widget.EditText;

import com.norvinor.jdcm.R;

/**
 * 车牌号码键盘（字母和数字）
 */
public class CphHmKeyboardUtil extends BaseKeyboardUtil {

    private final EditText editText;

    public CphHmKeyboardUtil(Activity activity, Context context, EditText editText) {
        super(activity, context, R.xml.keyboard_plate);
        this.editText = editText;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            hideKeyboard();
        } else {
            editKey(editText, primaryCode);
        }
    }
}
