/*
 * A result dialog whose second button calls onNoClick, set through setNoOnclickListener.
 */
package com.norvinor.jdcm.idreader;

import android.app.Activity;
import android.view.View;

/**
 * 租赁业务的人证比对未通过提示，可另加按钮（如“重新比对”）
 */
public class ZlFailDialog extends SuccDialog {

    public ZlFailDialog(Activity activity) {
        super(activity);
    }

    /**
     * Goes through setOtherButton, so it has an effect only if it is called before the dialog is
     * first shown.
     */
    public void setNoOnclickListener(String text, final onNoOnclickListener listener) {
        setOtherButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
