/*
 * Records a pickup for one repair registration. The intent extras supply the registration code and
 * the drop-off person's details, which are shown at the top. The user enters the pickup person's
 * name, ID type, ID number and phone, or copies the drop-off person's details with one button.
 * save validates the form in a fixed order and stops at the first failure. Otherwise it builds a
 * JdcwxAppJdcQcBean and submits it through QcTask on the shared thread pool.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.JdcwxAppJdcQcBean;
import com.norvinor.jdcm.bean.KeyValueBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.QcTask;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.CheckUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.util.ZjUtil;

import java.util.List;

/**
 * 取车登记：显示查询到的维修登记，填写取车人信息后提交（QcTask），成功后 RESULT_OK 返回
 */
public class JdcQcActivity extends TitleActivity {
    private EditText EditTextQcrxm;// 取车人姓名
    private EditText EditTextQcrzjh;// 取车人证件号
    private EditText EditTextQcrdh;// 取车人电话
    private Spinner spinnerZjlb;// 取车人证件类别
    /**
     * ID types shown in spinnerZjlb. Positions match the adapter, so an index found here can be
     * used with setSelection.
     */
    private List<KeyValueBean> zjList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdc_qc);
        setTitle("取车登记");
        ((TextView) findViewById(R.id.tvClph)).setText(AllUtil.getSelfValue(getIntent().getStringExtra("clph")));
        ((TextView) findViewById(R.id.tvInsDate)).setText("登记时间  " + AllUtil.getSelfValue(getIntent().getStringExtra("ins_date")));
        ((TextView) findViewById(R.id.tvSxr)).setText("送修人  " + AllUtil.getSelfValue(getIntent().getStringExtra("sxrxm"))
                + "  " + AllUtil.getSelfValue(getIntent().getStringExtra("sxrdh")));
        EditTextQcrxm = findViewById(R.id.EditTextQcrxm);
        EditTextQcrzjh = findViewById(R.id.EditTextQcrzjh);
        EditTextQcrdh = findViewById(R.id.EditTextQcrdh);
        spinnerZjlb = findViewById(R.id.spinnerZjlb);
        // A single list backs both the adapter and the key search in the copy button, which keeps
        // the indices in step.
        zjList = new ZjUtil().getZJList();
        ArrayAdapter<KeyValueBean> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, zjList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerZjlb.setAdapter(adapter);
        //送修人取车：带入送修人信息
        findViewById(R.id.btnSameAsSxr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextQcrxm.setText(AllUtil.getSelfValue(getIntent().getStringExtra("sxrxm")));
                EditTextQcrzjh.setText(AllUtil.getSelfValue(getIntent().getStringExtra("sxrzjh")));
                EditTextQcrdh.setText(AllUtil.getSelfValue(getIntent().getStringExtra("sxrdh")));
                // The loop does not break, so if several entries share a key the last match is
                // selected. If the "sxrzjlb" extra is missing, equals(null) is false and the
                // spinner keeps its current choice.
                for (int i = 0; i < zjList.size(); i++) {
                    if (zjList.get(i).getKey().equals(getIntent().getStringExtra("sxrzjlb"))) {
                        spinnerZjlb.setSelection(i);
                    }
                }
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Checks run in order (name, ID number, ID check for type "A" only, phone), and each failure
     * shows a toast and returns before a bean is built.
     */
    private void save() {
        String qcrxm = EditTextQcrxm.getText().toString().trim();
        // The ID number is upper-cased, so a lowercase trailing letter such as "x" is checked and
        // sent as "X".
        String qcrzjh = EditTextQcrzjh.getText().toString().trim().toUpperCase();
        String qcrdh = EditTextQcrdh.getText().toString().trim();
        String zjlb = ((KeyValueBean) spinnerZjlb.getSelectedItem()).getKey();
        if (StringUtil.isEmpty(qcrxm)) {
            ToastUtil.toast(this, "请填写取车人姓名");
            return;
        }
        if (StringUtil.isEmpty(qcrzjh)) {
            ToastUtil.toast(this, "请填写取车人证件号");
            return;
        }
        // Only the "A" ID type goes through isIdCard. Other types only need to be non-empty.
        if ("A".equals(zjlb) && !CheckUtil.isIdCard(qcrzjh)) {
            ToastUtil.toast(this, "身份证号码不正确");
            return;
        }
        // The phone is validated for every ID type, so an empty phone is rejected here unless
        // isPhoneNumber accepts it.
        if (!CheckUtil.isPhoneNumber(qcrdh)) {
            ToastUtil.toast(this, "取车人电话有误");
            return;
        }
        JdcwxAppJdcQcBean bean = new JdcwxAppJdcQcBean();
        bean.setDjcode(getIntent().getStringExtra("djcode"));
        bean.setQcrxm(qcrxm);
        bean.setQcrzjlb(zjlb);
        bean.setQcrzjh(qcrzjh);
        bean.setQcrdh(qcrdh);
        bean.setQcr_record_from("4");
        // The registration code comes straight from the "djcode" extra. QcTask receives this
        // activity and null as its second argument.
        new QcTask(this, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, MyApplication.getAppDataBeanInstance(this, bean));
    }
}
