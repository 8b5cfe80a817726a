/*
 * Shows income groups, each with a date, a total and a nested list of order rows. Each order row
 * is built by inflating a detail layout into the holder's container. `update` replaces the whole
 * list and redraws every row. `onBindViewHolder` clears and rebuilds the nested rows each time a
 * holder is bound, so a recycled holder never keeps rows from an earlier group.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.MyAccountBean;
import com.norvinor.jdcm.util.AllUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceiptsItemAdapter extends RecyclerView.Adapter<ReceiptsItemAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * The adapter owns this list. `update` copies the caller's entries into it, so later changes
     * to the caller's list show only after the next `update`.
     */
    private List<MyAccountBean.IncomeListBean.DataBeanX> lstData = new ArrayList<>();

    public ReceiptsItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list must not be null, since `addAll` throws on null. The old entries are dropped before
     * the new ones are added, then every row is redrawn.
     */
    public void update(List<MyAccountBean.IncomeListBean.DataBeanX> list){
        lstData.clear();
        lstData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        return new ReceiptsItemAdapter.MyViewHolder(li.inflate(R.layout.layout_receipts_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        MyAccountBean.IncomeListBean.DataBeanX bean = lstData.get(position);
        holder.tvDate.setText("收款时间："+AllUtil.getSelfValue(bean.getCreated_at_str()));
        // Every "+" is removed from the total text, so "+120.00" shows as ￥120.00 inside the
        // orange span.
        holder.tvTotalMoney.setText(Html.fromHtml("收款金额:<font color='#FAAD14'>￥" + AllUtil.getSelfValue(bean.getTotal_income()).replace("+","") + "</font>"));

        // Holders are recycled, so the container may still hold rows from the group bound before;
        // it is emptied before refilling.
        holder.llContainer.removeAllViews();
        if (bean.getData() != null) {
            for (int i = 0; i < bean.getData().size(); i++) {
                MyAccountBean.IncomeListBean.DataBeanX.DataBean model = bean.getData().get(i);
                // With a null parent, the layout params on the root of the inflated layout are
                // ignored, and `addView` gives the row default `LinearLayout` params.
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_receipts_detail_item,null);
                TextView tv_order_num = (TextView) view.findViewById(R.id.tv_order_num);
                TextView tv_date = (TextView)view.findViewById(R.id.tv_date);
                TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
                TextView tv_car_info = (TextView)view.findViewById(R.id.tv_car_info);
                TextView tv_order_type = (TextView)view.findViewById(R.id.tv_order_type);
                TextView tv_total_fee = (TextView)view.findViewById(R.id.tv_total_fee);
                tv_order_num.setText(Html.fromHtml("<font color='#7C7C7C'>订单编号：</font><font color='#333333'>" + AllUtil.getSelfValue(model.getOrder_id()) + "</font>"));
                // Name and phone are joined with two spaces before `getSelfValue` runs, so a null
                // part has already become the text "null".
                tv_name.setText(Html.fromHtml("<font color='#7C7C7C'>送修人信息：</font><font color='#333333'>" + AllUtil.getSelfValue(model.getConsignee()+"  "+model.getPhone()) + "</font>"));
                tv_date.setText(model.getCreated_str());
                tv_car_info.setText(Html.fromHtml("<font color='#7C7C7C'>车辆信息：</font><font color='#333333'>" + AllUtil.getSelfValue(model.getCar_no()+"  "+model.getBrand_name()+model.getModel_name()) + "</font>"));
                tv_order_type.setText(Html.fromHtml("<font color='#7C7C7C'>订单类型：</font><font color='#333333'>" + AllUtil.getSelfValue(model.getOrder_type_str()) + "</font>"));
                // The fee is printed as returned, with no "+" stripping, unlike the group total.
                tv_total_fee.setText("￥"+model.getTotal_fee());
                holder.llContainer.addView(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        return lstData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_total_money)
        TextView tvTotalMoney;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
