/*
 * Lets the user pick one electronic document and returns the choice to the caller.
 * startActivityForResult passes the settings object as an extra, onCreate uses it to hide options,
 * and a click returns the type and finishes.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.AppJdcOrcMenuBean;
import com.norvinor.jdcm.util.DeviceUtil;

/**
 * 电子证件选择：电子身份证 / 电子驾驶证，结果 type 为 "dzsfz" 或 "dzjz"
 */
public class DZZJActivity extends AppCompatActivity implements View.OnClickListener {

    public static void startActivityForResult(Activity activity, int requestCode, AppJdcOrcMenuBean settings) {
        Intent intent = new Intent(activity, DZZJActivity.class);
        // The bean travels as a Parcelable extra under "settings", the key onCreate reads back.
        intent.putExtra("settings", settings);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dzzj);
        setTitle("电子证件");
        View dzsfz = findViewById(R.id.tv_dzsfz);
        View dzjz = findViewById(R.id.tv_dzjz);
        dzsfz.setOnClickListener(this);
        dzjz.setOnClickListener(this);
        // 设置为 1（不需要识别）的证件不显示
        AppJdcOrcMenuBean settings = getIntent().getParcelableExtra("settings");
        if (settings != null) {
            // Phone devices read the app_ settings fields and other devices the pos_ fields; with
            // null settings, both entries keep their layout visibility.
            boolean isPhone = DeviceUtil.isPhone();
            dzsfz.setVisibility(TextUtils.equals("1", isPhone ? settings.app_dzsfzsb : settings.pos_dzsfzsb) ? View.GONE : View.VISIBLE);
            dzjz.setVisibility(TextUtils.equals("1", isPhone ? settings.app_dzjszsb : settings.pos_dzjszsb) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // Only the two entries have this listener, so any id other than tv_dzsfz is tv_dzjz and
        // maps to "dzjz".
        data.putExtra("type", v.getId() == R.id.tv_dzsfz ? "dzsfz" : "dzjz");
        setResult(RESULT_OK, data);
        finish();
    }
}
