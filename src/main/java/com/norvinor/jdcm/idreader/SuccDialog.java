/*
 * Keeps the message, photos, button texts and listeners in fields and applies them to the layout
 * in onCreate. Subclasses add the second button through setOtherButton, which takes effect only if
 * its listener is non-null by the time onCreate runs.
 */
package com.norvinor.jdcm.idreader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinor.jdcm.R;

/**
 * 人证比对结果框：证件照和现场照并排显示，下面是结果文字和按钮。
 * 内容在 show() 之前设置；按钮不会自动关闭对话框。
 */
public class SuccDialog extends Dialog {

    private String message;
    private Bitmap photo1, photo2;
    private String yesStr, otherStr;
    private onYesOnclickListener yesOnclickListener;
    private View.OnClickListener otherListener;

    public SuccDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * onCreate runs once, on the first show, so setter calls made after that do not change what is
     * displayed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_face_result);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.message)).setText(message);
        ((ImageView) findViewById(R.id.photo1)).setImageBitmap(photo1);
        ((ImageView) findViewById(R.id.photo2)).setImageBitmap(photo2);
        Button yes = (Button) findViewById(R.id.yes);
        // A null text keeps whatever label the layout gives the yes button.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so unlike the texts it can still be replaced
                // after the dialog is shown.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        // 第二个按钮只在设置了监听时显示
        Button other = (Button) findViewById(R.id.other);
        // Without a listener, the button keeps the layout's own visibility and gets no click
        // handler.
        if (otherListener != null) {
            other.setText(otherStr);
            other.setOnClickListener(otherListener);
            other.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** 证件照 */
    public void setPhoto1Bitmap(Bitmap bitmap) {
        this.photo1 = bitmap;
    }

    /** 现场照 */
    public void setPhoto2Bitmap(Bitmap bitmap) {
        this.photo2 = bitmap;
    }

    public void setYesOnclickListener(String yesStr, onYesOnclickListener listener) {
        this.yesStr = yesStr;
        this.yesOnclickListener = listener;
    }

    protected void setOtherButton(String text, View.OnClickListener listener) {
        this.otherStr = text;
        this.otherListener = listener;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }
}
