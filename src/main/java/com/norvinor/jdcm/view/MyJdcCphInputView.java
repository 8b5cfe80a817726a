/*
 * A licence-plate input that replaces the system keyboard with custom on-screen keyboards. A
 * TextView holds the one-character prefix and is edited through CphJcKeyboardUtil. An EditText
 * holds the rest of the plate and is edited through CphHmKeyboardUtil. init turns off the system
 * keyboard and wires listeners that build a new keyboard helper on each tap or touch. It then
 * fills in the starting text. getText joins the prefix and the number.
 */
package com.norvinor.jdcm.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.CphHmKeyboardUtil;
import com.norvinor.jdcm.util.CphJcKeyboardUtil;
import com.norvinor.jdcm.util.StringUtil;

import talmeLor.JingZongBase;

import java.lang.reflect.Method;
import java.util.List;

public class MyJdcCphInputView {

    /**
     * Set from the view's context in init. The cast requires the layout to be inflated with an
     * Activity context, or a ClassCastException is thrown.
     */
    Activity act;
    public CphHmKeyboardUtil cphHmUtil;
    public CphJcKeyboardUtil cphJcUtil;
    private EditText editText;
    private View view;
    private Context context;
    private String cph;
    private ImageView imageViewCphInput;
    private TextView cphTextView;

    public EditText getEditText() {
        return editText;
    }

    public MyJdcCphInputView(View view) {
        this.view = view;
        context = view.getContext();
        init();
    }

    public MyJdcCphInputView(View view, String cph) {
        this.view = view;
        context = view.getContext();
        this.cph = cph;
        init();
    }

    private void init() {
        act = (Activity) context;
        editText = (EditText) view.findViewById(R.id.editTextCphInput);
        imageViewCphInput = (ImageView) view.findViewById(R.id.imageViewCphInput);
        cphTextView = (TextView) view.findViewById(R.id.cph_textview);

        //隐藏系统自身的输入盘
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //给imageViewCphInput设置监听
        imageViewCphInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);
                //初始化车牌键盘
                cphJcUtil = new CphJcKeyboardUtil(act, context, cphTextView);
                cphJcUtil.showKeyboard();
            }
        });
        //给cphTextView设置监听
        cphTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);
                //初始化车牌键盘
                cphJcUtil = new CphJcKeyboardUtil(act, context, cphTextView);
                cphJcUtil.showKeyboard();
                // The icon handler above does not set this flag; only the prefix text sets isShow
                // to true.
                cphJcUtil.isShow = true;
            }
        });

        //触摸时弹出车牌号码键盘，不消费触摸事件
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //初始化车牌键盘
                cphHmUtil = new CphHmKeyboardUtil(act, context, editText);
                cphHmUtil.showKeyboard();
                cphHmUtil.isShow = true;

                return false;
            }
        });

        // The first character of cph goes to the prefix and the rest to the box. For example,
        // "A12345" shows "A" and "12345".
        if (!StringUtil.isEmpty(cph)) {
            cphTextView.setText(this.cph.substring(0, 1));
            editText.setText(cph.substring(1, cph.length()));
        } else {
            //显示登录人员的车牌号
            cphTextView.setText(MyApplication.getInstance(context).getFJZG());
        }
    }

    /**
     * Returns the field either way; it stays null until the EditText has been touched at least
     * once.
     */
    public CphHmKeyboardUtil getCphHmUtil() {
        if (cphHmUtil != null) {
            return cphHmUtil;
        } else {
            return null;
        }
    }

    public CphJcKeyboardUtil getCphJcUtil() {
        if (cphJcUtil != null) {
            return cphJcUtil;
        } else {
            return null;
        }
    }

    /**
     * An empty or blank box gives "". Otherwise the trimmed prefix text is joined to the trimmed
     * number.
     */
    public String getText() {
        String str = editText.getText().toString().trim();
        if ("".equals(str)) {
            return "";
        }
        return (cphTextView.getText().toString().trim() + str);
    }

    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        cphTextView.setEnabled(enabled);
        imageViewCphInput.setEnabled(enabled);
    }

    /**
     * A Chinese first character, as judged by StringUtil.isChinese, replaces the prefix text and
     * the rest goes into the box. Any other text goes entirely into the box. Null or empty input
     * is ignored, and exceptions are printed and swallowed.
     */
    public void setCphText(String text) {
        try {
            if (text != null && text.length() > 0) {
                if (StringUtil.isChinese(text.charAt(0))) {//此处，是判断开头的字符是不是中文
                    String cphpz = text.substring(0, 1);
                    cphTextView.setText(cphpz);
                    if (text.length() > 1) {
                        editText.setText(text.substring(1, text.length()));
                    }
                } else {
                    editText.setText(text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setCphText, this never changes cphTextView. A Chinese first character is dropped, and
     * only the remaining characters reach the EditText.
     */
    public void setText(String text) {
        try {
            if (text != null && text.length() > 0) {
                if (StringUtil.isChinese(text.charAt(0))) {//此处，是判断开头的字符是不是中文
                    String cphpz = text.substring(0, 1);
                    List<JingZongBase.KeyValueBean> cphpzList = MyApplication.getFzjg(context);
                    for (int i = 0; i < cphpzList.size(); i++) {
                        if (cphpzList.get(i).getValue().equals(cphpz)) {
                            break;
                        }
                    }
                    if (text.length() > 1) {
                        //此处，是把车牌号赋给车牌号
                        editText.setText(text.substring(1));
                    }
                } else {
                    editText.setText(text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestFocus() {
        editText.requestFocus();
    }
}
