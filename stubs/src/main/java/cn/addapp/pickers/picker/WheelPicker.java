// Stand-in for android-pickers (cn.addapp.pickers): the base of the pickers, a dialog with a title,
// 取消/确定 buttons and a row of Android NumberPicker wheels; 确定 calls onSubmit().
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public abstract class WheelPicker {
    protected final Activity activity;
    protected boolean canLoop = true, weightEnable, lineVisible = true, shadowVisible = true;
    protected int textSize;
    private int topPadding;
    private String title;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** The wheels are always Android NumberPicker wheels. */
    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    /** Space above the wheels, in dp. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /** true: the wheels share the width equally. */
    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    /** Fading of the wheel's top and bottom items. */
    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    /** Text size of the wheels, in sp (drawn from Android 10 on). */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** The wheels of this picker, in order. */
    protected abstract List<View> makeWheels();

    protected abstract void onSubmit();

    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setVerticalFadingEdgeEnabled(shadowVisible);
        if (Build.VERSION.SDK_INT >= 29) {
            if (textSize > 0) wheel.setTextSize(textSize * activity.getResources().getDisplayMetrics().scaledDensity);
            if (!lineVisible) wheel.setSelectionDividerHeight(0);
        }
        return wheel;
    }

    /** Sets the range of a numeric wheel, keeping its value inside it. */
    protected static void setRange(NumberPicker wheel, int min, int max, boolean loop) {
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        wheel.setWrapSelectorWheel(loop);
    }

    /** Puts texts on a wheel (one empty entry when there are none). */
    protected static void setItems(NumberPicker wheel, List<String> items, boolean loop) {
        String[] values = items == null || items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        int value = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.min(value, values.length - 1));
        wheel.setWrapSelectorWheel(loop);
    }

    public void show() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (topPadding * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        for (View wheel : makeWheels()) {
            row.addView(wheel, weightEnable ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight(wheel))
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        new AlertDialog.Builder(activity).setTitle(title).setView(row).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmit();
                    }
                }).show();
    }

    protected float weight(View wheel) {
        return 1;
    }
}
