/*
 * Lists paint and metal-plate service groups by car brand. The list is fetched again on every
 * onResume, so changes made in other screens show on return. Each brand becomes a card that opens
 * or closes its list of group rows. A row opens EditPaintCarActivity for its group or deletes it
 * after confirmation, and deletion reloads the list. An empty result shows an empty view and a
 * dialog offering to add. Adding goes through SelectCarBrandActivity with "metal_plate". A
 * returned "g_id" in onActivityResult sets a flag so that the next updateUI opens the editor for
 * that group.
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
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.ServiceListBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.util.SwitchViewUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.hss01248.dialog.DialogAssigner;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.util.List;

public class PaintActivity extends TitleActivity {


    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.root_view)
    ScrollView rootView;

    /**
     * Created in onCreate, before onResume first calls loadData, because both updateUI and
     * showEmptyView use it to switch rootView's content.
     */
    private SwitchViewUtil switchViewUtil;

    /**
     * Set by onActivityResult and consumed once at the end of updateUI, together with g_id.
     */
    private boolean isFromAdd = false;

    private String g_id;

    public static void actionStart(Context context){
        Intent intent = new Intent(context,PaintActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint);

        ButterKnife.bind(this);

        setTitle("钣金喷漆价格维护");
        setRightBtn("新增");
        setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCarBrandActivity.actionStart(PaintActivity.this,"metal_plate");
            }
        });

        switchViewUtil = new SwitchViewUtil(this,rootView);


    }

    private void loadData(){

        RetrofitUtl.getInstance().getPaintServiceList(this, new ResultListener<BaseResponse<ServiceListBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<ServiceListBean> baseResponse) {

                // baseResponse.result is dereferenced without a check, so a successful response
                // must include it.
                List<ServiceListBean.DataListBean> dataListBeans = baseResponse.result.getData_list();

                // A null or empty list shows the empty view and the add prompt, and updateUI is
                // skipped.
                if (dataListBeans == null || dataListBeans.size() == 0){
                    showEmptyView();
                    return;
                }


                updateUI(dataListBeans);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // onActivityResult runs before onResume when returning from another activity. So isFromAdd
        // is already set when this reload reaches updateUI.
        loadData();

    }

    private void updateUI(List<ServiceListBean.DataListBean> dataListBeans){

        // Restores the main content in case an earlier load had switched to the empty view.
        switchViewUtil.showMainView();

        llContainer.removeAllViews();

        for (int j = 0; j < 4; j++ ){

            View maintainItemView = LayoutInflater.from(this).inflate(R.layout.layout_item_maintain_price,null);

            LinearLayout llContainerMaintainItem = (LinearLayout) maintainItemView.findViewById(R.id.ll_container_maintain_item);

            for (int i = 0; i < 4; i++){
                View carTypeItemView = LayoutInflater.from(this).inflate(R.layout.layout_item_car_type,null);

                llContainerMaintainItem.addView(carTypeItemView);

            }

            llContainer.addView(maintainItemView);

        }



        llContainer.removeAllViews();

        if (dataListBeans == null) return;
        for (int j = 0 ; j < dataListBeans.size(); j++){

            ServiceListBean.DataListBean dataListBean = dataListBeans.get(j);

            View maintainItemView = LayoutInflater.from(this).inflate(R.layout.layout_item_maintain_price,null);

            ImageView ivCar = (ImageView) maintainItemView.findViewById(R.id.iv_car);
            TextView tvCarName = (TextView) maintainItemView.findViewById(R.id.tv_car_name);
            final ImageView ivDirection = (ImageView) maintainItemView.findViewById(R.id.iv_direction);

            // The brand's logo is loaded into the card image by Glide, so getLogo must not return
            // null.
            Glide.with(this).load(dataListBean.getLogo().getList_cover()).into(ivCar);
            tvCarName.setText(dataListBean.getBrand_name());

            final LinearLayout llContainerMaintainItem = (LinearLayout) maintainItemView.findViewById(R.id.ll_container_maintain_item);

            final List<ServiceListBean.DataListBean.GroupsBean> groups = dataListBean.getGroups();

            // Each group becomes one row inside its brand's inner container.
            for (int i=0; i < groups.size(); i++){
                ServiceListBean.DataListBean.GroupsBean groupsBean = groups.get(i);
                View carTypeItemView = LayoutInflater.from(this).inflate(R.layout.layout_item_car_type,null);

                // The delete button only opens the confirmation dialog; nothing is removed until
                // the user confirms.
                carTypeItemView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        deleteGroup(groupsBean);

                    }
                });

                // Tapping a row's content opens the editor for that group's g_id.
                carTypeItemView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditPaintCarActivity.actionStart(PaintActivity.this,groupsBean.getG_id());
                    }
                });

                TextView tvCarType = (TextView) carTypeItemView.findViewById(R.id.tv_car_type);

                tvCarType.setText(groupsBean.getName());

                llContainerMaintainItem.addView(carTypeItemView);

            }

            // The card's tag holds its open state as a Boolean. Each card starts closed with its
            // group list hidden.
            maintainItemView.setTag(false);
            llContainerMaintainItem.setVisibility(View.GONE);

            // Toggle the brand's car type list open or closed
            maintainItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                // Each tap flips the state. On a first tap the list becomes visible, the tag
                // becomes true and the arrow points up; a second tap reverses all three.
                if ((boolean)maintainItemView.getTag()){
                    llContainerMaintainItem.setVisibility(View.GONE);
                    maintainItemView.setTag(false);
                    ivDirection.setImageResource(R.drawable.icon_arrow_down);
                }else {
                    llContainerMaintainItem.setVisibility(View.VISIBLE);
                    maintainItemView.setTag(true);
                    ivDirection.setImageResource(R.drawable.icon_arrow_up);
                }


                }
            });


            llContainer.addView(maintainItemView);

        }

        // The flag is cleared before launching the editor, so a later reload does not open it
        // again.
        if (isFromAdd){
            isFromAdd = false;

            EditPaintCarActivity.actionStart(PaintActivity.this,g_id);

        }

    }

    /**
     * The first dialog button ("取消") does nothing. The second ("确定") deletes the group on the
     * server, toasts the server's message and reloads the list.
     */
    private void deleteGroup(final ServiceListBean.DataListBean.GroupsBean groupsBean){

        DialogAssigner.getInstance()
                .assignIosAlert(this, null, "确定要删除吗", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                        RetrofitUtl.getInstance().deleteGroup(PaintActivity.this, groupsBean.getG_id(), new ResultListener<BaseResponse>(PaintActivity.this) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtil.toast(PaintActivity.this,baseResponse.errorMsg);

                                // Reloading can switch to the empty view if the deleted group left
                                // no brands.
                                loadData();
                            }
                        });
                    }
                })
                .setBtnColor(R.color.button1_normal, R.color.red, R.color.indexTextColor)
                .setBtnText("取消","确定")
                .show();

    }

    private void showEmptyView(){
        switchViewUtil.showCustomView(R.layout.layout_common_empty_view);
        // These views exist only after showCustomView has inflated the empty layout, so they are
        // looked up afterwards.
        findViewById(R.id.tv_empty).setVisibility(View.INVISIBLE);
        ImageView ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.drawable.icon_empty_order);

        // "取消" closes this screen, while "添加" opens the same brand selection as the title's add
        // button.
        DialogAssigner.getInstance().assignIosAlert(this, "还没有维修套餐！", "现在要添加吗", new MyDialogListener() {
            @Override
            public void onFirst() {
                finish();
            }

            @Override
            public void onSecond() {
                SelectCarBrandActivity.actionStart(PaintActivity.this,"metal_plate");
            }
        }).setBtnText("取消", "添加").setBtnColor(R.color.index_head, R.color.red, R.color.cancle_btn_color).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code is accepted as long as the result is OK and data is present. g_id is
        // null when the extra is missing.
        if (resultCode == RESULT_OK && data != null){
            isFromAdd = true;
            g_id = data.getStringExtra("g_id");
        }
    }
}
