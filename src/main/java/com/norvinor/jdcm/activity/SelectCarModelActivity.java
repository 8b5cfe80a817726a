/*
 * Shows one brand's models as checkboxes and saves the ticked ones into a package group.
 * getCarModel is called with the brand_id, g_id and type extras, and each returned model becomes a
 * CheckBox in llContainer, tagged with its model id. On confirm, save rebuilds the id list from
 * those tags and calls createGroup or editGroup. finishWithGroup then returns the resulting g_id
 * with RESULT_OK.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.CarModelsBean;
import com.norvinor.jdcm.bean.GroupBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.util.ToastUtil;

/**
 * 选择车型：g_id 为 "0" 时用选中的车型新建套餐，否则修改该套餐的车型。成功后返回 g_id
 */
public class SelectCarModelActivity extends TitleActivity {

    /**
     * Holds only the CheckBoxes added in onSuccess; save casts every child to CheckBox.
     */
    private LinearLayout llContainer;
    private String brandId, gId, type;

    public static void actionStart(Activity activity, String brandName, String brandId, String gId, String type) {
        Intent intent = new Intent(activity, SelectCarModelActivity.class);
        intent.putExtra("brand_name", brandName);
        intent.putExtra("brand_id", brandId);
        intent.putExtra("g_id", gId);
        intent.putExtra("type", type);
        // The opener receives request code 101 and, on success, a g_id extra.
        activity.startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_model);
        Intent intent = getIntent();
        brandId = intent.getStringExtra("brand_id");
        gId = intent.getStringExtra("g_id");
        type = intent.getStringExtra("type");
        setTitle(intent.getStringExtra("brand_name"));
        setRightBtn("确定");
        setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        llContainer = findViewById(R.id.ll_container);
        RetrofitUtl.getInstance().getCarModel(this, brandId, gId, type, new ResultListener<BaseResponse<CarModelsBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<CarModelsBean> response) {
                for (CarModelsBean.DataBean model : response.result.getData()) {
                    CheckBox checkBox = new CheckBox(SelectCarModelActivity.this);
                    checkBox.setText(model.getModel_name());
                    // An is_select of 1 pre-ticks a model already in the group; any other value
                    // leaves it unticked.
                    checkBox.setChecked(model.getIs_select() == 1);
                    checkBox.setTag(model.getModel_id());
                    llContainer.addView(checkBox);
                }
            }
        });
    }

    private void save() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) llContainer.getChildAt(i);
            if (checkBox.isChecked()) {
                // Ticked ids are joined with commas and no leading comma, so ticking ids 3 and 7
                // gives "3,7".
                ids.append(ids.length() == 0 ? "" : ",").append(checkBox.getTag());
            }
        }
        // With nothing ticked, including when the model list never arrived, only a toast is shown
        // and nothing is saved.
        if (TextUtils.isEmpty(ids)) {
            ToastUtil.toast(this, "请选择车型");
        } else if ("0".equals(gId)) {
            RetrofitUtl.getInstance().createGroup(this, type, brandId, ids.toString(), new ResultListener<BaseResponse<GroupBean>>(this) {
                @Override
                public void onSuccess(BaseResponse<GroupBean> response) {
                    finishWithGroup(response.result.getG_id());
                }
            });
        } else {
            RetrofitUtl.getInstance().editGroup(this, gId, ids.toString(), new ResultListener<BaseResponse>(this) {
                @Override
                public void onSuccess(BaseResponse response) {
                    // editGroup's reply is not read; the id returned is the one this page was
                    // opened with.
                    finishWithGroup(gId);
                }
            });
        }
    }

    private void finishWithGroup(String g_id) {
        setResult(RESULT_OK, new Intent().putExtra("g_id", g_id));
        finish();
    }
}
