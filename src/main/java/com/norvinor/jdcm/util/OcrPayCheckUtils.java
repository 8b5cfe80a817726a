/*
 * Builds the two non-cancelable alert dialogs used by OcrCheckUtils: a recharge prompt whose
 * positive button opens WXPayEntryActivity with the stored recharge URL, and a plain message
 * dialog with a single confirm button. Both are shown only when the context is an Activity that is
 * not finishing; with any other Context the dialog is built but never appears.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norvinor.jdcm.wxapi.WXPayEntryActivity;
import com.norvinor.jdcm.wxapi.WebExtraInfo;

public class OcrPayCheckUtils {

    /**
     * 展示弹窗 跳转充值
     */
    public static void showDialog(final Context context) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Not cancelable, so back or an outside tap cannot close it; only the two buttons dismiss
        // it.
        alertDialog.setCancelable(false);
        alertDialog.setMessage("您的余额不足，请前往充值")
                .setCancelable(false)
                .setPositiveButton("前往充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The recharge page is started from the dialog's context before the dialog
                        // is dismissed.
                        WXPayEntryActivity.startActivity(context, WebExtraInfo.create("", 0, SPUtilsProxy.getString(SPConstants.APP_OCR_PAY_RECHARGE_URL)));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        // Showing a dialog on a finishing Activity has no valid window, so in that case, or for a
        // non-Activity context, the call does nothing visible.
        if (alert != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            alert.show();
        }
    }

    /**
     * 展示消息弹窗
     */
    public static void showDialogMsg(final Context context, String message) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        // Same guard as the recharge prompt: nothing is shown unless the context is a live
        // Activity.
        if (alert != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            alert.show();
        }
    }

}
