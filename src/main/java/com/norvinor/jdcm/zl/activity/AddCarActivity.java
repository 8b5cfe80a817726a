/*
 * Form screen for adding a rental car. onCreate sets a custom action bar and wires the clickable
 * fields, and pickers fill the brand, model, type and date fields. Save checks the plate and
 * brand, copies the form into an AddCarBean and runs AddCarTask on the shared thread pool.
 */
package com.norvinor.jdcm.zl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.JingZongBaseUtil;
import com.norvinor.jdcm.util.PickerUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.zl.bean.AddCarBean;
import com.norvinor.jdcm.zl.task.AddCarTask;

import java.util.ArrayList;
import java.util.List;

import talmeLor.JingZongBase;

/**
 * 新增出租车辆：品牌型号、车辆类型取自本地字典，年检和保险日期用日期选择器
 */
public class AddCarActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText cph;
    private TextView clpp, clxh, cllx, annual_date, insurance_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zl_add_car);
        // Zero elevation removes the action bar shadow, and then the custom layout replaces the
        // default title area.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        // DISPLAY_SHOW_CUSTOM on its own hides the default title and home views.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.title)).setText("新增车辆");
        getSupportActionBar().getCustomView().findViewById(R.id.back).setOnClickListener(this);
        cph = findViewById(R.id.cph);
        clpp = findViewById(R.id.clpp);
        clxh = findViewById(R.id.clxh);
        cllx = findViewById(R.id.cllx);
        annual_date = findViewById(R.id.annual_date);
        insurance_date = findViewById(R.id.insurance_date);
        findViewById(R.id.chooseCarBrandBtn).setOnClickListener(this);
        cllx.setOnClickListener(this);
        annual_date.setOnClickListener(this);
        insurance_date.setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.chooseCarBrandBtn://品牌型号
                // One linked picker fills both the brand field and the model field.
                PickerUtil.clppLinkPicker(this, clpp, clxh);
                break;
            case R.id.cllx://车辆类型
                List<String> types = new ArrayList<>();
                // Only the display values of the dictionary entries go into the picker, so the
                // chosen text, not a key, ends up in the field and in the bean.
                for (JingZongBase.KeyValueBean type : JingZongBaseUtil.getCllx(this)) {
                    types.add(type.getValue());
                }
                PickerUtil.optionPicker(this, types, cllx);
                break;
            case R.id.annual_date:
            case R.id.insurance_date:
                // Both date fields share one picker call, which writes into whichever view was
                // clicked.
                PickerUtil.onYearMonthDayPicker(this, (TextView) v, true, null);
                break;
            case R.id.save_btn:
                // The plate is trimmed and upper-cased, so " abc12 " is sent as "ABC12".
                String cphStr = cph.getText().toString().trim().toUpperCase();
                if (StringUtil.isEmpty(cphStr)) {
                    ToastUtil.toast(this, "车牌号不能为空");
                    return;
                }
                // Only the plate and brand are required; type, model and dates may go out as empty
                // strings.
                if (StringUtil.isEmpty(clpp.getText().toString())) {
                    ToastUtil.toast(this, "请选择车辆品牌");
                    return;
                }
                AddCarBean bean = new AddCarBean();
                bean.setCph(cphStr);
                bean.setCllx(cllx.getText().toString());
                bean.setClpp(clpp.getText().toString());
                bean.setClxh(clxh.getText().toString());
                bean.setAnnual_date(annual_date.getText().toString());
                bean.setInsurance_date(insurance_date.getText().toString());
                // The bean is wrapped by MyApplication.getAppDataBeanInstance, and the task then
                // runs on the app's fixed thread pool, off the UI thread.
                new AddCarTask(this, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,
                        MyApplication.getAppDataBeanInstance(this, bean));
                break;
        }
    }
}
