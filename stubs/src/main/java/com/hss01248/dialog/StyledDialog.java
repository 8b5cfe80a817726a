// Stand-in for hss01248 DialogUtil: alert and loading dialogs shown on the top activity
// (ActivityStackManager), or on the Context given to init().
package com.hss01248.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.hss01248.dialog.interfaces.MyDialogListener;

public class StyledDialog {
    private static Context appContext;
    static Dialog loadingDialog;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context context() {
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        return top != null ? top : appContext;
    }

    public static ConfigBean buildIosAlert(String title, String msg, MyDialogListener listener) {
        return DialogAssigner.getInstance().assignIosAlert(context(), title, msg, listener);
    }

    public static ConfigBean buildLoading(String msg) {
        return DialogAssigner.getInstance().assignLoading(context(), msg, true, false);
    }

    /** Closes the last loading dialog shown. */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        loadingDialog = null;
    }
}
