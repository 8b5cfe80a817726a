/*
 * Files a business-suspension declaration and lists earlier ones. onCreate starts XysbjdSeachTask
 * to fill the record list. Either date view opens a DatePickerDialog seeded with today and writes
 * the picked date back into that view. submit checks both dates, their order and the reason, then
 * sends a JdcwxAppXysbjdBean through XysbTask.
 */
package com.norvinor.jdcm.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.JdcwxAppXysbjdBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.XysbTask;
import com.norvinor.jdcm.task.XysbjdSeachTask;
import com.norvinor.jdcm.util.AllUtil;

import java.util.Calendar;

/**
 * 歇业申报：填写歇业起止日期和原因后提交，下方列出以往的申报及审批进度
 */
public class XysbActivity extends TitleActivity implements View.OnClickListener {
    private TextView tvStartDay, tvEndDay;
    private EditText etSbyy, etNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xysb);
        setTitle("歇业申报");
        tvStartDay = (TextView) findViewById(R.id.tvStartDay);
        tvEndDay = (TextView) findViewById(R.id.tvEndDay);
        etSbyy = (EditText) findViewById(R.id.etSbyy);
        etNote = (EditText) findViewById(R.id.etNote);
        tvStartDay.setOnClickListener(this);
        tvEndDay.setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        //申报记录
        new XysbjdSeachTask(this, null, (ListView) findViewById(R.id.lvRecord))
                .executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            submit();
            return;
        }
        // Apart from submit, clicks come only from tvStartDay or tvEndDay, so the cast gives the
        // view that was tapped, and the date goes back into it.
        final TextView dayView = (TextView) v;
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, hence month + 1. Zero-padding keeps the yyyy-MM-dd
                // shape the string comparison in submit needs: month index 0 writes 01, and day 5
                // writes 05.
                dayView.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void submit() {
        String start = AllUtil.getText(tvStartDay);
        String end = AllUtil.getText(tvEndDay);
        // Both days must pass AllUtil.matchString before they are compared.
        if (!AllUtil.matchString(start) || !AllUtil.matchString(end)) {
            AllUtil.tip(this, "请选择歇业起止日期");
            return;
        }
        // 日期格式为 yyyy-MM-dd，可直接按字符串比较
        if (start.compareTo(end) > 0) {
            // Equal start and end dates pass, so a one-day declaration is allowed.
            AllUtil.tip(this, "开始日期不能大于结束日期");
            return;
        }
        // A true result from matchEditText stops the submit here, whereas for the dates a false
        // result from matchString does. etNote is sent without any check.
        if (AllUtil.matchEditText(etSbyy)) {
            AllUtil.tip(this, "请填写歇业原因");
            return;
        }
        JdcwxAppXysbjdBean bean = new JdcwxAppXysbjdBean();
        bean.setStart_day(start);
        bean.setEnd_day(end);
        bean.setSbyy(AllUtil.getText(etSbyy));
        bean.setNote(AllUtil.getText(etNote));
        new XysbTask(this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,
                MyApplication.getAppDataBeanInstance(this, bean));
    }
}
