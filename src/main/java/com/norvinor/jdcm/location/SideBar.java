/*
 * Vertical letter index view. The list from setIndexText is split into equal-height rows, each
 * letter is drawn centred in its row, and the row under the finger is highlighted. While a finger
 * is down or moving, each change of row is reported once to the listener and shown in the optional
 * dialog TextView. Lifting or cancelling clears the highlight and hides the dialog.
 */
package com.norvinor.jdcm.location;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引条：按住或滑动时回调当前字母，并在提示框中显示
 */
public class SideBar extends View {

    private List<String> indexText = new ArrayList<>();
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the highlighted row, or -1 when none. It also suppresses repeat callbacks while the
     * finger stays in the same row.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndexText(List<String> indexText) {
        this.indexText = indexText;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexText.isEmpty()) {
            return;
        }
        // Rows share the height equally. The font size is capped at both 70% of row height and 80%
        // of view width, so letters fit in both directions.
        float itemHeight = (float) getHeight() / indexText.size();
        paint.setTextSize(Math.min(itemHeight * 0.7f, getWidth() * 0.8f));
        for (int i = 0; i < indexText.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E6FD9") : Color.parseColor("#666666"));
            String text = indexText.get(i);
            // The baseline sits three quarters down each row. For example, 26 rows in 520px are
            // 20px each, so row 0 is drawn at y=15 and row 1 at y=35.
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, itemHeight * (i + 0.75f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexText.isEmpty()) {
            return false;
        }
        // Maps the touch y to a row by proportion; for example, y=130 in a 520px view with 26
        // letters gives row 6. A y above or below the view gives an out-of-range index, which the
        // range check below ignores.
        int index = (int) (event.getY() / getHeight() * indexText.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < indexText.size()) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(indexText.get(index));
            }
            if (textDialog != null) {
                textDialog.setText(indexText.get(index));
                textDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Consumes every event so the view keeps getting moves after the first down.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
