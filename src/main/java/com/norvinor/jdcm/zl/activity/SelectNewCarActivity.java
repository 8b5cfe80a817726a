/*
 * Lets the user pick a new car by brand and then model, from two indexed lists with floating
 * section titles. onCreate binds views, marks car as new, sets up both RecyclerViews and their
 * IndexBars, then starts GetBrandTask to fill the brand list. getCarModel starts GetModelTask for
 * one brand, handing it the model list and the llCarModel panel. Tapping coverView hides that
 * panel again.
 */
package com.norvinor.jdcm.zl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.zl.adapter.CarBrandAdatepr;
import com.norvinor.jdcm.zl.adapter.CarModelAdatepr;
import com.norvinor.jdcm.zl.bean.CarBrandBean;
import com.norvinor.jdcm.zl.bean.CarInfo;
import com.norvinor.jdcm.zl.bean.CarModelBean;
import com.norvinor.jdcm.zl.bean.GetCarModelBean;
import com.norvinor.jdcm.zl.task.GetBrandTask;
import com.norvinor.jdcm.zl.task.GetModelTask;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectNewCarActivity extends TitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_item)
    RecyclerView recyclerViewItem;
    @BindView(R.id.cover_view)
    public View coverView;

    @BindView(R.id.indexBar)
    IndexBar indexBar;

    @BindView(R.id.modelIndexBar)
    IndexBar modelIndexBar;
    //悬浮Decoration
    private SuspensionDecoration mDecoration, mModelDecoration;
    //数据源
    private List<CarBrandBean> mDatas = new ArrayList<>();
    private CarBrandAdatepr mAdapter;
    private CarModelAdatepr mModelAdapter;
    private List<CarModelBean> lstSelectCarModel = new ArrayList<>();
    private LinearLayoutManager mManager, modelManager;
    @BindView(R.id.ll_car_model)
    LinearLayout llCarModel;
    public int type;
    public CarInfo car = new CarInfo();


    public static void actionStart(Context context, int type) {
        Intent intent = new Intent(context, SelectNewCarActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_new_car);
        setTitle("自助选择");
        // Must come after setContentView, since binding looks the annotated views up in the layout
        // just inflated.
        ButterKnife.bind(this);

        car.setIs_new(1);
        // initWidght runs before loadData so the adapters, decorations and index bars exist before
        // the brand task receives them.
        initWidght();
        loadData();
    }

    private void initWidght() {

        // Order matters: initRecyclerView assigns mManager and modelManager, which initIndexBar
        // then hands to each IndexBar; reversed, the bars would get null managers.
        initRecyclerView();
        initIndexBar();

    }

    private void initIndexBar() {

        //索引条
        indexBar.setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(1);

        // No header count is set here or on mModelDecoration, so the model bar and its titles
        // agree on positions without any offset.
        modelIndexBar.setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(modelManager);//设置RecyclerView的LayoutManager

    }


    private void initRecyclerView() {

        recyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        //设置适配器
        mAdapter = new CarBrandAdatepr(this);
        recyclerView.setAdapter(mAdapter);
        //添加悬浮标题
        mDecoration = new SuspensionDecoration(this, mDatas);
        //如果add两个，那么按照先后顺序，依次渲染。
        mDecoration.setColorTitleFont(Color.BLACK);
        mDecoration.setHeaderViewCount(1);
        recyclerView.addItemDecoration(mDecoration);


        recyclerViewItem.setLayoutManager(modelManager = new LinearLayoutManager(this));
        //设置适配器
        mModelAdapter = new CarModelAdatepr(this);
        recyclerViewItem.setAdapter(mModelAdapter);
        //添加悬浮标题
        mModelDecoration = new SuspensionDecoration(this, lstSelectCarModel);
        //如果add两个，那么按照先后顺序，依次渲染。
        mModelDecoration.setColorTitleFont(Color.BLACK);
        recyclerViewItem.addItemDecoration(mModelDecoration);

    }

    private void loadData() {


        // The brand list is fetched with only an empty string as the task argument, unlike
        // getCarModel, which wraps a GetCarModelBean request.
        GetBrandTask task = new GetBrandTask(this, recyclerView, mDecoration, indexBar);
        task.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, "");

    }


    public void getCarModel(String bm_code, String bmName) {

        GetCarModelBean header = new GetCarModelBean();
        // The brand code becomes the bm_num of the request, which getAppDataBeanInstance wraps
        // with this activity into the AppDataBean passed to the task.
        header.setBm_num(bm_code);
        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(this, header);
        GetModelTask task = new GetModelTask(this, recyclerViewItem, mModelDecoration, modelIndexBar, llCarModel, bmName);
        task.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);

    }

    @OnClick(R.id.cover_view)
    public void onViewClicked() {
        // Only hides the model panel; this method changes neither the brand list nor the loaded
        // models.
        llCarModel.setVisibility(View.GONE);
    }
}
