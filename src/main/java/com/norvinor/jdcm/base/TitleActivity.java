/*
 * Base activity that replaces the support action bar with the custom layout_action_bar view, makes
 * its back area finish the activity, and tints the status bar. It also registers each instance
 * with ActivityManager from onCreate until onDestroy. Subclasses must call setContentView(int)
 * before any title or right-side helper, because those helpers use view fields that are only
 * looked up there.
 */
package com.norvinor.jdcm.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.util.ActivityManager;

public class TitleActivity extends AppCompatActivity {
    /**
     * These are null until setContentView(int) runs, and the protected helpers below use them
     * without checks.
     */
    private TextView txtTitle, btnRight;
    private ImageView imgRight;
    private LinearLayout back;

    public TitleActivity() {

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This needs a theme that supplies a support action bar, since getSupportActionBar returns
        // null otherwise.
        ActionBar supportActionBar = this.getSupportActionBar();
        supportActionBar.setElevation(0);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setCustomView(R.layout.layout_action_bar);
        // Only the custom view stays displayed, so the title and back area come from the inflated
        // layout rather than the stock bar.
        supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View mCustomView = supportActionBar.getCustomView();

        txtTitle = (TextView) mCustomView.findViewById(R.id.title);
        imgRight = (ImageView) mCustomView.findViewById(R.id.right_img);
        btnRight = (TextView) mCustomView.findViewById(R.id.right_btn);
        back = (LinearLayout) mCustomView.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Translucent status is requested only on API 19 and up; the tint manager then paints a
        // colored view behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);

        tintManager.setStatusBarTintResource(R.color.index_head);// 通知栏所需颜色
    }

    /**
     * 封装重写返回事件
     *
     * @param onClick
     */
    public void setBackOnclick(View.OnClickListener onClick) {

        // This replaces the default finish() listener set in setContentView.
        back.setOnClickListener(onClick);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // It is paired with removeActivity in onDestroy so the manager does not keep destroyed
        // activities.
        ActivityManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivity(this);
    }

    protected void setTitle(String title) {
        txtTitle.setText(title);
    }

    protected void setRightImage(int srcId) {
        imgRight.setImageResource(srcId);
        imgRight.setVisibility(View.VISIBLE);
        ((View) imgRight.getParent()).setVisibility(View.VISIBLE);
    }

    protected void setRightBtn(String cont) {
        // Texts longer than three characters shrink to 13sp, so a two-character label keeps the
        // layout size and a four-character one shrinks; nothing restores the size afterwards.
        if (cont.length() > 3) {
            btnRight.setTextSize(13);
        }
        btnRight.setText(cont);
        btnRight.setVisibility(View.VISIBLE);
        ((View) btnRight.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE, so the hidden container still takes up its space in the bar.
     */
    protected void setRightBtnGone() {
        ((View) btnRight.getParent()).setVisibility(View.INVISIBLE);
    }

    protected void setRightImageGone() {
        ((View) imgRight.getParent()).setVisibility(View.INVISIBLE);
    }

    /**
     * The listener goes on the parent container, so the whole area around the icon is the tap
     * target.
     */
    protected void setRightImageClickListener(final View.OnClickListener listener) {
        imgRight.setVisibility(View.VISIBLE);
        ((View) imgRight.getParent()).setVisibility(View.VISIBLE);
        ((View) imgRight.getParent()).setOnClickListener(listener);
    }

    protected void setRightBtnClickListener(final View.OnClickListener listener) {
        btnRight.setVisibility(View.VISIBLE);
        ((View) btnRight.getParent()).setVisibility(View.VISIBLE);
        ((View) btnRight.getParent()).setOnClickListener(listener);
    }

    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        // Changing the copied flags has no effect until the attributes are written back to the
        // window.
        win.setAttributes(winParams);

    }

}
