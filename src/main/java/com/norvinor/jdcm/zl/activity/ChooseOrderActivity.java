/*
 * Shows a paged, searchable list of orders to choose from. A refresh loads with an empty condition
 * and the search button loads with the typed plate or order number. Both go through initData,
 * which records the condition in lastCondition so that onLoad can fetch further pages with the
 * same filter. Every request is a DdcxBean of type "0" with page size 10, wrapped in an
 * AppDataBean and run as a DdcxTask on the shared thread pool, with the page number taken from the
 * static page field.
 */
package com.norvinor.jdcm.zl.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.location.EditTextWithDel;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.zl.adapter.OrderlistAdapter;
import com.norvinor.jdcm.zl.bean.DdcxBean;
import com.norvinor.jdcm.zl.task.DdcxTask;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ChooseOrderActivity extends AppCompatActivity {

    private LinearLayout search;
    private EditTextWithDel condition;
    private XRecyclerView order_list;

    private OrderlistAdapter orderlistAdapter;
    private String lastCondition = "";
    /**
     * Page sent with every request; onCreate and the search button reset it to 1, and this class
     * changes it nowhere else.
     */
    public static int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_order);
        // 自定义ActionBar
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView title = (TextView) getSupportActionBar().getCustomView()
                .findViewById(R.id.title);
        title.setText("订单");
        LinearLayout back = (LinearLayout) getSupportActionBar()
                .getCustomView().findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (Build.VERSION.SDK_INT >= 19) {
            // 与OCR设置状态栏
            setTranslucentStatus(ChooseOrderActivity.this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(ChooseOrderActivity.this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);
        // Reset here because a static value survives from earlier instances of this screen.
        page = 1;
        initView();
        initOnclick();
    }

    private void initView() {
        condition = (EditTextWithDel) findViewById(R.id.condition);
        search = (LinearLayout) findViewById(R.id.search);
        order_list = (XRecyclerView) findViewById(R.id.order_list);

        orderlistAdapter = new OrderlistAdapter(ChooseOrderActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChooseOrderActivity.this);
        order_list.setLayoutManager(layoutManager);
        order_list.setRefreshProgressStyle(22);
        order_list.setLoadingMoreProgressStyle(7);
        order_list.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        order_list.setLoadingMoreEnabled(true);
        // Refresh loads with an empty condition, while loading more continues with lastCondition.
        order_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                initData("");
            }

            public void onLoadMore() {
                onLoad();
            }
        });
        order_list.setAdapter(orderlistAdapter);
        order_list.refresh();
    }

    private void initOnclick() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent untrimmed; an empty box stops here with a prompt and makes no
                // request.
                String inputContent = condition.getText().toString();
                if (StringUtil.isEmpty(inputContent)) {
                    ToastUtil.toast(ChooseOrderActivity.this, "请输入车牌号或订单号");
                    return;
                }
                // A new search starts again at page 1.
                page = 1;
                initData(inputContent);
            }
        });
    }

    private void initData(String s) {
        DdcxBean bean = new DdcxBean();
        bean.setType("0");
        bean.setCondition(s);
        // Recorded here because onLoad has no other source for the current filter.
        lastCondition = s;
        AppDataBean dataBean = MyApplication.getAppDataBeanInstance(ChooseOrderActivity.this, bean);
        dataBean.setCurrentpage(page);
        dataBean.setPagesize(10);
        // The third argument (false here, true in onLoad) is the only difference in task setup
        // between a fresh load and a further page.
        DdcxTask ddcxTask = new DdcxTask(ChooseOrderActivity.this, order_list, false);
        ddcxTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, dataBean);
    }

    public void onLoad() {
        DdcxBean bean = new DdcxBean();
        bean.setType("0");
        // Uses the condition of the last refresh or search, so every page follows the same filter.
        bean.setCondition(lastCondition);
        AppDataBean dataBean = MyApplication.getAppDataBeanInstance(ChooseOrderActivity.this, bean);
        dataBean.setCurrentpage(page);
        dataBean.setPagesize(10);
        DdcxTask ddcxTask = new DdcxTask(ChooseOrderActivity.this, order_list, true);
        ddcxTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, dataBean);
    }

    // OCR设置状态栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        // Called only on API 19 and above, where FLAG_TRANSLUCENT_STATUS exists; it changes just
        // that bit and writes the params back.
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
