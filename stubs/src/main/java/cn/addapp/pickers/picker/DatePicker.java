// Stand-in for android-pickers (cn.addapp.pickers): year, month and day wheels limited to a date range;
// the picked values are given as text, month and day with two digits.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private static final int[] LOW = {0, 1, 1, 0, 0}, HIGH = {9999, 12, 31, 23, 59};
    private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.US, "%02d", value);
        }
    };
    /** {year, month, day, hour, minute} */
    protected final int[] start = {1900, 1, 1, 0, 0}, end = {2100, 12, 31, 23, 59}, selected;
    protected final List<NumberPicker> wheels = new ArrayList<>();
    private OnYearMonthDayPickListener onDatePickListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar c = Calendar.getInstance();
        selected = new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    public void setRangeStart(int year, int month, int day) {
        start[0] = year;
        start[1] = month;
        start[2] = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        end[0] = year;
        end[1] = month;
        end[2] = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selected[0] = year;
        selected[1] = month;
        selected[2] = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    protected int wheelCount() {
        return 3;
    }

    @Override
    protected List<View> makeWheels() {
        wheels.clear();
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limit();
            }
        };
        int[] initial = compare(selected, start) < 0 ? start : compare(selected, end) > 0 ? end : selected;
        for (int i = 0; i < wheelCount(); i++) {
            // Each wheel here is a platform NumberPicker, whereas android-pickers draws its wheels
            // with its own view classes.
            NumberPicker wheel = newWheel();
            if (i > 0) wheel.setFormatter(TWO_DIGITS);
            wheel.setMinValue(LOW[i]);
            wheel.setMaxValue(HIGH[i]);
            wheel.setValue(initial[i]);
            wheel.setOnValueChangedListener(onChange);
            wheels.add(wheel);
        }
        limit();
        return new ArrayList<View>(wheels);
    }

    private int compare(int[] a, int[] b) {
        for (int i = 0; i < wheelCount(); i++) if (a[i] != b[i]) return a[i] < b[i] ? -1 : 1;
        return 0;
    }

    /** Limits each wheel to what the range allows with the values of the wheels before it. */
    private void limit() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < wheels.size(); i++) {
            NumberPicker wheel = wheels.get(i);
            int max = atEnd ? end[i] : HIGH[i];
            if (i == 2) {
                max = Math.min(max, new GregorianCalendar(value(0), value(1) - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            int min = Math.min(atStart ? start[i] : LOW[i], max);
            setRange(wheel, min, max, canLoop);
            atStart &= wheel.getValue() == start[i];
            atEnd &= wheel.getValue() == end[i];
        }
    }

    protected int value(int i) {
        return wheels.get(i).getValue();
    }

    protected String text(int i) {
        return i == 0 ? String.valueOf(value(0)) : TWO_DIGITS.format(value(i));
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) onDatePickListener.onDatePicked(text(0), text(1), text(2));
    }
}
