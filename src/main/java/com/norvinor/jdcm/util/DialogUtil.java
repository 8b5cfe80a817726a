/*
 * Shows two kinds of dialog. The first is a color-picker grid whose ColorAdapter receives the
 * button; it is kept in a static field so closeColorDialog can dismiss it later. The second is a
 * non-cancelable confirm dialog built from dialog_confirm, with an optional cancel button and a
 * callback run on confirm.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.ColorAdapter;

public class DialogUtil {
    /**
     * Holds only the most recent color dialog: showing another replaces the reference, so
     * closeColorDialog reaches only the newest one. The reference is never cleared, so closing
     * again calls dismiss on an already closed dialog.
     */
    private static AlertDialog dialog;
    public static void showColorDialog(Context context, Button btn){
        // The context must be an Activity, both for the cast and for its layout inflater.
        View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.grid_choose,null);
        GridView g = (GridView) layout.findViewById(R.id.gridView);
        ColorAdapter adapter = new ColorAdapter(context,btn);
        g.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.setView(layout).show();
    }

    public static void closeColorDialog(Context context){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public static void showConfirmDialog(Context context, String title, String message, String positiveText,
                                         String negativeText, Runnable confirmCallback) {
        if (context == null) return;

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_confirm, null);

        TextView tvTitle = layout.findViewById(R.id.tvTitle);
        TextView tvMessage = layout.findViewById(R.id.tvMessage);
        TextView btnPositive = layout.findViewById(R.id.btnPositive);
        TextView btnNegative = layout.findViewById(R.id.btnNegative);
        LinearLayout buttonLayout = layout.findViewById(R.id.buttonLayout);

        tvTitle.setText(title);
        tvMessage.setText(message);

        // 判断取消按钮状态
        if (negativeText == null || negativeText.isEmpty()) {
            btnNegative.setVisibility(View.GONE);
            buttonLayout.setGravity(Gravity.CENTER); // 让确定按钮居中
        } else {
            btnNegative.setText(negativeText);
        }

        btnPositive.setText(positiveText);
        btnPositive.setTextColor(Color.parseColor("#1E88E5")); // 强调主按钮颜色

        // setCancelable(false) means back presses and outside taps do not close the dialog; only
        // the buttons do.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(false)
                .create();

        // The dialog is created before the listeners so the lambdas can capture it; this local
        // variable is separate from the static color-dialog field.
        btnNegative.setOnClickListener(v -> dialog.dismiss());
        btnPositive.setOnClickListener(v -> {
            // Dismissal happens before the callback runs; with a null callback the button only
            // closes the dialog.
            dialog.dismiss();
            if (confirmCallback != null) confirmCallback.run();
        });

        dialog.show();
    }


}
