/*
 * Shows car brands, each with a logo loaded by Glide and its name, and opens
 * SelectCarModelActivity for the tapped brand. Callers fill it through update, which replaces the
 * whole list. The type string given at construction is passed on unchanged with every tap.
 */
package com.norvinor.jdcm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.SelectCarModelActivity;
import com.norvinor.jdcm.bean.CarTypeBean;

import java.util.ArrayList;
import java.util.List;

public class CarTypeAdatepr extends RecyclerView.Adapter<CarTypeAdatepr.ViewHolder> {

    protected Activity mContext;
    /**
     * Owned copy of the brands; update clears and refills it rather than keeping the caller's
     * list.
     */
    protected List<CarTypeBean.AllBean.CarBrandBean> lstData = new ArrayList<>();
    private String type;

    public CarTypeAdatepr(Activity context, String type) {
        mContext = context;
        this.type = type;
    }

    public void update(List<CarTypeBean.AllBean.CarBrandBean> list) {
        lstData.clear();
        lstData.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_car_brand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CarTypeBean.AllBean.CarBrandBean data = lstData.get(position);
        holder.llCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes brand name, brand id, a fixed "0" and the adapter's type. data is the
                // item bound at this moment, and a recycled holder gets a new listener on each
                // bind.
                SelectCarModelActivity.actionStart(mContext, data.getBrandName(), data.getBrand_id(), "0", type);
            }
        });
        Glide.with(mContext).load(data.getLogo().getList_cover()).into(holder.ivCar);
        holder.tvCarName.setText(data.getBrandName());
    }

    @Override
    public int getItemCount() {
        return lstData != null ? lstData.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_car)
        ImageView ivCar;
        @BindView(R.id.tv_car_name)
        TextView tvCarName;
        @BindView(R.id.ll_car)
        LinearLayout llCar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView when the holder is created, so
            // onBindViewHolder can use them directly.
            ButterKnife.bind(this, itemView);
        }
    }
}
