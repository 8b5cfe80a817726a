/*
 * Loads one package's details by g_id, then shows a pager of price pages whose adapter depends on
 * the package type: "maintain" uses the maintenance adapter, and anything else the paint adapter.
 * Pages call getProjects to get the items of their category from the shared detail bean. The save
 * button sends the item list of detail as JSON through editGroupInfo and closes the screen.
 * Tapping the car name opens model selection, and an OK result reloads the data.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.MaintainPricePagerAdapter;
import com.norvinor.jdcm.adapter.PaintPricePagerAdapter;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.PaintServiceDetailBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑一个套餐的价格：每个部位（保养套餐为每个保养类别）一页，保存时提交全部项目的价格
 */
public class EditPaintCarActivity extends TitleActivity {

    private String g_id;
    /**
     * Set by the first successful load and kept afterwards; null means nothing has loaded yet,
     * which makes the car-name tap and save() do nothing.
     */
    private PaintServiceDetailBean detail;
    private TextView tvCarName;
    private ViewPager viewPager;

    public static void actionStart(Context context, String g_id) {
        Intent intent = new Intent(context, EditPaintCarActivity.class);
        intent.putExtra("g_id", g_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_paint_car);
        setTitle("价格维护");
        g_id = getIntent().getStringExtra("g_id");
        tvCarName = findViewById(R.id.tv_car_name);
        viewPager = findViewById(R.id.view_pager);
        tvCarName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 修改套餐包含的车型
                if (detail != null) {
                    SelectCarModelActivity.actionStart(EditPaintCarActivity.this, detail.getBrand_name(), detail.getBrand_id(), g_id, detail.getType());
                }
            }
        });
        setRightBtn("保存");
        setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        loadData();
    }

    private void loadData() {
        RetrofitUtl.getInstance().getPaintServiceDetail(this, g_id, new ResultListener<BaseResponse<PaintServiceDetailBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<PaintServiceDetailBean> response) {
                PaintServiceDetailBean bean = response.result;
                // Runs on every load, so the header shows the latest brand and name even when
                // detail is kept.
                tvCarName.setText(bean.getBrand_name() + " " + bean.getName());
                // 重新加载（改车型后）只更新车型，页面里已填的价格保留
                if (detail == null) {
                    detail = bean;
                    viewPager.setAdapter("maintain".equals(bean.getType())
                            ? new MaintainPricePagerAdapter(getSupportFragmentManager())
                            : new PaintPricePagerAdapter(getSupportFragmentManager()));
                }
            }
        });
    }

    /**
     * 某一页（部位或保养类别）的项目
     */
    public List<PaintServiceDetailBean.DataBean> getProjects(String catName) {
        // Returns a new list on each call, filtered by exact category name; an unloaded detail or
        // null data gives an empty list, for example before the first response arrives.
        List<PaintServiceDetailBean.DataBean> list = new ArrayList<>();
        if (detail != null && detail.getData() != null) {
            for (PaintServiceDetailBean.DataBean bean : detail.getData()) {
                if (TextUtils.equals(catName, bean.getCat_name())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    private void save() {
        if (detail == null) {
            return;
        }
        // Serialises the whole item list, not just one page, so the prices of every category go in
        // the same request.
        RetrofitUtl.getInstance().editGroupInfo(this, g_id, new Gson().toJson(detail.getData()), new ResultListener<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) {
                // Any errorMsg in the response is shown instead of the success text, but the
                // screen still closes.
                ToastUtil.toast(EditPaintCarActivity.this, TextUtils.isEmpty(response.errorMsg) ? "保存成功" : response.errorMsg);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result triggers a reload, whatever its request code.
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }
}
