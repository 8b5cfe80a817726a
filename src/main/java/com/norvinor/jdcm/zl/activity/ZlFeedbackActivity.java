/*
 * Shows a feedback form and sends it in the background. onCreate sets up a custom action bar whose
 * back item closes the screen, then tints the status bar and finds the form views. It must call
 * initView before initOnclick, because the submit listener reads the suggest and contact fields
 * that initView fills. On submit, the content and contact text and the decrypted unit name from
 * MyApplication go into a FeedbackBean. That bean is wrapped in an AppDataBean and handed to a
 * ZlFeedbackTask on the shared fixed thread pool.
 */
package com.norvinor.jdcm.zl.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.zl.bean.FeedbackBean;
import com.norvinor.jdcm.zl.task.ZlFeedbackTask;

import gawd.util.encrypt.FJGAEncrypt;

public class ZlFeedbackActivity extends AppCompatActivity {
    // 反馈内容
    private EditText suggest;
    // 联系方式
    private EditText contact;
    /**
     * The submit button; initOnclick attaches the handler that checks the form and starts the
     * upload task.
     */
    private TextView submmit;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_zl_feedback);
        getSupportActionBar ().setElevation (0);
        getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        getSupportActionBar ().setCustomView (R.layout.myactionbarlayout);
        // Passing only DISPLAY_SHOW_CUSTOM replaces every display option at once, so only the
        // custom layout is shown; going back is handled by that layout's back item below.
        getSupportActionBar ().setDisplayOptions (android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView tvTitle = getSupportActionBar ().getCustomView ().findViewById (R.id.title);
        tvTitle.setText ("意见反馈");

        LinearLayout back = getSupportActionBar ().getCustomView ().findViewById (R.id.back);
        back.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                finish ();
            }
        });
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older devices skip it and
        // keep an opaque status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus (this, true);
        }
        // The tint manager paints the index_head colour behind the now translucent status bar, so
        // the bar matches the header.
        SystemBarTintManager tintManager = new SystemBarTintManager (this);
        tintManager.setStatusBarTintEnabled (true);
        tintManager.setStatusBarTintResource (R.color.index_head);// 通知栏所需颜色
        initView ();
        initOnclick ();
    }

    private void initView () {
        suggest = findViewById (R.id.suggest);
        contact = findViewById (R.id.contact);
        submmit = findViewById (R.id.submmit);
    }

    private void initOnclick () {
        submmit.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                // Only the content is required; an empty contact field is sent as an empty string.
                if (StringUtil.isEmpty (suggest.getText ().toString ())) {
                    ToastUtil.toast (ZlFeedbackActivity.this, "内容不能为空");
                    return;
                }
                FeedbackBean bean = new FeedbackBean ();
                // The unit name is kept encrypted in MyApplication and is decrypted here, so the
                // bean carries plain text before it is wrapped for sending.
                bean.setDwname (FJGAEncrypt.decrypt (MyApplication.getInstance (ZlFeedbackActivity.this).getDWNAME ()));
                bean.setContent (suggest.getText ().toString ());
                bean.setRela_way (contact.getText ().toString ());
                // Each tap that passes the empty check builds a new request and starts a new task;
                // the form stays as it is after submitting.
                AppDataBean objectData = MyApplication.getAppDataBeanInstance (ZlFeedbackActivity.this, bean);
                ZlFeedbackTask task = new ZlFeedbackTask (ZlFeedbackActivity.this);
                task.executeOnExecutor (MyApplication.FIXED_THREAD_POOL_EXECUTOR, objectData);

            }
        });
    }
    /**
     * Sets or clears only the translucent status bit and leaves the other window flags alone; the
     * change takes effect when setAttributes hands the edited params back to the window.
     */
    @TargetApi (Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus (Activity activity, boolean on) {
        Window win = activity.getWindow ();
        WindowManager.LayoutParams winParams = win.getAttributes ();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes (winParams);
    }
}
