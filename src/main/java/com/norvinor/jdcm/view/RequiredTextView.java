/*
 * A TextView that shows a red asterisk before whatever text it is given; removeStarKey strips the
 * asterisks and shows plain text.
 */
package com.norvinor.jdcm.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带有*号的textview，且“*”为红色
 */

public class RequiredTextView extends TextView {


    public RequiredTextView(Context context) {
        super(context);
    }

    public RequiredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequiredTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RequiredTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every call adds the "*" prefix and colors only that first character red; a null text
        // becomes "*null" through string concatenation.
        SpannableString spannableString = new SpannableString("*" + text);
        spannableString.setSpan(new ForegroundColorSpan(0xffff0000), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(spannableString, type);

    }

    public void removeStarKey() {
        String trim = getText().toString().replace("*", "");
        // Calls the parent setText directly so the override does not add the star back; every "*"
        // is removed, including any that were in the text itself.
        super.setText(trim, BufferType.NORMAL);
    }
}
