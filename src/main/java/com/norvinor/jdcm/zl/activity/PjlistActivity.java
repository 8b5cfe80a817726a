/*
 * Shows a list of user reviews for the ID number passed in the "idnum" extra, under a custom
 * action bar and a tinted status bar. onCreate builds the bar, then initView finds the
 * pull-to-load list and initData attaches a PjlistAdapter built from a request for that ID. When
 * the list asks for more, onLoad waits one second, bumps the shared page counter and starts a
 * PjlistTask for that page on the app's fixed thread pool.
 */
package com.norvinor.jdcm.zl.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.autoload.PullableListView;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.zl.adapter.PjlistAdapter;
import com.norvinor.jdcm.zl.bean.PjlistBean;
import com.norvinor.jdcm.zl.task.PjlistTask;

public class PjlistActivity extends AppCompatActivity implements PullableListView.OnLoadListener{

    private String idnum;
    private PjlistAdapter pjlistAdapter;
    /**
     * Static, so it is shared by every instance of this screen and outlives a single opening;
     * onDestroy puts it back to 1.
     */
    private static int page = 1;

    private PullableListView pjlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pjlist);
        // setCustomView alone does not show the layout; the DISPLAY_SHOW_CUSTOM option below swaps
        // the default title for it, and title and back are then looked up inside that custom view.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout); // load your layout
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM); //show it
        TextView title = getSupportActionBar().getCustomView().findViewById(R.id.title);

        title.setText("用户评价");

        LinearLayout back = getSupportActionBar().getCustomView().findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //4.4才出现
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // On API 19 and above the status bar is made translucent; the tint manager below then
            // colours that area with index_head.
            setTranslucentStatus(this,true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true); // 状态栏自定义颜色
        tintManager.setStatusBarTintResource(R.color.index_head); //状态栏资源id

        initView();
        initData();
    }

    private void initView(){
        pjlist = findViewById(R.id.pjlist);
    }

    private void initData(){
        // This ID is copied into every request header, here for the adapter and again in onLoad
        // for each further page.
        idnum = getIntent().getStringExtra("idnum");

        PjlistBean header = new PjlistBean();
        header.setIdnum(idnum);
        AppDataBean appdata = MyApplication.getAppDataBeanInstance(PjlistActivity.this,header);

        pjlistAdapter = new PjlistAdapter(this,appdata);
        pjlist.setAdapter(pjlistAdapter);
        pjlist.setOnLoadListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        page = 1;
    }

    @Override
    public void onLoad(final PullableListView view){
        // The anonymous Handler uses the looper of the thread that calls onLoad, so the task
        // starts one second later on that same thread.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg){
                // Incremented before the request, so the first load-more asks for page 2, the next
                // for page 3, and so on.
                page ++;
                PjlistBean header = new PjlistBean();
                header.setIdnum(idnum);
                AppDataBean appData = MyApplication.getAppDataBeanInstance(PjlistActivity.this,header);
                new PjlistTask(PjlistActivity.this,pjlistAdapter,page).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,appData);
                // Called right after the task is started, not when it finishes, so the loading
                // indicator is cleared without waiting for the result.
                pjlist.finishLoading();
            }
        };
        handler.sendEmptyMessageDelayed(0,1000);
    }


    //设置透明状态栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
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
}
