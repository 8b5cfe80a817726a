/*
 * Base for dialogs that keeps the content text in a field, so it can be set before the view
 * exists. A subclass binds the view by calling getContentView after setContentView in onCreate,
 * which applies any text set earlier.
 */
package com.norvinor.jdcm.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.norvinor.jdcm.R;

/**
 * 对话框基类：内容文字在 show() 前后都可以设置
 */
public abstract class BaseDialog extends Dialog {

    private TextView tvContent;
    private String contentText;

    public BaseDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setContentText(String text) {
        contentText = text;
        if (tvContent != null) {
            tvContent.setText(text);
        }
    }

    protected TextView getContentView(int id) {
        tvContent = (TextView) findViewById(id);
        if (contentText != null) {
            tvContent.setText(contentText);
        }
        return tvContent;
    }

    /**
     * 两个按钮的点击回调，点击后对话框关闭
     */
    public interface BaseDialogListener {
        /**
         * NormalDialog always passes 0 as the position.
         */
        void onLeftClick(int position);

        void onRightClick(int position);
    }

    /**
     * 单个按钮的点击回调，点击后对话框关闭
     */
    public interface SingleDialogListener {
        void onSingleOk(int position);
    }
}
