/*
 * Collects the person sending a vehicle in for repair. A one-row list shows an ID card item, and
 * tapping a child view in it starts a front-side card capture through GetIdCardInfoUtil. The
 * capture's result comes back through onActivityResult to the helper and then to getResult, which
 * fills the name and number and stores the saved image path on the row model. btnInfo validates
 * name, number and phone and returns them with result code 100. SendRepairPersonalInfoActivity_
 * binds the views and calls initPage.
 */
package com.norvinor.jdcm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.baidu.ocr.sdk.model.IDCardResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hhz.brvahlib.view.RefreshView;
import com.norvinor.jdcm.activity.modelactivity.ModelActiviy;
import com.norvinor.jdcm.adapter.SendRepairPersonalInfoAdapter;
import com.norvinor.jdcm.bean.SendRepairPersonalInfoModel;
import com.norvinor.jdcm.i.GetIdCardListener;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.CheckUtil;
import com.norvinor.jdcm.util.GetIdCardInfoUtil;
import com.norvinor.jdcm.util.baiduocr.FileUtil;
import com.zakj.utilcode.base.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 送修人信息：拍摄身份证识别姓名、证件号，填写电话后以结果码 100 返回 name、num、tel
 */
public class SendRepairPersonalInfoActivity extends ModelActiviy implements GetIdCardListener {
    /**
     * Package-private so SendRepairPersonalInfoActivity_ can assign them in onViewChanged; they
     * are null before the layout is set.
     */
    RefreshView lvMain;
    EditText etName, etNum, etTel;
    private SendRepairPersonalInfoAdapter adapter;
    private SendRepairPersonalInfoModel idCardModel;
    private GetIdCardInfoUtil getIdCardInfoUtil;

    public void initPage() {
        setPageTitle("送修人信息");
        setInfoText("确定");
        initData();
    }

    @Override
    public void initData() {
        // This activity is also the GetIdCardListener, so getResult below is where recognised card
        // data arrives.
        getIdCardInfoUtil = new GetIdCardInfoUtil(this, this, this);
        idCardModel = new SendRepairPersonalInfoModel(1);
        List<SendRepairPersonalInfoModel> list = new ArrayList<>();
        list.add(idCardModel);
        adapter = new SendRepairPersonalInfoAdapter();
        lvMain.setLinearManager();
        lvMain.setAdapter(adapter);
        lvMain.update(list);
        // Any child click in any row starts the capture; the position is not checked, since the
        // list holds a single row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                //拍摄身份证正面
                getIdCardInfoUtil.getFrontSide();
            }
        });
    }

    @Override
    public void postData(int infoId) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are not filtered here, so every result reaches the helper, along with the
        // stored save_id_card_moudle_value preference.
        getIdCardInfoUtil.onActivityResult(requestCode, resultCode, data, SPUtils.getInstance().getString("save_id_card_moudle_value"));
    }

    @Override
    public void getResult(boolean status, IDCardResult result) {
        // A failed read leaves the fields and the row as they were.
        if (status) {
            etName.setText(AllUtil.getSelfValue(result.getName().getWords()));
            // Upper-casing turns a lowercase letter in the number, such as a trailing x, into X.
            etNum.setText(AllUtil.getSelfValue(result.getIdNumber().getWords()).toUpperCase());
            // The saved card image's path goes on the row model, and notifyDataSetChanged redraws
            // the row with it.
            idCardModel.setIdCardUrl(FileUtil.getSaveFile(this).getAbsolutePath());
            adapter.notifyDataSetChanged();
        }
    }

    void btnInfo() {
        String name = etName.getText().toString().trim();
        String num = etNum.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        // An empty name or number is reported first; the phone is checked only once both are
        // filled.
        if (name.isEmpty() || num.isEmpty()) {
            tip("请先读取身份证");
        } else if (!CheckUtil.isPhoneNumber(tel)) {
            tip("送修人电话有误");
        } else {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("num", num);
            intent.putExtra("tel", tel);
            // Result code 100 is used, not RESULT_OK, so the caller must test for 100 to read
            // name, num and tel.
            setResult(100, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        getIdCardInfoUtil.releaseCannera();
        super.onDestroy();
    }
}
