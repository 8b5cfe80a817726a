// Stand-in for android-pickers (cn.addapp.pickers): date wheels plus hour (24 h) and minute wheels.
package cn.addapp.pickers.picker;

import android.app.Activity;

public class DateTimePicker extends DatePicker {
    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private OnYearMonthDayTimePickListener onDateTimePickListener;

    /** mode: the callers' 3, year-month-day with a 24-hour hour:minute, is the one mode provided. */
    public DateTimePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setDateRangeStart(int year, int month, int day) {
        setRangeStart(year, month, day);
    }

    public void setDateRangeEnd(int year, int month, int day) {
        setRangeEnd(year, month, day);
    }

    /** Earliest time on the first day of the range. */
    public void setTimeRangeStart(int hour, int minute) {
        start[3] = hour;
        start[4] = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        onDateTimePickListener = listener;
    }

    @Override
    protected int wheelCount() {
        return 5;
    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener != null) {
            onDateTimePickListener.onDateTimePicked(text(0), text(1), text(2), text(3), text(4));
        }
    }
}
