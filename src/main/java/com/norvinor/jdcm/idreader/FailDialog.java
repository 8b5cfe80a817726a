/*
 * A result dialog that can add an extra button through setYesleftOnclickListener.
 */
package com.norvinor.jdcm.idreader;

import android.content.Context;
import android.view.View;

/**
 * 人证比对未通过，可另加左侧按钮（如“上传照片”）
 */
public class FailDialog extends SuccDialog {

    public FailDialog(Context context) {
        super(context);
    }

    /**
     * Uses the base dialog's second button, so it must be called before the dialog is first shown
     * for the button to appear.
     */
    public void setYesleftOnclickListener(String text, final onYesleftOnclickListener listener) {
        setOtherButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesleftClick();
            }
        });
    }

    public interface onYesleftOnclickListener {
        void onYesleftClick();
    }
}
