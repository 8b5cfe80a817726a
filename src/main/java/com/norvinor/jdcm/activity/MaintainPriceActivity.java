/*
 * Maintains maintenance price packages grouped by car brand. Each onResume calls loadData, which
 * fetches the service list and shows either an empty view or a brand-by-brand list of packages.
 * Tapping a package opens EditPaintCarActivity, and its delete label asks for confirmation,
 * deletes it on the server and reloads. The "new" button opens brand selection. A g_id returned
 * through onActivityResult is kept until the next list rebuild, which then opens that package for
 * editing.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hss01248.dialog.DialogAssigner;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.ServiceListBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.util.SwitchViewUtil;
import com.norvinor.jdcm.util.ToastUtil;

import java.util.List;

/**
 * 保养价格维护：按品牌列出保养套餐，可新增、删除，点击套餐编辑价格
 */
public class MaintainPriceActivity extends TitleActivity {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.root_view)
    ScrollView rootView;

    /**
     * Switches rootView between the package list and a custom empty layout.
     */
    private SwitchViewUtil switchViewUtil;
    /**
     * 刚新建的套餐，列表刷新后进入编辑
     */
    private String g_id;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MaintainPriceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint);
        ButterKnife.bind(this);
        setTitle("保养价格维护");
        setRightBtn("新增");
        setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCarBrandActivity.actionStart(MaintainPriceActivity.this, "maintain");
            }
        });
        switchViewUtil = new SwitchViewUtil(this, rootView);
    }

    /**
     * Reloading on every resume refreshes the list after returning from brand selection or package
     * editing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        RetrofitUtl.getInstance().getMaintainServiceList(this, new ResultListener<BaseResponse<ServiceListBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<ServiceListBean> response) {
                // The list comes from result.getData_list(). A null or zero-length list both lead
                // to the empty view.
                List<ServiceListBean.DataListBean> list = response.result.getData_list();
                if (list == null || list.size() == 0) {
                    switchViewUtil.showCustomView(R.layout.layout_common_empty_view);
                    // The empty view's text is hidden, so only its image shows.
                    findViewById(R.id.tv_empty).setVisibility(View.INVISIBLE);
                    ((ImageView) findViewById(R.id.iv_empty)).setImageResource(R.drawable.icon_empty_order);
                } else {
                    updateUI(list);
                }
            }
        });
    }

    /**
     * showMainView comes first so a list that was empty before switches back from the empty
     * layout. The container is then cleared to avoid duplicate brands on reload.
     */
    private void updateUI(List<ServiceListBean.DataListBean> list) {
        switchViewUtil.showMainView();
        llContainer.removeAllViews();
        for (ServiceListBean.DataListBean brand : list) {
            View brandView = LayoutInflater.from(this).inflate(R.layout.layout_item_maintain_price, llContainer, false);
            // Each brand row loads its logo from getLogo().getList_cover() through Glide. Packages
            // from getGroups() are inflated into that row's own inner container.
            Glide.with(this).load(brand.getLogo().getList_cover()).into((ImageView) brandView.findViewById(R.id.iv_car));
            ((TextView) brandView.findViewById(R.id.tv_car_name)).setText(brand.getBrand_name());
            LinearLayout llGroups = brandView.findViewById(R.id.ll_container_maintain_item);
            for (final ServiceListBean.DataListBean.GroupsBean group : brand.getGroups()) {
                View groupView = LayoutInflater.from(this).inflate(R.layout.layout_item_car_type, llGroups, false);
                ((TextView) groupView.findViewById(R.id.tv_car_type)).setText(group.getName());
                groupView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap handler is set on ll_content, not on the whole row, so taps on
                        // tv_delete go only to deleteGroup.
                        EditPaintCarActivity.actionStart(MaintainPriceActivity.this, group.getG_id());
                    }
                });
                groupView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteGroup(group.getG_id());
                    }
                });
                llGroups.addView(groupView);
            }
            llContainer.addView(brandView);
        }
        // Example: onActivityResult stores g_id "7" before onResume, onResume calls loadData, and
        // once the list is rebuilt the editor opens for "7". Clearing g_id stops later resumes
        // from opening it again. If the reload shows the empty view, this code is not reached and
        // g_id stays pending.
        if (g_id != null) {
            EditPaintCarActivity.actionStart(this, g_id);
            g_id = null;
        }
    }

    private void deleteGroup(final String groupId) {
        // The first button is "取消" and does nothing. Only the second button, "确定", sends the
        // delete.
        DialogAssigner.getInstance().assignIosAlert(this, null, "确定要删除吗", new MyDialogListener() {
            @Override
            public void onFirst() {
            }

            @Override
            public void onSecond() {
                RetrofitUtl.getInstance().deleteGroup(MaintainPriceActivity.this, groupId, new ResultListener<BaseResponse>(MaintainPriceActivity.this) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The toast shows the server's errorMsg as the success message, then the
                        // list is fetched again to drop the deleted package.
                        ToastUtil.toast(MaintainPriceActivity.this, response.errorMsg);
                        loadData();
                    }
                });
            }
        }).setBtnText("取消", "确定").show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // g_id is taken only when the result is RESULT_OK and data is present. Other results leave
        // any pending value unchanged.
        if (resultCode == RESULT_OK && data != null) {
            g_id = data.getStringExtra("g_id");
        }
    }
}
