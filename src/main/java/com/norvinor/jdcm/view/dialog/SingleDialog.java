/*
 * One-button notice dialog. Title and button text set beforehand are applied in onCreate, the
 * content view is bound through getContentView, and the button closes the dialog and then calls
 * the listener with 0.
 */
package com.norvinor.jdcm.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvinor.jdcm.R;

/**
 * 提示对话框：标题、内容和一个按钮
 */
public class SingleDialog extends BaseDialog {

    private SingleDialogListener singleListener;
    private String btnText, strTitle;

    public SingleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single);
        // Touches outside do not close it. The back key still can, and in that case the listener
        // is not called.
        setCanceledOnTouchOutside(false);
        // The returned view is not needed here; the call binds it so that setContentText can
        // update it after show.
        getContentView(R.id.tv_content);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView btnOk = (TextView) findViewById(R.id.btn_ok);
        if (strTitle != null) {
            tvTitle.setText(strTitle);
        }
        if (btnText != null) {
            btnOk.setText(btnText);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (singleListener != null) {
                    singleListener.onSingleOk(0);
                }
            }
        });
    }

    public void setSingleListener(SingleDialogListener listener) {
        this.singleListener = listener;
    }

    public void setBtnText(String text) {
        btnText = text;
    }

    public void setStrTitle(String title) {
        strTitle = title;
    }
}
