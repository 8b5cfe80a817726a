/*
 * Shows withdrawal records in a RecyclerView. update swaps in a whole new list and triggers a full
 * redraw. onCreateViewHolder inflates one row per holder, whose fields ButterKnife fills.
 * onBindViewHolder writes the date, amount, state and a fee formula for the record at that
 * position.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.MyAccountBean;

import java.util.ArrayList;
import java.util.List;

public class WithdrawItemAdapter extends RecyclerView.Adapter<WithdrawItemAdapter.MyViewHolder> {

    /**
     * Holds the adapter's own list of records; update copies the caller's items into it, so later
     * changes to the caller's list show up only after update runs again.
     */
    private List<MyAccountBean.WithdrawListBean.DataBeanXX> lstData = new ArrayList<>();

    private Context mContext;

    public WithdrawItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the records rather than appending to them, so an empty list clears the view. A null
     * list makes addAll throw NullPointerException.
     */
    public void update(List<MyAccountBean.WithdrawListBean.DataBeanXX> list) {
        lstData.clear();
        lstData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // RecyclerView to attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_withdraw_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        MyAccountBean.WithdrawListBean.DataBeanXX data = lstData.get(position);
        holder.tvDate.setText(data.getCreated_at_str());
        holder.tvBalance.setText("￥" + data.getTotal_fee());
        holder.tvState.setText(data.getState_str());
        // Builds the fee as a formula by joining three fields as they are, with no arithmetic
        // here: a total of 100, a rate of 0.01 and a fee of 1 give "100*0.01=1".
        holder.poundage.setText(data.getTotal_fee()+"*"+data.getPoundage_rate()+"="+data.getPoundage());
    }

    @Override
    public int getItemCount() {
        return lstData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_balance)
        TextView tvBalance;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.poundage)
        TextView poundage;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the binding class, which must match these four
            // ids.
            ButterKnife.bind(this, view);
        }
    }
}
