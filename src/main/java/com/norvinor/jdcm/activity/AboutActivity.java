/*
 * Shows the about screen: a custom action bar whose back row finishes the activity, a tinted
 * status bar, the installed version name, a push switch saved in preferences, and rows that start
 * an update check or open the privacy policy or user agreement in WebViewActivity. The switch is
 * read from the key "my_push_switch_state" at creation, falling back to the layout's checked
 * state. Each later toggle writes that key again and refreshes the label. A long press on the
 * version text starts SetHostActivity_ through its intent builder.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.UpdateInfoTask;
import com.norvinor.jdcm.util.AppPosDataBean;
import com.norvinor.jdcm.util.ProjectUtil;
import com.zakj.utilcode.base.util.SPUtils;

/**
 * 关于
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView version;
    private LinearLayout checkUpdate, privacyBtn, userPolicyBtn;
    private Switch pushSwitch;
    private TextView pushState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        //去除ActionBar下边的阴影
        getSupportActionBar().setElevation(0);
        //添加Home按钮返回事件
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setDisplayOptions(int) replaces every display flag, so after the next line only
        // DISPLAY_SHOW_CUSTOM is set, the home-as-up flag from above is cleared, and the custom
        // layout's back row is the way back.
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.title)).setText(R.string.title_about_activity);
        LinearLayout back = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; the tint manager then draws the
        // index_head colour behind the see-through status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);

        version = (TextView) findViewById(R.id.version);
        checkUpdate = (LinearLayout) findViewById(R.id.check_update);
        privacyBtn = (LinearLayout) findViewById(R.id.privacyBtn);
        userPolicyBtn = (LinearLayout) findViewById(R.id.userPolicyBtn);
        pushSwitch = (Switch) findViewById(R.id.pushSwitch);
        pushState = (TextView) findViewById(R.id.pushState);
        // The default is the switch's state from the layout, so on first launch, with nothing
        // saved, the screen keeps what the layout declares.
        boolean pushOn = SPUtils.getInstance().getBoolean("my_push_switch_state", pushSwitch.isChecked());
        // The saved state is applied before the listener is attached, so restoring it does not
        // fire a write back to preferences.
        pushSwitch.setChecked(pushOn);
        setPushState(pushOn);
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put("my_push_switch_state", isChecked);
                setPushState(isChecked);
            }
        });
        checkUpdate.setOnClickListener(this);
        privacyBtn.setOnClickListener(this);
        userPolicyBtn.setOnClickListener(this);

        // When ProjectUtil.isPos() is true the update row is hidden, so the update task cannot be
        // started from this screen.
        if (ProjectUtil.isPos()) {
            checkUpdate.setVisibility(View.GONE);
        }
        try {
            // The version name gets a "V" prefix, e.g. 2.1.0 becomes "V2.1.0"; if the lookup fails
            // the text keeps its layout value.
            String versionName = "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SetHostActivity_.intent(AboutActivity.this).start();
                return true;
            }
        });
    }

    /**
     * Maps the switch state to the label: checked shows "已开启" (on), unchecked "已关闭" (off).
     */
    private void setPushState(boolean switchChecked) {
        pushState.setText(switchChecked ? "已开启" : "已关闭");
    }

    //沉浸式状态栏
    private static void setTranslucentStatus(Activity activity, boolean on) {
        // Turning on ORs the flag into the window flags, turning off ANDs with its complement;
        // setAttributes is what makes the window apply the change.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_update:
                // Runs UpdateInfoTask on the application's shared fixed pool, passing the bean
                // from MyApplication as its single parameter.
                new UpdateInfoTask(this, true).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, MyApplication.getAppPosDataBeanInstance(this, null));
                break;
            case R.id.privacyBtn:
                // Both policy rows open WebViewActivity the same way and differ only in the "url"
                // and "title" extras.
                Intent intentl = new Intent(this, WebViewActivity.class);
                intentl.putExtra("url", "https://app-server.example:71/jdcxt/static/app_company_privacyPolicy.html");
                intentl.putExtra("title", "示例平台企业隐私政策");
                startActivity(intentl);
                break;
            case R.id.userPolicyBtn:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("url", "https://app-server.example:71/jdcxt/static/app_company_userPolicy.html");
                intent2.putExtra("title", "示例平台企业用户协议");
                startActivity(intent2);
                break;
        }
    }
}
