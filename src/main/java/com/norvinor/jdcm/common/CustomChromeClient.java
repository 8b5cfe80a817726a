/*
 * Shows a web page's JavaScript alert and confirm calls as native Android dialogs, and tells a
 * listener when a page has finished loading. The context is held weakly; if it has already been
 * collected, no dialog appears, but both dialog handlers still return true. Each dialog button
 * answers the page through its JsResult, using small static click listeners.
 */
package com.norvinor.jdcm.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;

import com.norvinor.jdcm.util.MyChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

public class CustomChromeClient extends MyChromeClient {

    /**
     * Read again on every JavaScript dialog, and the dialog is skipped when get() returns null.
     */
    private WeakReference<Context> wrContext;
    private OnProgressChangedListener onProgressChangedListener;

    public CustomChromeClient(Context content, OnProgressChangedListener onProgressChangedListener) {
        super(content);
        // Only a weak reference to the given context is kept, so this client never holds the
        // Activity alive.
        this.wrContext = new WeakReference<Context>(content);
        this.onProgressChangedListener = onProgressChangedListener;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);

        // Only a progress report of 100 or more reaches the listener; lower values stop after the
        // superclass call.
        if (newProgress >= 100) {
            if (null != onProgressChangedListener) {
                onProgressChangedListener.onProgressChanged(webView, newProgress);
            }
        }
    }

    /**
     * Returning true tells the WebView that this client handles the alert, whether or not a dialog
     * could be shown.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Context mContext = wrContext.get();
        if (null != mContext) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new ConfirmAlertDialog(result));
            // The dialog cannot be cancelled, so it only closes through a button, and each button
            // answers the page's JsResult.
            builder.setCancelable(false);
            builder.create();
            builder.show();
        }
        return true;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Context mContext = wrContext.get();
        if (null != mContext) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new ConfirmAlertDialog(result));
            // Cancel calls JsResult.cancel, which the page sees as confirm() returning false.
            builder.setNegativeButton(android.R.string.cancel, new CancelAlertDialog(result));
            builder.setCancelable(false);
            builder.create();
            builder.show();
        }
        return true;
    }


    /**
     * Static, so each instance holds only its JsResult and no reference to the enclosing client.
     */
    private static class CancelAlertDialog implements DialogInterface.OnClickListener {
        private JsResult result;

        public CancelAlertDialog(JsResult result) {
            this.result = result;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            result.cancel();
        }
    }

    private static class ConfirmAlertDialog implements DialogInterface.OnClickListener {
        private JsResult result;

        public ConfirmAlertDialog(JsResult result) {
            this.result = result;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            result.confirm();
        }
    }


    public interface OnProgressChangedListener {
        void onProgressChanged(WebView view, int newProgress);
    }
}
