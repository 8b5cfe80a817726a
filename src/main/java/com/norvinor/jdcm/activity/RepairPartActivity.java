/*
 * Hosts two part-selection tabs and edits a working copy of repair data held in static
 * MyApplication fields. tem_out_part, tem_other_part, tem_cause_selected and tem_bYString are the
 * working copy, and out_part, other_part, cause_selected and bYString are the committed values.
 * The "sure" menu item copies the working copy into the committed fields and closes. The custom
 * back control compares the two sets and, if they differ, asks first, then copies the committed
 * values back over the working copy and closes. The tab bar swaps PartOneFragment and
 * PartTwoFragment into R.id.content_layout and recolours the selected tab.
 */
package com.norvinor.jdcm.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.CheckUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;

public class RepairPartActivity extends AppCompatActivity implements View.OnClickListener{
    private FragmentManager fragmentManager;
    /**
     * Each tab fragment is created once and then reused whenever its tab is clicked again.
     */
    private Fragment tab1Fragment,tab2Fragment;
    private LinearLayout out_part,other_part,out_num_bg, other_num_bg;
    private TextView out_num, other_num,out_text, other_text;
    /**
     * Tab that is highlighted now: 1 for out_part, 2 for other_part. clearStatus reads it to reset
     * that tab before a new one is highlighted. It starts at 1 to match setDefaultFragment.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_part);
        //去阴影
        getSupportActionBar().setElevation(0);
        //设置home键显示小箭头
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置自定义布局
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        //显示自定义布局
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        //设置我们的title
        TextView mytitle = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title);
        // setDisplayOptions replaces all display flags with DISPLAY_SHOW_CUSTOM alone, so the
        // title text and the back control come from myactionbarlayout.
        mytitle.setText(R.string.title_activity_repair_part);

        // FLAG_TRANSLUCENT_STATUS exists from API 19, so the window flag is only set there; the
        // tint manager then paints index_head behind the status bar.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(this,true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);// 通知栏所需颜色
        //找到返回相关的东西
        LinearLayout back = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
        //设置返回事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page closes silently only when both maps, the cause value and the text all
                // match their committed copies. bYString must be non-null here, because equals is
                // called on it.
                if(CheckUtil.compareMap(MyApplication.tem_out_part,MyApplication.out_part)
                        && CheckUtil.compareMap(MyApplication.tem_other_part,MyApplication.other_part)
                        && MyApplication.cause_selected == MyApplication.tem_cause_selected
                        && MyApplication.bYString.equals(MyApplication.tem_bYString) ){
                    finish();
                }else{
                    new AlertDialog.Builder(RepairPartActivity.this)
                            .setTitle("提示")
                            .setMessage("您有信息未保存，返回将丢失信息，确定返回吗？")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            // Discarding edits: the committed values are copied
                                            // back into the working copy, so the next visit starts
                                            // from the last saved state.
                                            MyApplication.tem_cause_selected = MyApplication.cause_selected;
                                            MyApplication.tem_bYString = MyApplication.bYString;

                                            // Clearing before putAll drops entries added during
                                            // this visit instead of merging them with the saved
                                            // ones.
                                            MyApplication.tem_out_part.clear();
                                            MyApplication.tem_other_part.clear();

                                            MyApplication.tem_out_part.putAll(MyApplication.out_part);
                                            MyApplication.tem_other_part.putAll(MyApplication.other_part);
                                            finish();
                                        }
                                    }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                // Cancel only closes the dialog; the user stays on the page with
                                // the edits intact.
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).show();
                }
            }
        });

        fragmentManager = getSupportFragmentManager();

        out_part = (LinearLayout)findViewById(R.id.out_part);
        other_part = (LinearLayout)findViewById(R.id.other_part);
        out_num_bg = (LinearLayout) findViewById(R.id.out_num_bg);
        other_num_bg = (LinearLayout) findViewById(R.id.other_num_bg);
        out_num = (TextView) findViewById(R.id.out_num);
        other_num = (TextView) findViewById(R.id.other_num);
        out_text = (TextView) findViewById(R.id.out_text);
        other_text = (TextView) findViewById(R.id.other_text);

        // The badges count committed entries, not working-copy ones; for example, three entries in
        // out_part show "3". An empty map leaves the badge at its layout visibility.
        if(MyApplication.out_part.size() > 0 ){
            out_num_bg.setVisibility(View.VISIBLE);
            out_num.setText(String.valueOf(MyApplication.out_part.size()));
        }

        if(MyApplication.other_part.size() > 0 ){
            other_num_bg.setVisibility(View.VISIBLE);
            other_num.setText(String.valueOf(MyApplication.other_part.size()));
        }

        out_part.setOnClickListener(this);
        other_part.setOnClickListener(this);
        //设置一个默认的页面
        setDefaultFragment();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.repair_part, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without doing anything.
            return true;
        } else if(id == android.R.id.home){
            // The home arrow finishes at once, without the unsaved-changes check the custom back
            // control makes.
            finish();
            return true;
        } else if (id == R.id.sure) {
            sure();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 确定使用配件
     */
    private void sure(){
        // When tem_cause_selected is 1, empty maintenance text blocks saving: a toast is shown and
        // nothing is committed.
        if(MyApplication.tem_cause_selected==1 && StringUtil.isEmpty(MyApplication.tem_bYString)){
            ToastUtil.toast(RepairPartActivity.this,"请填写保养内容");
        }else{
            MyApplication.cause_selected = MyApplication.tem_cause_selected;
            MyApplication.bYString = MyApplication.tem_bYString;

            // Clear-then-putAll makes the committed maps exact copies of the working maps, so
            // entries removed in the working copy are removed here too.
            MyApplication.out_part.clear();
            MyApplication.other_part.clear();

            MyApplication.out_part.putAll(MyApplication.tem_out_part);
            MyApplication.other_part.putAll(MyApplication.tem_other_part);
            finish();
        }

    }
    /**
     * 设置返回结果并关闭页面
     * @param data
     */
    public void setResult(Intent data){
        // Calls the Activity overload setResult(int, Intent) with result code 1, not this method
        // again, and then closes.
        setResult(1,data);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Resets the previously highlighted tab using the old index before the clicked one is
        // highlighted and index is updated. Re-clicking the current tab resets it and then
        // highlights it again.
        clearStatus();
        switch (v.getId()) {
            case R.id.out_part:
                if (tab1Fragment == null) {
                    tab1Fragment = new PartOneFragment();
                }
                replaceFragment(tab1Fragment);
                out_part.setBackgroundColor(getResources().getColor(R.color.dialog_title));
                out_text.setTextColor(getResources().getColor(R.color.dialog_title));
                index = 1;
                break;
            case R.id.other_part:
                if (tab2Fragment == null) {
                    tab2Fragment = new PartTwoFragment();
                }
                replaceFragment(tab2Fragment);
                other_part.setBackgroundColor(getResources().getColor(R.color.dialog_title));
                other_text.setTextColor(getResources().getColor(R.color.dialog_title));
                index = 2;
                break;
        }
    }

