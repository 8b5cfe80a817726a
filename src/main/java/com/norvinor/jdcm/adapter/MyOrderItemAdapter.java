/*
 * Shows orders in a RecyclerView, one layout_myorder_item row per OrderListBean.DataBean. update
 * replaces the whole list and redraws it. onBindViewHolder fills the text and chooses which status
 * labels to show from the cancel flags and order state. It also wires taps to the order detail
 * screen and to ServiceActivity. The holder's view fields are filled by ButterKnife when the
 * holder is created.
 */
package com.norvinor.jdcm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.OrderDetailActivity;
import com.norvinor.jdcm.activity.ServiceActivity;
import com.norvinor.jdcm.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderItemAdapter extends RecyclerView.Adapter<MyOrderItemAdapter.MyViewHolder> {

    /**
     * Owned by the adapter: update copies entries into it, so later changes to the caller's list
     * don't reach the rows.
     */
    private List<OrderListBean.DataBean> lstData = new ArrayList<>();
    /**
     * Typed as Activity rather than Context because startActivityForResult is called on it.
     */
    private Activity mContext;

    public MyOrderItemAdapter(Activity context) {
        this.mContext = context;

    }

    public void update(List<OrderListBean.DataBean> data) {
        lstData.clear();
        // data must be non-null; an empty list clears every row.
        lstData.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_myorder_item, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the listeners below capture this row's entry rather than a later one.
        final OrderListBean.DataBean data = lstData.get(position);
        holder.tvOrderNum.setText("订单编号：" + data.getOrder_id());
        holder.tvDate.setText(data.getCreated_str());
        holder.tvName.setText("送修人信息：" + data.getConsignee() + " " + data.getPhone());
        // Brand and model names are joined with no separator between them.
        holder.tvCarInfo.setText("车辆信息：" + data.getCar_no() + " " + data.getBrand_name() + data.getModel_name());
        holder.tvOrderType.setText("订单类型：" + data.getOrder_type_str());
        holder.tvMoney.setText("¥ " + data.getTotal_fee());
        holder.llOrderInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.actionStart(mContext, data.getOrder_id());
            }
        });
        // All three labels are hidden first because holders are reused; only the matching branch
        // turns its labels back on.
        holder.tvReceive.setVisibility(View.GONE);
        holder.tvEvaluate.setVisibility(View.GONE);
        holder.tvCancel.setVisibility(View.GONE);
        // The checks run in order, so cancellation wins over state. in_cancel 1 with is_cancel 0
        // shows 取消中 even when order_state is 2, and is_cancel 1 shows 已取消. Otherwise state 2 shows
        // the receive button with 待服务, state 4 shows the score, and other states show no label.
        if (data.getIn_cancel() == 1 && data.getIs_cancel() == 0) {
            holder.tvCancel.setText("取消中");
            holder.tvCancel.setVisibility(View.VISIBLE);
        } else if (data.getIs_cancel() == 1) {
            holder.tvCancel.setText("已取消");
            holder.tvCancel.setVisibility(View.VISIBLE);
        } else if (data.getOrder_state() == 2) {
            holder.tvReceive.setVisibility(View.VISIBLE);
            holder.tvEvaluate.setVisibility(View.VISIBLE);
            holder.tvEvaluate.setText("待服务");
        } else if (data.getOrder_state() == 4) {
            holder.tvEvaluate.setVisibility(View.VISIBLE);
            // An empty or null score shows 待评价; otherwise, e.g. score_str "5", the label reads
            // 客户评分：5分.
            if (TextUtils.isEmpty(data.getScore_str())) {
                holder.tvEvaluate.setText("待评价");
            } else {
                holder.tvEvaluate.setText("客户评分：" + data.getScore_str() + "分");
            }
        }

        // The listener is set on every bind, but the button is visible only on state 2 rows.
        // Request code 1000 comes back to mContext's onActivityResult when ServiceActivity
        // finishes.
        holder.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ServiceActivity.class);
                intent.putExtra("order_id", data.getOrder_id());
                mContext.startActivityForResult(intent, 1000);
            }
        });

    }

    @Override
    public int getItemCount() {
        return lstData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_order_info)
        LinearLayout llOrderInfo;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_car_info)
        TextView tvCarInfo;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_receive)
        TextView tvReceive;
        @BindView(R.id.tv_evaluate)
        TextView tvEvaluate;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the generated
            // MyOrderItemAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


}
