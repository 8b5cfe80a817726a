/*
 * A TextView that opens a date picker on today's date when tapped and rejects any date after today
 * with a short toast. Otherwise it shows the chosen date as yyyy-MM-dd. When the layout gives it a
 * key attribute, the date is also stored under that key through KeepValueEditText's shared
 * preferences.
 */
package com.norvinor.jdcm.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.zakj.utilcode.base.util.ToastUtils;

import java.util.Calendar;

public class ChooseDateTextView extends TextView
        implements View.OnClickListener {


    private String key;

    /**
     * This constructor reads no attributes, so key stays null and picked dates are only shown,
     * never stored.
     */
    public ChooseDateTextView(Context context) {
        super(context);
        initView(context);
    }

    public ChooseDateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseDateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 读取自定义属性的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChooseDateTextView);
        key = typedArray.getString(R.styleable.ChooseDateTextView_key);
        typedArray.recycle();
        // 初始化控件
        initView(context);
    }

    private void initView(Context context) {
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(v.getContext(),
                dateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            // Compares year, then month, then day against now, with both sides zero-based in
            // month. For example, picking month 5 of the current year while the current month is 4
            // is rejected.
            if (year > calendar.get(Calendar.YEAR) ||
                    (year == calendar.get(Calendar.YEAR)
                            && month > calendar.get(Calendar.MONTH)) ||
                    (year == calendar.get(Calendar.YEAR)
                            && month == calendar.get(Calendar.MONTH)
                            && dayOfMonth > calendar.get(Calendar.DAY_OF_MONTH))
                    ) {
                ToastUtils.showShort("日期不能晚于当天");
                return;
            }
            // DatePicker months are zero-based, hence the +1, so month 2 and day 7 become "03" and
            // "07".
            String strMonth = String.format("%02d", month + 1);
            String strDay = String.format("%02d", dayOfMonth);
            String date = String.format("%02d", year) + "-" + strMonth + "-" + strDay;
            setText(date);
            if (!TextUtils.isEmpty(key)){
                KeepValueEditText.put(key,date);
            }
        }
    };


}