    private void clearStatus(){
        // Any index other than 1 or 2 resets nothing.
        if(index == 1){
            out_part.setBackgroundColor(getResources().getColor(R.color.gray2));
            out_text.setTextColor(getResources().getColor(R.color.part_title_text_color2));
        }else if (index == 2){
            other_part.setBackgroundColor(getResources().getColor(R.color.gray2));
            other_text.setTextColor(getResources().getColor(R.color.part_title_text_color2));
        }
    }
    /**
     * 设置默认页面
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Always creates a fresh PartOneFragment. index keeps its initial 1, so clearStatus resets
        // this tab on the first switch.
        tab1Fragment = new PartOneFragment();
        transaction.replace(R.id.content_layout, tab1Fragment);
        out_part.setBackgroundColor(getResources().getColor(R.color.dialog_title));
        out_text.setTextColor(getResources().getColor(R.color.dialog_title));
        transaction.commit();
    }
    /**
     * 设置替换Fragment
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes the other tab's fragment from the container, so switching back to that
        // tab usually finds it not added and replaces again.
        if (!fragment.isAdded()) { // 先判断是否被add过
            transaction.replace(R.id.content_layout, fragment); // 用下一个fragment替换当前内容
            transaction.commit();
        } else {
            transaction.show(fragment); // 已添加过则显示
        }
    }
    /*
     * 设置状态栏透明
     */
    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The flag is set with OR and cleared with AND-NOT, so other window flags are kept. The
        // attributes must be written back for the change to apply.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
