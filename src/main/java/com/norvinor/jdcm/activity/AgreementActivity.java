/*
 * Consent screen: the open button starts unclickable, and the checkbox image toggles its selected
 * state together with the button's colour, background and clickability. With the box ticked,
 * tapping open stores IS_AGREE = true through SharePreferenceUtil, starts MyHomePageActivity and
 * finishes. The close icon finishes, and the item text opens the agreement URL from MyApplication
 * in WebActivity. ButterKnife binds the views and routes all four clicks to onViewClicked.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.SharePreferenceUtil;

/**
 * 用户协议
 */

public class AgreementActivity extends AppCompatActivity {

    /**
     * Package-private so the binding class can assign it directly.
     */
    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.agree_checkbox)
    ImageView agree_checkbox;

    public static void actionStart(Context context){
        Intent intent = new Intent(context,AgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Binding must follow setContentView so the views it looks up exist.
        ButterKnife.bind(this);

        //沉浸式状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏
        tintManager.setStatusBarTintEnabled(true);
        // 设置颜色
        tintManager.setStatusBarTintResource(R.color.status_bar);

        // The button stays disabled until the checkbox is selected.
        tv_open.setClickable(false);
    }


    //沉浸式状态栏
    private static void setTranslucentStatus(Activity activity, boolean on) {
        // Same flag toggle as the other screens: on sets FLAG_TRANSLUCENT_STATUS, off clears it,
        // then setAttributes applies it.
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @OnClick({R.id.agree_checkbox, R.id.tv_open, R.id.iv_close, R.id.tv_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_item:
                WebActivity.actionStart(AgreementActivity.this, MyApplication.getInstance(AgreementActivity.this).getAgreementyUrl());
                break;
            case R.id.tv_open://现在开启
                // Stored only on this path, so the flag is written only after the user ticked the
                // box and tapped open.
                SharePreferenceUtil.getInstance(AgreementActivity.this).set("IS_AGREE",true);
                MyHomePageActivity.actionStart(AgreementActivity.this);
                finish();
                break;
            case R.id.agree_checkbox:
                // The view's selected state serves as the checkbox value; both branches keep text
                // colour, background and clickability in step with it.
                if(agree_checkbox.isSelected()){
                    agree_checkbox.setSelected(false);
                    tv_open.setTextColor(getResources().getColor(R.color.dedede));
                    tv_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_stoke_dedede_3dp));
                    tv_open.setClickable(false);
                }else{
                    agree_checkbox.setSelected(true);
                    tv_open.setTextColor(getResources().getColor(R.color.index_head));
                    tv_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_stoke_29b5eb_3dp));
                    tv_open.setClickable(true);
                }
                break;

        }
    }
}
