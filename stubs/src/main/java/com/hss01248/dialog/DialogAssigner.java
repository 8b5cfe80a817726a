// Stand-in for hss01248 DialogUtil: builds dialogs on a given Context.
package com.hss01248.dialog;

import android.content.Context;

import com.hss01248.dialog.interfaces.MyDialogListener;

public class DialogAssigner {
    private static final DialogAssigner INSTANCE = new DialogAssigner();

    public static DialogAssigner getInstance() {
        return INSTANCE;
    }

    public ConfigBean assignIosAlert(Context context, String title, String msg, MyDialogListener listener) {
        return new ConfigBean(context, title, msg, listener);
    }

    public ConfigBean assignLoading(Context context, String msg, boolean cancelable, boolean outsideTouchable) {
        return new ConfigBean(context, null, msg, null, true, cancelable, outsideTouchable);
    }
}
