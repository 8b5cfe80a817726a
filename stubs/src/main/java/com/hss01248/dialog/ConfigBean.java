// Stand-in for hss01248 DialogUtil: a dialog being set up (texts, colours); show() builds and shows it.
package com.hss01248.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.hss01248.dialog.interfaces.MyDialogListener;

public class ConfigBean {
    private final Context context;
    private final String title, msg;
    private final MyDialogListener listener;
    private final boolean loading, cancelable, outsideTouchable;
    private String[] btnTexts = {"确定", "取消", null};
    private int[] btnColors;

    ConfigBean(Context context, String title, String msg, MyDialogListener listener) {
        this(context, title, msg, listener, false, true, true);
    }

    ConfigBean(Context context, String title, String msg, MyDialogListener listener, boolean loading, boolean cancelable, boolean outsideTouchable) {
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.listener = listener;
        this.loading = loading;
        this.cancelable = cancelable;
        this.outsideTouchable = outsideTouchable;
    }

    /** Texts of the first, second and third button; a null text leaves its button out. */
    public ConfigBean setBtnText(String... texts) {
        btnTexts = new String[]{null, null, null};
        System.arraycopy(texts, 0, btnTexts, 0, Math.min(3, texts.length));
        return this;
    }

    /** Colour resources of the first, second and third button's text. */
    public ConfigBean setBtnColor(int... colorResIds) {
        btnColors = colorResIds;
        return this;
    }

    public Dialog show() {
        if (loading) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage(msg);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(outsideTouchable);
            dialog.show();
            StyledDialog.loadingDialog = dialog;
            return dialog;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener == null) return;
                if (which == DialogInterface.BUTTON_POSITIVE) listener.onFirst();
                else if (which == DialogInterface.BUTTON_NEGATIVE) listener.onSecond();
                else listener.onThird();
            }
        };
        if (btnTexts[0] != null) builder.setPositiveButton(btnTexts[0], click);
        if (btnTexts[1] != null) builder.setNegativeButton(btnTexts[1], click);
        if (btnTexts[2] != null) builder.setNeutralButton(btnTexts[2], click);
        AlertDialog dialog = builder.show();
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int i = 0; btnColors != null && i < Math.min(3, btnColors.length); i++) {
            Button button = dialog.getButton(buttons[i]);
            if (button != null) button.setTextColor(context.getResources().getColor(btnColors[i]));
        }
        return dialog;
    }
}
