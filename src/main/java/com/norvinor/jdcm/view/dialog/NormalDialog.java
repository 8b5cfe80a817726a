/*
 * Confirmation dialog with content and left and right buttons. Button labels are stored by the
 * setters and applied in onCreate, and a click closes the dialog before the listener hears which
 * side was pressed.
 */
package com.norvinor.jdcm.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norvinor.jdcm.R;

/**
 * 确认对话框：内容和左右两个按钮
 */
public class NormalDialog extends BaseDialog implements View.OnClickListener {

    private BaseDialogListener listener;
    private String leftBtnText, rightBtnText;
    /**
     * Holds the same TextView as the base class's content view, returned by getContentView, so it
     * is null until onCreate has run.
     */
    private TextView tvContent;

    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal);
        tvContent = getContentView(R.id.tv_content);
        TextView btnLeft = (TextView) findViewById(R.id.btn_left);
        TextView btnRight = (TextView) findViewById(R.id.btn_right);
        if (leftBtnText != null) {
            btnLeft.setText(leftBtnText);
        }
        if (rightBtnText != null) {
            btnRight.setText(rightBtnText);
        }
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog closes even with no listener set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_left) {
            listener.onLeftClick(0);
        } else {
            listener.onRightClick(0);
        }
    }

    public void setListener(BaseDialogListener listener) {
        this.listener = listener;
    }

    public void setLeftBtnText(String text) {
        leftBtnText = text;
    }

    public void setRightBtnText(String text) {
        rightBtnText = text;
    }

    /**
     * 多行内容居中对齐，在 show() 之后调用
     */
    public void setContentTextAlige() {
        tvContent.setGravity(Gravity.CENTER);
    }
}
