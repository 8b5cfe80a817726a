/*
 * Shared base for the custom on-screen keyboards. The constructor finds or creates the
 * KeyboardView with the keyboard_view id, loads the given keyboard XML into it and registers the
 * subclass as its action listener. showKeyboard and hideKeyboard toggle visibility together with
 * the isShow flag. editKey applies a key code to an EditText at its cursor, and subclasses supply
 * onKey to decide how codes are used.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.norvinor.jdcm.R;

/**
 * 自定义键盘的公共部分：使用页面里 id 为 keyboard_view 的 KeyboardView，
 * 页面没有时在页面底部加一个
 */
public abstract class BaseKeyboardUtil implements KeyboardView.OnKeyboardActionListener {

    /**
     * Tracks visibility only as set through showKeyboard and hideKeyboard.
     */
    public boolean isShow = false;
    protected KeyboardView keyboardView;

    protected BaseKeyboardUtil(Activity activity, Context context, int keyboardXml) {
        keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        if (keyboardView == null) {
            // A created view gets the same id, so the next keyboard built on this activity reuses
            // it instead of adding another. It starts hidden and is pinned to the bottom of the
            // content frame.
            keyboardView = new KeyboardView(context, null);
            keyboardView.setId(R.id.keyboard_view);
            keyboardView.setVisibility(View.GONE);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(keyboardView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // Replaces whatever keyboard the view showed before. The most recently constructed helper
        // therefore owns the view and receives its key events.
        keyboardView.setKeyboard(new Keyboard(context, keyboardXml));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        isShow = true;
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
        isShow = false;
    }

    /**
     * 在光标处输入或删除一个字符
     */
    protected void editKey(EditText editText, int primaryCode) {
        Editable editable = editText.getText();
        // The selection is -1 when the field has no cursor. Clamping to 0 and keeping end at or
        // after start puts the edit at the start of the text.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), start);
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Delete removes the selected range if there is one, otherwise the one char before the
            // cursor. At position 0 with no selection nothing happens. Example: with the cursor at
            // 3 in ABCD, C is removed.
            if (end > start) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            // Any other code is taken as a single UTF-16 char. It replaces the selection, or is
            // inserted at the cursor when the selection is empty.
            editable.replace(start, end, String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
