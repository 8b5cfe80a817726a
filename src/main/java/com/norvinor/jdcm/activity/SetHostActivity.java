/*
 * Offers each Config.Environment as a radio button and switches Config to the one checked;
 * SetHostActivity_ binds tvHost and rgHost and forwards check changes to rgHost(int).
 */
package com.norvinor.jdcm.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvinor.jdcm.activity.modelactivity.ModelActiviy;
import com.norvinor.jdcm.base.Config;

/**
 * 服务器环境切换（关于页长按版本号进入）
 */
public class SetHostActivity extends ModelActiviy {

    TextView tvHost;
    RadioGroup rgHost;

    public void initPage() {
        setPageTitle("服务器设置");
        for (Config.Environment environment : Config.Environment.values()) {
            RadioButton button = new RadioButton(this);
            // Ids are ordinal + 1, so the first environment gets id 1 and not 0; rgHost(int) maps
            // back with checkedId - 1.
            button.setId(environment.ordinal() + 1);
            button.setText(environment.name() + "  " + environment.host);
            rgHost.addView(button);
        }
        // tvHost and rgHost must already be bound when initPage runs.
        rgHost.check(Config.getEnvironment().ordinal() + 1);
        tvHost.setText(Config.getHost());
    }

    void rgHost(int checkedId) {
        Config.setEnvironment(Config.Environment.values()[checkedId - 1]);
        tvHost.setText(Config.getHost());
    }

    @Override
    public void postData(int infoId) {
    }

    @Override
    public void initData() {
    }
}
