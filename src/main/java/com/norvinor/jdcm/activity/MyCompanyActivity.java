/*
 * Shows the company's name, address and image, fetched once in onCreate, and links to screens for
 * company info, bank card and password. loadData calls RetrofitUtl.getMyCompany and passes the
 * result to updateUI on success. Clicks arrive through onViewClicked and are routed by view id.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.MyCompany;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;

import java.util.ArrayList;

public class MyCompanyActivity extends TitleActivity {

    @BindView(R.id.iv_company)
    ImageView ivCompany;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MyCompanyActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_company);
        ButterKnife.bind(this);
        setTitle("我的企业");
        // Loads once per creation; nothing reloads the data on resume.
        loadData();
    }

    private void loadData() {
        RetrofitUtl.getInstance().getMyCompany(this, new ResultListener<BaseResponse<MyCompany>>(this) {
            @Override
            public void onSuccess(BaseResponse<MyCompany> result) {
                updateUI(result.result);
            }
        });

    }

    /**
     * The name and address are written unformatted, and getImage_id is passed straight to Glide as
     * the image source; dataBean must not be null.
     */
    private void updateUI(MyCompany dataBean) {
        ArrayList<String> imgList = new ArrayList<>();

        imgList.add(dataBean.getImage_id());
        tvName.setText(dataBean.getDwname());
        tvAddress.setText(dataBean.getAddress());
        Glide.with(this).load(dataBean.getImage_id()).into(ivCompany);
    }

    /**
     * Each of the three list rows opens its own screen through that screen's actionStart.
     */
    @OnClick({R.id.ll_company_info, R.id.ll_bank_card, R.id.ll_password, R.id.tv_logout})
    public void onViewClicked(View view) {
        // tv_logout does nothing.
        switch (view.getId()) {
            case R.id.ll_company_info:
                ModifyCompanyInfoActivity.actionStart(this);
                break;
            case R.id.ll_bank_card:
                WithdrawBankCardActivity.actionStart(this);
                break;
            case R.id.ll_password:
                SetPasswordActivity.actionStart(this);
                break;
            case R.id.tv_logout:
                break;
        }
    }
}
