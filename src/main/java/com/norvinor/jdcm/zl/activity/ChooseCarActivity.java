/*
 * Lets the user pick one or more cars from a paged, filterable list and returns them to the
 * calling screen. The filters come from the plate field, the brand and model pickers, a
 * rental-status picker and the own-store/other-store switch. searchCar and onLoad read these back
 * from the views and from the type and is_ydzc fields, wrap them in a CzclglBean, and run
 * GetCarListTask on the shared pool for page 1 or for the static page counter. Selection state
 * lives in the static is_mult and carids, which the OK button turns into the activity result.
 */
package com.norvinor.jdcm.zl.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.ActivityManager;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.ChangeTextToUp;
import com.norvinor.jdcm.util.JingZongBaseUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.zl.adapter.CarlistAdapter;
import com.norvinor.jdcm.zl.bean.CzclglBean;
import com.norvinor.jdcm.zl.task.EntBrandTask;
import com.norvinor.jdcm.zl.task.GetCarListTask;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChooseCarActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout cl_type;
    private TextView cl_type_tv;
    private LinearLayout ll_plxc;
    private LinearLayout ll_lssdck;
    private LinearLayout ll_bdck;
    private TextView tv_chain_store;
    private TextView tv_mult_car;
    private TextView tv_self_car;
    private TextView tv_cancle;
    private TextView tv_sure;
    private EditText cph;
    public static int is_mult = 0; // 0：单选  1：框选

    private LinearLayout search;
    private LinearLayout clpp;
    private LinearLayout clxh;
    private XRecyclerView car_list;

    private TextView clpp_tv;
    private TextView clxh_tv;

    /**
     * Page number sent by onLoad; this class reads it only there and never changes it after the
     * initializer.
     */
    public static int page = 1;
    private CarlistAdapter carlistAdapter;
    /**
     * Rental-status filter sent with every request. initView replaces it with the "type" intent
     * extra, and the status picker then sets it to "" for all, "1" for not rented or "2" for
     * rented.
     */
    private String type = "1";
    private EntBrandTask entBrandTask;

    private List<String> listclpp = new ArrayList<String>();
    private List<String> listcltype = new ArrayList<String>();
    /**
     * Selected car entries, held in a static list. It is cleared when multi-select starts or is
     * cancelled, and the OK button reads it to build the result.
     */
    public static List<String> carids = new ArrayList<String>();
    /**
     * 0 for the own store, 1 for other stores; sent as is_ydzc in every request and returned as
     * the is_chain extra.
     */
    private int is_ydzc = 0;
    /**
     * Intent extra handed to the adapter; the value "bl" also shows the rental-status filter row.
     */
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the static mode, because a static field keeps whatever value an earlier instance
        // of this screen left in it.
        is_mult = 0;
        setContentView(R.layout.activity_choose_car);

        // 自定义ActionBar
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView title = (TextView) getSupportActionBar().getCustomView()
                .findViewById(R.id.title);
        title.setText("选择车辆");
        LinearLayout back = (LinearLayout) getSupportActionBar()
                .getCustomView().findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip it; the tint
        // manager then colours the status bar area with index_head.
        if (Build.VERSION.SDK_INT >= 19) {
            // 与OCR设置状态栏
            setTranslucentStatus(ChooseCarActivity.this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(ChooseCarActivity.this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);
        ActivityManager.addActivity(ChooseCarActivity.this);
        // initView must run before initData: it reads type from the intent and creates car_list,
        // which initData hands to GetCarListTask.
        initView();
        initData(is_ydzc);
    }

    private void initView() {
        cl_type = (LinearLayout) findViewById(R.id.cl_type);
        cl_type_tv = (TextView) findViewById(R.id.cl_type_tv);
        listcltype = new ArrayList<String>();
        listcltype.add("全部");
        listcltype.add("未租");
        listcltype.add("已租");
        // getStringExtra gives null when the caller sends no "type" extra, and that null then goes
        // into the adapter and every request.
        type = getIntent().getStringExtra("type");

        ll_plxc = (LinearLayout) findViewById(R.id.ll_plxc);
        ll_lssdck = (LinearLayout) findViewById(R.id.ll_lssdck);
        ll_bdck = (LinearLayout) findViewById(R.id.ll_bdck);
        tv_chain_store = (TextView) findViewById(R.id.tv_chain_store);
        tv_mult_car = (TextView) findViewById(R.id.tv_mult_car);
        tv_self_car = (TextView) findViewById(R.id.tv_self_car);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        cph = (EditText) findViewById(R.id.cph);
        search = (LinearLayout) findViewById(R.id.search);
        clpp = (LinearLayout) findViewById(R.id.clpp);
        clxh = (LinearLayout) findViewById(R.id.clxh);
        car_list = (XRecyclerView) findViewById(R.id.car_list);

        clpp_tv = (TextView) findViewById(R.id.clpp_tv);
        clxh_tv = (TextView) findViewById(R.id.clxh_tv);

        search.setOnClickListener(this);
        clpp.setOnClickListener(this);
        clxh.setOnClickListener(this);
        tv_chain_store.setOnClickListener(this);
        tv_self_car.setOnClickListener(this);
        tv_mult_car.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        cl_type_tv.setOnClickListener(this);

        cph.setTransformationMethod(new ChangeTextToUp());

        flag = getIntent().getStringExtra("flag");
        carlistAdapter = new CarlistAdapter(ChooseCarActivity.this, type, is_ydzc, flag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChooseCarActivity.this);
        car_list.setLayoutManager(layoutManager);
        car_list.setRefreshProgressStyle(22);
        car_list.setLoadingMoreProgressStyle(7);
        car_list.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        car_list.setLoadingMoreEnabled(true);
        // Pull-to-refresh reloads page 1 with the current plate, brand and model; reaching the end
        // of the list fetches further pages through onLoad.
        car_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                searchCar(cph.getText().toString().trim(), clpp_tv.getText().toString(), clxh_tv.getText().toString());
            }

            public void onLoadMore() {
                onLoad();
            }
        });
        car_list.setAdapter(carlistAdapter);
        car_list.refresh();

        // The other-store switch appears only when MyApplication.IsChain is 1.
        if (MyApplication.IsChain == 1) {
            tv_chain_store.setVisibility(View.VISIBLE);
        }

        //判断只能单选
        if ("1".equals(getIntent().getStringExtra("one_car"))) {
            tv_mult_car.setVisibility(View.GONE);
        }
        if ("bl".equals(flag)) {
            cl_type.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads page 1 with only the status and store filters, leaving plate, brand and model unset.
     * It also starts EntBrandTask, whose brand list the brand picker reads later, so this must run
     * before any click. The parameter shadows the field, and every caller passes the field itself.
     */
    private void initData(int is_ydzc) {
        CzclglBean czclglBean = new CzclglBean();
        czclglBean.setType(type);
        czclglBean.setIs_ydzc(is_ydzc);
        AppDataBean dataBean = MyApplication.getAppDataBeanInstance(ChooseCarActivity.this, czclglBean);
        dataBean.setCurrentpage(1);
        dataBean.setPagesize(10);
        // The false argument is the only difference between this first-page setup and onLoad,
        // which passes true.
        GetCarListTask getCarListTask = new GetCarListTask(ChooseCarActivity.this, car_list, false);
        getCarListTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, dataBean);

        entBrandTask = new EntBrandTask(ChooseCarActivity.this);
        entBrandTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_type_tv:
                // Maps the chosen label to the type code (picking 未租 gives type "1") and then
                // reruns the search with the current plate, brand and model.
                SinglePicker<String> clPicker = new SinglePicker<>(ChooseCarActivity.this, listcltype);
                clPicker.setCanLoop(false);
                clPicker.setLineVisible(true);
                clPicker.setShadowVisible(true);
                clPicker.setTextSize(18);
                clPicker.setSelectedIndex(0);
                clPicker.setWheelModeEnable(true);
                clPicker.setLabel("");
                clPicker.setWeightEnable(true);
                clPicker.setWeightWidth(1);
                clPicker.setOnSingleWheelListener(new OnSingleWheelListener() {
                    @Override
                    public void onWheeled(int index, String item) {

                    }
                });
                clPicker.setOnItemPickListener(new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        cl_type_tv.setText(listcltype.get(index));
                        // Matches on the label text, so these three strings must stay identical to
                        // the ones added in initView.
                        if ("全部".equals(cl_type_tv.getText().toString().trim())) {
                            type = "";
                        } else if ("未租".equals(cl_type_tv.getText().toString().trim())) {
                            type = "1";
                        } else if ("已租".equals(cl_type_tv.getText().toString().trim())) {
                            type = "2";
                        }
                        searchCar(cph.getText().toString().trim(), clpp_tv.getText().toString(), clxh_tv.getText().toString());
                    }
                });
                clPicker.show();
                break;
            case R.id.tv_chain_store: //他店
                // Switching store reloads through initData, so the request drops plate, brand and
                // model even though the fields still show their text; the two panels then swap.
                is_ydzc = 1;
                initData(is_ydzc);
                ll_lssdck.setVisibility(View.GONE);
                ll_bdck.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_mult_car://框选车辆
                // Starts multi-select with an empty selection; notifyDataSetChanged rebinds the
                // rows after is_mult changes.
                carids.clear();
                is_mult = 1;
                carlistAdapter.notifyDataSetChanged();
                ll_lssdck.setVisibility(View.GONE);
                ll_plxc.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_self_car: //本店
                is_ydzc = 0;
                initData(is_ydzc);
                ll_lssdck.setVisibility(View.VISIBLE);
                ll_bdck.setVisibility(View.GONE);

                break;
            case R.id.tv_cancle: //取消
                // Leaves multi-select by returning to single mode with an empty selection, and the
                // original panel comes back.
                is_mult = 0;
                carlistAdapter.notifyDataSetChanged();
                carids.clear();
                ll_lssdck.setVisibility(View.VISIBLE);
                ll_plxc.setVisibility(View.GONE);
                break;
            case R.id.tv_sure: //确定
                // With nothing selected the screen stays open.
                if (carids.size() == 0) {
                    ToastUtil.toast(ChooseCarActivity.this, "请选择车辆");
                    return;
                }
                // One car goes back under "carinfo" and several under "carinfos"; both results
                // carry is_chain as "0" or "1".
                if (carids.size() == 1) {
                    Bundle b = new Bundle();
                    b.putString("carinfo", carids.get(0));
                    b.putString("is_chain", is_ydzc + "");
                    Intent i = new Intent();
                    i.putExtras(b);
                    ChooseCarActivity.this.setResult(RESULT_OK, i);
                    finish();
                } else if (carids.size() >= 2) {
                    // Joins the entries with '@': for "A" and "B" the loop yields "A@B@", and
                    // substring drops the trailing '@' to give "A@B".
                    String carinfos = "";
                    for (String s : carids) {
                        carinfos = carinfos + s + "@";
                    }
                    carinfos = carinfos.substring(0, carinfos.length() - 1);
                    Bundle b = new Bundle();
                    b.putString("carinfos", carinfos);
                    b.putString("is_chain", is_ydzc + "");
                    Intent i = new Intent();
                    i.putExtras(b);
                    ChooseCarActivity.this.setResult(RESULT_OK, i);
                    finish();
                }

                break;
            case R.id.search:
                searchCar(cph.getText().toString().trim(), clpp_tv.getText().toString(), clxh_tv.getText().toString());
                break;
            case R.id.clpp:
                // Rebuilt on every open, with "全部" first and then the brands loaded by the
                // EntBrandTask from initData.
                listclpp = new ArrayList<String>();
                listclpp.add("全部");
                listclpp.addAll(entBrandTask.getListclpp());
                if (listclpp.size() == 0) {
                    ToastUtil.toast(ChooseCarActivity.this, "暂无车辆");
                }

                SinglePicker<String> sp = new SinglePicker<>(ChooseCarActivity.this, listclpp);
                sp.setCanLoop(false);
                sp.setLineVisible(true);
                sp.setShadowVisible(true);
                sp.setTextSize(18);
                sp.setSelectedIndex(0);
                sp.setWheelModeEnable(true);
                sp.setLabel("");
                sp.setWeightEnable(true);
                sp.setWeightWidth(1);
                sp.setOnSingleWheelListener(new OnSingleWheelListener() {
                    @Override
                    public void onWheeled(int index, String item) {

                    }
                });
                sp.setOnItemPickListener(new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        // Clears the model so that a model picked under the earlier brand is not
                        // sent with the new one.
                        clpp_tv.setText(listclpp.get(index));
                        clxh_tv.setText("");
                        searchCar(cph.getText().toString().trim(), clpp_tv.getText().toString(), clxh_tv.getText().toString());
                    }
                });
                sp.show();
                break;
            case R.id.clxh:
                // Models are listed per brand, so a brand must be chosen first.
                if (StringUtil.isEmpty(clpp_tv.getText().toString().trim())) {
                    ToastUtil.toast(ChooseCarActivity.this, "请先选择车辆品牌");
                    return;
                }
                // Declared final because the pick listener below reads it; "全部" heads the list, as
                // in the brand picker.
                final List<String> listclxh1 = new ArrayList<String>();
                listclxh1.add("全部");
                listclxh1.addAll(JingZongBaseUtil.getClxhBybrandName
                        (ChooseCarActivity.this, clpp_tv.getText().toString().trim()));
                // 然后显示指定品牌下所有车型
                SinglePicker<String> sp1 = new SinglePicker<>(ChooseCarActivity.this, listclxh1);
                sp1.setCanLoop(false);
                sp1.setLineVisible(true);
                sp1.setShadowVisible(true);
                sp1.setTextSize(18);
                sp1.setSelectedIndex(0);
                sp1.setWheelModeEnable(true);
                sp1.setLabel("");
                sp1.setWeightEnable(true);
                sp1.setWeightWidth(1);
                sp1.setOnSingleWheelListener(new OnSingleWheelListener() {
                    @Override
                    public void onWheeled(int index, String item) {

                    }
                });
                sp1.setOnItemPickListener(new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        clxh_tv.setText(listclxh1.get(index));
                        searchCar(cph.getText().toString().trim(), clpp_tv.getText().toString(), clxh_tv.getText().toString());
                    }
                });
                sp1.show();
                break;
            default:
                break;
        }
    }

    /**
     * Always requests page 1. A brand of "全部" clears both brand and model, so 全部 with a leftover
     * model sends two empty strings; a model of "全部" clears only the model.
     */
    private void searchCar(String clph, String brandname, String modelname) {
        CzclglBean czclglBean = new CzclglBean();
        czclglBean.setType(type);
        czclglBean.setCph(clph);

        if ("全部".equals(brandname)) {
            brandname = "";
            modelname = "";
        }
        if ("全部".equals(modelname)) {
            modelname = "";
        }
        czclglBean.setClpp(brandname);
        czclglBean.setClxh(modelname);
        czclglBean.setIs_ydzc(is_ydzc);
        AppDataBean dataBean = MyApplication.getAppDataBeanInstance(ChooseCarActivity.this, czclglBean);
        dataBean.setCurrentpage(1);
        dataBean.setPagesize(10);
        GetCarListTask getCarListTask = new GetCarListTask(ChooseCarActivity.this, car_list, false);
        getCarListTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, dataBean);
    }

    /**
     * Next-page request. It sends type, store, plate, brand and model.
     */
    public void onLoad() {
        CzclglBean czclglBean = new CzclglBean();
        czclglBean.setType(type);
        czclglBean.setIs_ydzc(is_ydzc);
        czclglBean.setCph(cph.getText().toString().trim());
        String brandname = clpp_tv.getText().toString();
        // Applies the same "全部" rules as searchCar, but takes the page from the static counter and
        // gives the task true.
        String modelname = "全部".equals(brandname) ? "" : clxh_tv.getText().toString();
        czclglBean.setClpp("全部".equals(brandname) ? "" : brandname);
        czclglBean.setClxh("全部".equals(modelname) ? "" : modelname);
        AppDataBean dataBean = MyApplication.getAppDataBeanInstance(ChooseCarActivity.this, czclglBean);
        dataBean.setCurrentpage(page);
        dataBean.setPagesize(10);
        GetCarListTask getCarListTask = new GetCarListTask(ChooseCarActivity.this, car_list, true);
        getCarListTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, dataBean);
    }

    // OCR设置状态栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        // Sets or clears only the translucent-status bit and writes the params back, leaving every
        // other window flag as it was.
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
