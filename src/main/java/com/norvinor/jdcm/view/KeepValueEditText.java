/*
 * EditText that, when it has a key attribute and the static fromPage equals 3, fills itself from
 * shared preferences and writes every text change back under that key. The static helpers read,
 * write and clear one preferences file whose name ends in MyApplication's getDWCODE() value, so
 * each such value has its own stored entries. ChooseDateTextView stores its dates through put as
 * well.
 */
package com.norvinor.jdcm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.zakj.utilcode.base.util.SPUtils;

public class KeepValueEditText extends EditText {

    private boolean isEmpty;
    private String key = "";

    /**
     * Checked in init for the initial fill and again on each text change for saving, so it must be
     * 3 before inflation for values to be restored.
     */
    public static int fromPage;

    /**
     * This constructor skips init, so key stays empty and nothing is loaded or saved.
     */
    public KeepValueEditText(Context context) {
        super(context);
    }

    public KeepValueEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public KeepValueEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public static String getString(String key) {
        return SPUtils.getInstance(getSpName()).getString(key);
    }

    public static boolean getBoolean(String key) {
        return SPUtils.getInstance(getSpName()).getBoolean(key);
    }

    private static String getSpName() {
        return "sp_name_keep_edit_text_" + MyApplication.getInstance().getDWCODE();
    }

    public static void put(String key, String content) {
        SPUtils.getInstance(getSpName()).put(key, content);
    }

    public static void put(String key, boolean content) {
        SPUtils.getInstance(getSpName()).put(key, content);
    }

    public static void clear() {
        SPUtils.getInstance(getSpName()).clear();
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeepValueEditText);

        key = typedArray.getString(R.styleable.KeepValueEditText_key);

        typedArray.recycle();


        // key is null when the attribute is absent, and TextUtils.isEmpty treats null and ""
        // alike.
        isEmpty = TextUtils.isEmpty(key);

        //fromPage为3时立即回显已保存的值
        if (!isEmpty && fromPage == 3){
            // The stored value is restored before the watcher is added, so this setText does not
            // write the same value back.
            setText(getString(key));
        }

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isEmpty && fromPage == 3){
                    put(key, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

}
