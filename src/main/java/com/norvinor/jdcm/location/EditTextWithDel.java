/*
 * Edit field that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. Every text change and every focus change goes through
 * updateDel. updateDel rewrites only the right compound drawable and keeps the other three as they
 * were. onTouchEvent then checks whether that right drawable is present to decide if a release
 * landed on the icon.
 */
package com.norvinor.jdcm.location;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框：有内容时右侧显示 ×，点击清空
 */
public class EditTextWithDel extends AppCompatEditText {

    /**
     * Loaded once in init and reused. Its bounds width also sets the tap area in onTouchEvent.
     */
    private Drawable delDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        delDrawable = getContext().getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is 1.2 times the text size, truncated; for example, 16px text gives a 19px
        // square (19.2 becomes 19). setBounds is required because setCompoundDrawables draws with
        // the bounds already set.
        int size = (int) (getTextSize() * 1.2f);
        delDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDel();
            }
        });
        // Sets the starting state, since the watcher fires only on later changes.
        updateDel();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDel();
    }

    private void updateDel() {
        Drawable[] d = getCompoundDrawables();
        // The icon stays hidden while unfocused, even when there is text.
        boolean show = hasFocus() && length() > 0;
        setCompoundDrawables(d[0], d[1], show ? delDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and only while the icon is shown. The right padding plus one icon
        // width, measured from the right edge, acts as the button. Example: width 400, right
        // padding 10 and icon 19 mean any x above 371 clears the text. super still gets the event,
        // so focus and cursor handling go on as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - delDrawable.getBounds().width()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
