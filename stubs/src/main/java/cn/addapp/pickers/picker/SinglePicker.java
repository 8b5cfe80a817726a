// Stand-in for android-pickers (cn.addapp.pickers): one wheel of items (shown by toString()).
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;

public class SinglePicker<T> extends WheelPicker {
    private final List<T> items;
    private int selectedIndex;
    private String label;
    private float weightWidth = 1;
    private NumberPicker wheel;
    private OnSingleWheelListener onSingleWheelListener;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** Text shown after the wheel. */
    public void setLabel(String label) {
        this.label = label;
    }

    /** Share of the width the wheel takes (with setWeightEnable). */
    public void setWeightWidth(float weightWidth) {
        this.weightWidth = weightWidth;
    }

    public void setOnSingleWheelListener(OnSingleWheelListener listener) {
        onSingleWheelListener = listener;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    @Override
    protected List<View> makeWheels() {
        List<String> texts = new ArrayList<>();
        for (T item : items) texts.add(String.valueOf(item));
        wheel = newWheel();
        setItems(wheel, texts, canLoop);
        if (selectedIndex >= 0 && selectedIndex < items.size()) wheel.setValue(selectedIndex);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onSingleWheelListener != null && newVal < items.size()) {
                    onSingleWheelListener.onWheeled(newVal, String.valueOf(items.get(newVal)));
                }
            }
        });
        List<View> views = new ArrayList<>();
        views.add(wheel);
        if (!TextUtils.isEmpty(label)) {
            TextView text = new TextView(activity);
            text.setText(label);
            views.add(text);
        }
        return views;
    }

    @Override
    protected float weight(View view) {
        return view == wheel ? weightWidth : 0;
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getValue();
        if (onItemPickListener != null && index < items.size()) onItemPickListener.onItemPicked(index, items.get(index));
    }
}
