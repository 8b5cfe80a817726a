/*
 * Shows the details of one order, fetched from the server by the id passed in the launching
 * intent. actionStart stores the id under "order_id", onCreate binds the views and reads it back,
 * and loadData requests the detail, whose success callback hands the result to updateUI. updateUI
 * fills the header fields, then builds one block per service category holding one row per service.
 * Orders of type 0 use a plain price row and may show mileage. Other types use a row with a type
 * label and task time, and their hours are summed into a total line.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.OrderDetailBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.util.ToastUtil;

public class OrderDetailActivity extends TitleActivity {

    /**
     * Read from the intent in onCreate and used only by loadData; it is null when the activity is
     * started without the "order_id" extra.
     */
    private String order_id;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_kilometres)
    TextView tvKilometres;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_original_total_price)
    TextView tvOriginalTotalPrice;
    @BindView(R.id.tv_current_total_price)
    TextView tvCurrentTotalPrice;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;

    /**
     * The extra key must match the one read in onCreate, or the detail request receives a null id.
     */
    public static void actionStart(Context context,String order_id){
        Intent intent = new Intent(context,OrderDetailActivity.class);
        intent.putExtra("order_id",order_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Binding must happen before loadData, because updateUI writes into the bound fields.
        ButterKnife.bind(this);

        setTitle("订单详情");

        order_id = getIntent().getStringExtra("order_id");

        loadData();



    }


    private void loadData(){

        // Only onSuccess is overridden here, so any other outcome of the request is handled by
        // ResultListener itself.
        RetrofitUtl.getInstance().getOrderDetail(this, order_id, new ResultListener<BaseResponse<OrderDetailBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<OrderDetailBean> baseResponse) {

                // The result goes straight to updateUI, which dereferences it, so a successful
                // response is expected to carry a non-null result.
                OrderDetailBean orderDetailBean = baseResponse.result;

                updateUI(orderDetailBean);

            }
        });

    }


    private void updateUI(OrderDetailBean orderDetailBean){
        if (orderDetailBean.getOrder_state() == 2 && orderDetailBean.getIs_cancel() == 0 && orderDetailBean.getIn_cancel() == 1){

        }

        // Each label is joined to the raw value by string concatenation, so a null field shows as
        // the text "null".
        tvOrderNum.setText("订单编号："+orderDetailBean.getOrder_id());
        tvDate.setText("订单时间："+orderDetailBean.getCreated_str());
        tvName.setText("送修人："+orderDetailBean.getConsignee());
        tvPhone.setText("手机号："+orderDetailBean.getPhone());
        tvCarNum.setText("车牌号："+orderDetailBean.getCar_no());
        // Brand and model are joined by one space under a single label.
        tvCarType.setText("车　型："+orderDetailBean.getBrand_name()+" "+orderDetailBean.getModel_name());
        // The strike-through flag is added to the paint's other flags, such as anti-aliasing.
        tvOriginalTotalPrice.getPaint().setFlags(tvOriginalTotalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvCurrentTotalPrice.setText("¥"+orderDetailBean.getTotal_fee());
        tvOriginalTotalPrice.setText("¥"+orderDetailBean.getOriginal_fee());

        // When the two totals are equal by equals, the struck-through original price is hidden and
        // only the current price remains.
        if (orderDetailBean.getTotal_fee().equals(orderDetailBean.getOriginal_fee())){
            tvOriginalTotalPrice.setVisibility(View.GONE);
        }

        // Mileage appears only for type-0 orders with a non-empty distance. TextUtils.isEmpty is
        // true for both null and "".
        if (orderDetailBean.getOrder_type() == 0 && !TextUtils.isEmpty(orderDetailBean.getRun_distance())){
            tvKilometres.setText("公里数："+orderDetailBean.getRun_distance()+"km");
        }else {
            // The whole parent row is hidden, not just the text view, so the static label beside
            // it disappears too. This relies on the text view having a parent.
            View row = (View) tvKilometres.getParent();
            row.setVisibility(View.GONE);
        }

        if (orderDetailBean.getOrder_type() == 0){


            // getDetails is iterated directly, so it must return a non-null list. An empty list
            // simply adds no blocks.
            for (OrderDetailBean.DetailsBean detailsBean : orderDetailBean.getDetails()){

                View orderDetailView = LayoutInflater.from(this).inflate(R.layout.layout_item_order_detail,null);

                TextView tvProjectName = (TextView) orderDetailView.findViewById(R.id.tv_project_name);
                tvProjectName.setText(detailsBean.getCat_name());
                LinearLayout llContainerProject = (LinearLayout) orderDetailView.findViewById(R.id.ll_container_project);

                // Each service row goes into its own category block's inner container, not into
                // llContainer.
                for (OrderDetailBean.DetailsBean.DataBean dataBean: detailsBean.getData()){

                    View orderDetailItemView = LayoutInflater.from(this).inflate(R.layout.layout_item_order_detail_project,null);

                    TextView tvItem = (TextView) orderDetailItemView.findViewById(R.id.tv_item);
                    TextView tvOriginalPrice = (TextView) orderDetailItemView.findViewById(R.id.tv_original_price);
                    TextView tvCurrentPrice = (TextView) orderDetailItemView.findViewById(R.id.tv_current_price);
                    tvItem.setText(dataBean.getService_name());
                    tvOriginalPrice.setText("￥"+dataBean.getOriginal_price());
                    tvCurrentPrice.setText("￥"+dataBean.getDiscount_price());

                    // Strike-through is OR-ed into the existing paint flags so the other text
                    // flags stay set.
                    tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    // As with the totals, the original price is shown only when it differs from
                    // the discounted price.
                    if (dataBean.getOriginal_price().equals(dataBean.getDiscount_price())){
                        tvOriginalPrice.setVisibility(View.GONE);
                    }

                    llContainerProject.addView(orderDetailItemView);

                }


                // Blocks are appended to whatever llContainer already holds. updateUI runs once
                // per onCreate, through loadData.
                llContainer.addView(orderDetailView);
            }


        }else {
            // The total-time line is shown only for orders whose type is not 0.
            tvTotalTime.setVisibility(View.VISIBLE);

            // Accumulates the task time of every service row across all categories.
            float hour = 0;
            for (OrderDetailBean.DetailsBean detailsBean : orderDetailBean.getDetails()){

                View orderDetailView = LayoutInflater.from(this).inflate(R.layout.layout_item_order_detail,null);

                TextView tvProjectName = (TextView) orderDetailView.findViewById(R.id.tv_project_name);
                tvProjectName.setText(detailsBean.getCat_name());
                LinearLayout llContainerProject = (LinearLayout) orderDetailView.findViewById(R.id.ll_container_project);

                for (OrderDetailBean.DetailsBean.DataBean dataBean: detailsBean.getData()){

                    View orderDetailItemView = LayoutInflater.from(this).inflate(R.layout.layout_item_paint_order_project,null);

                    TextView tvName = (TextView) orderDetailItemView.findViewById(R.id.tv_name);
                    TextView tvOrderType = (TextView) orderDetailItemView.findViewById(R.id.tv_order_type);
                    TextView tvOriginalPrice = (TextView) orderDetailItemView.findViewById(R.id.tv_original_price);
                    TextView tvCurrentPrice = (TextView) orderDetailItemView.findViewById(R.id.tv_current_price);
                    TextView tvTime = (TextView) orderDetailItemView.findViewById(R.id.tv_time);
                    tvName.setText(dataBean.getService_name());
                    tvOrderType.setText(dataBean.getType_str());
                    tvOriginalPrice.setText("￥"+dataBean.getOriginal_price());
                    tvCurrentPrice.setText("￥"+dataBean.getDiscount_price());
                    tvTime.setText(dataBean.getTask_time()+"小时");
                    // Each row's task time is added as a float. For example, rows of 1.5 and 2
                    // give 3.5.
                    hour += Float.valueOf(dataBean.getTask_time());

                    tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    if (dataBean.getOriginal_price().equals(dataBean.getDiscount_price())){
                        tvOriginalPrice.setVisibility(View.GONE);
                    }

                    llContainerProject.addView(orderDetailItemView);

                }


                llContainer.addView(orderDetailView);
            }


            // Concatenating a float always prints a decimal part. For example, rows of 1 and 2
            // give "总工时：3.0小时".
            tvTotalTime.setText("总工时："+hour+"小时");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to request code 1000 returning RESULT_OK. In that case data is expected to
        // carry extras with a "result" string, which is toasted before the right title button is
        // hidden.
        if (requestCode == 1000 && resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            ToastUtil.toast(OrderDetailActivity.this,result);
            setRightBtnGone();
        }
    }
}
