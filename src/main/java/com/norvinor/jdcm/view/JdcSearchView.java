/*
 * Wraps an already inflated search panel, binding start and end date fields, a switch and a
 * plate-number input, and returns their values as query strings. The static fields keep the last
 * values read through the getters, so a new instance (for example after switching tabs) restores
 * them instead of today's date. Values are captured only when the getters run, not on every edit.
 */
package com.norvinor.jdcm.view;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AllUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class JdcSearchView {

    private View view;

    private EditText startDate, endDate;
    private Switch isQc;
    private MyCphInputView yyCphInputView;
    private View cph_input1;
    /**
     * IS_QC is a Boolean so that null means it was never read; in that case the switch keeps its
     * layout default.
     */
    private static Boolean IS_QC;
    private static String START_DATE, END_DATE, CAR_NO;

    public JdcSearchView(View view) {
        this.view = view;
        init();
    }

    private void init() {

        startDate = this.view.findViewById(R.id.editTextStartDate);

        endDate = this.view.findViewById(R.id.EditTextEndDate);

        isQc = this.view.findViewById(R.id.switch1);

        cph_input1 = this.view.findViewById(R.id.cph_input1);

        yyCphInputView = new MyCphInputView(cph_input1);

        //重新取数  切换页签时
        if (START_DATE != null) {
            startDate.setText(START_DATE);
        } else {
            startDate.setText(MyApplication.getTodayYYYYMMDD());
        }
        if (END_DATE != null) {
            endDate.setText(END_DATE);
        } else {
            endDate.setText(MyApplication.getTodayYYYYMMDD());
        }
        if (IS_QC != null) {
            isQc.setChecked(IS_QC);
        }

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDateChooser(startDate);
            }
        });

        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDateChooser(endDate);
            }
        });

    }


    public String getStartDate() {
        START_DATE = startDate.getText().toString().trim();
        return START_DATE;
    }

    public String getEndDate() {
        END_DATE = endDate.getText().toString().trim();
        return END_DATE;
    }

    public String getCarNo() {
        CAR_NO = yyCphInputView.getSearchText().toString().trim();
        // Any text containing 全部 means no plate filter and is sent as an empty string.
        if (CAR_NO.contains("全部")) {
            CAR_NO = "";
        }
        return CAR_NO;
    }

    /**
     * Maps the switch to the query code "2" when checked and "0" otherwise, remembering the state
     * in IS_QC.
     */
    public String getIsQc() {
        IS_QC = isQc.isChecked();
        if (IS_QC) {
            return "2";
        } else {
            return "0";
        }
    }

    // 打开时间选择对话框

    private void openDateChooser(EditText dateField) {
        // pickingDateField receives the next picked date. Both date fields share it, so the one
        // opened last receives the result.
        pickingDateField = dateField;
        // A field holding three dash-separated parts opens the picker on that date, with the month
        // shifted to zero-based, so a month part of "03" becomes 2. Any other text opens the
        // picker on today.
        String date = dateField.getText().toString().trim();
        String[] dataArr = date.split("-");
        if (dataArr.length == 3) {
            String yearStr = dataArr[0];
            String monthStr = dataArr[1];
            String dayStr = dataArr[2];
            int year = Integer.parseInt(yearStr);
            int month = Integer.parseInt(monthStr);
            int day = Integer.parseInt(dayStr);
            DatePickerDialog dateDialog = new DatePickerDialog(view.getContext(),
                    dateListener, year, month - 1, day);
            dateDialog.show();
        } else {
            Calendar calendar = Calendar.getInstance();
            pickingDateField = dateField;
            DatePickerDialog dateDialog = new DatePickerDialog(view.getContext(),
                    dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            dateDialog.show();
        }
    }


    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Uses the same zero-padded yyyy-MM-dd format the fields start with, so a reopened
            // picker can split it back; month 0 becomes "01".
            String strMonth = String.format("%02d", month + 1);
            String strDay = String.format("%02d", dayOfMonth);
            String date = String.format("%02d", year) + "-" + strMonth + "-" + strDay;
            pickingDateField.setText(date);

        }
    };

    private EditText pickingDateField;


    // 比较两个时间
    public int compare_date(String DATE1, String DATE2) {

        // Returns 1 when DATE1 is later, -1 when it is earlier and 0 when they are equal. A parse
        // failure, such as empty text, is printed and also gives 0, which checkTime accepts.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = sdf.parse(DATE1);
            Date dt2 = sdf.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                AllUtil.printMsg("开始时间  大于  结束时间");

                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {

                AllUtil.printMsg("开始时间  小于  结束时间");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * 验证时间 返回false说明时间选择有误
     **/
    public boolean checkTime() {

        // Reading through the getters also stores both dates in the static fields. Only a start
        // later than the end fails; equal dates pass.
        int x = compare_date(getStartDate(), getEndDate());

        return x != 1;


    }


}
