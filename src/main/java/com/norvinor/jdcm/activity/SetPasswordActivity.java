/*
 * Sets the withdrawal password in two steps. A tap on the get-code view asks for a reset code by
 * SMS. The finish view then validates the password, its confirmation and the code, and sends all
 * three with resetWithdrawPassword. ButterKnife binds both password fields and the finish click,
 * while the code field and the get-code click are wired by hand.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.util.ToastUtil;

/**
 * 设置（重置）提现密码：先获取短信验证码，再输入两次6位密码
 */
public class SetPasswordActivity extends TitleActivity {

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm)
    EditText etConfirm;
    private EditText etCode;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SetPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // bind must come after setContentView, or etPassword, etConfirm and the tv_finish click
        // would have no views to attach to.
        ButterKnife.bind(this);
        setTitle("设置提现密码");
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing disables the view or counts down, so each tap sends another SMS request.
                RetrofitUtl.getInstance().sendResetPasswordSms(SetPasswordActivity.this, new ResultListener<BaseResponse>(SetPasswordActivity.this) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtil.toast(SetPasswordActivity.this, "验证码已发送");
                    }
                });
            }
        });
    }

    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        // Passwords are not trimmed, so a space counts toward the six characters.
        String password = etPassword.getText().toString();
        String confirm = etConfirm.getText().toString();
        String code = etCode.getText().toString().trim();
        // Only the length is checked here: any six characters pass this step.
        if (password.length() != 6) {
            ToastUtil.toast(this, "请输入6位数字密码");
        } else if (!password.equals(confirm)) {
            ToastUtil.toast(this, "两次输入的密码不一致");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.toast(this, "请输入验证码");
        } else {
            // confirm is sent alongside password even though they are equal by this point.
            RetrofitUtl.getInstance().resetWithdrawPassword(this, password, confirm, code, new ResultListener<BaseResponse>(this) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtil.toast(SetPasswordActivity.this, "设置成功");
                    finish();
                }
            });
        }
    }
}
