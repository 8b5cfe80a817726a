// Stand-in for android-pickers (cn.addapp.pickers): two or three linked wheels; the second (third)
// wheel's items come from the DataProvider for the item chosen on the first (second).
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.listeners.OnMoreItemPickListener;

public class LinkagePicker extends WheelPicker {
    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    private final DataProvider provider;
    private int firstIndex, secondIndex;
    private List<String> first, second, third;
    /**
     * These wheels are platform NumberPickers, whereas android-pickers draws its wheels with its
     * own view classes.
     */
    private NumberPicker firstWheel, secondWheel, thirdWheel;
    private OnMoreItemPickListener<String> onMoreItemPickListener;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setOnMoreItemPickListener(OnMoreItemPickListener<String> listener) {
        onMoreItemPickListener = listener;
    }

    @Override
    protected List<View> makeWheels() {
        List<View> wheels = new ArrayList<>();
        first = provider.provideFirstData();
        firstWheel = newWheel();
        setItems(firstWheel, first, canLoop);
        firstWheel.setValue(firstIndex);
        secondWheel = newWheel();
        wheels.add(firstWheel);
        wheels.add(secondWheel);
        if (!provider.isOnlyTwo()) {
            thirdWheel = newWheel();
            wheels.add(thirdWheel);
        }
        fillSecond();
        secondWheel.setValue(secondIndex);
        fillThird();
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
                fillThird();
            }
        });
        secondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
        return wheels;
    }

    private void fillSecond() {
        second = first == null || first.isEmpty() ? null : provider.provideSecondData(firstWheel.getValue());
        setItems(secondWheel, second, canLoop);
    }

    private void fillThird() {
        if (thirdWheel == null) return;
        third = second == null || second.isEmpty() ? null : provider.provideThirdData(firstWheel.getValue(), secondWheel.getValue());
        setItems(thirdWheel, third, canLoop);
    }

    private static String at(List<String> items, NumberPicker wheel) {
        return wheel == null || items == null || wheel.getValue() >= items.size() ? null : items.get(wheel.getValue());
    }

    @Override
    protected void onSubmit() {
        if (onMoreItemPickListener != null) {
            onMoreItemPickListener.onItemPicked(at(first, firstWheel), at(second, secondWheel), at(third, thirdWheel));
        }
    }
}
