/*
 * Abstract LinearLayout base for views that switch among repair, success and info or result
 * states. Subclasses report which state is showing, switch state, receive activity results passed
 * to them, and take a save listener whose callbacks carry the entered km and remark text.
 */
package com.norvinor.jdcm.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseRepairView extends LinearLayout {

    public BaseRepairView(Context context) {
        super(context);
    }

    public BaseRepairView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRepairView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract boolean currentIsRepairView();

    public abstract boolean currentIsSuccessView();

    public abstract boolean currentIsResultView();

    /**
     * The default returns an empty string, and subclasses override it when they have a value to
     * supply.
     */
    public String getGLS(){
        return "";
    }

    public abstract void showSuccessView();

    public abstract void showInfoView();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void setOnSaveListener(OnSaveListener onSaveListener);

    public interface OnSaveListener {
        void onSaveData(String kmText, String remarkText, String TIME);

        void onSaveDataOld(String kmText, String remarkText, String AFC, String AFH);

        void closeActivity();
    }
}
