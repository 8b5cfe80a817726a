package com.norvinor.jdcm.zl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.zl.bean.AddCarBean;
import com.norvinor.jdcm.zl.task.AddCarTask;

/**
 * 新增出租车辆：品牌型号由 SelectNewCarActivity 选择，提交 AddCarTask
 */
public class AddCarActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_CHOOSE_CAR_BRAND = 200;
    private EditText cph, cllx, annual_date, insurance_date;
    private TextView clpp, clxh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zl_add_car);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.title)).setText("新增车辆");
        getSupportActionBar().getCustomView().findViewById(R.id.back).setOnClickListener(this);
        cph = findViewById(R.id.cph);
        cllx = findViewById(R.id.cllx);
        annual_date = findViewById(R.id.annual_date);
        insurance_date = findViewById(R.id.insurance_date);
        clpp = findViewById(R.id.clpp);
        clxh = findViewById(R.id.clxh);
        findViewById(R.id.chooseCarBrandBtn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.chooseCarBrandBtn:
                startActivityForResult(new Intent(this, SelectNewCarActivity.class), REQUEST_CHOOSE_CAR_BRAND);
                break;
            case R.id.save_btn:
                String cphStr = cph.getText().toString().trim().toUpperCase();
                if (StringUtil.isEmpty(cphStr)) {
                    ToastUtil.toast(this, "车牌号不能为空");
                    return;
                }
                if (StringUtil.isEmpty(clpp.getText().toString())) {
                    ToastUtil.toast(this, "请选择车辆品牌");
                    return;
                }
                AddCarBean bean = new AddCarBean();
                bean.setCph(cphStr);
                bean.setCllx(cllx.getText().toString().trim());
                bean.setClpp(clpp.getText().toString());
                bean.setClxh(clxh.getText().toString());
                bean.setAnnual_date(annual_date.getText().toString().trim());
                bean.setInsurance_date(insurance_date.getText().toString().trim());
                new AddCarTask(this, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,
                        MyApplication.getAppDataBeanInstance(this, bean));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_CAR_BRAND && resultCode == RESULT_OK && data != null) {
            clpp.setText(data.getStringExtra("clpp"));
            clxh.setText(data.getStringExtra("clxh"));
        }
    }
}
