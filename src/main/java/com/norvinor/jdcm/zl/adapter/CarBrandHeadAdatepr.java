/*
 * Shows the head brands as a grid inside the head row of CarBrandAdatepr, which creates this
 * adapter and calls update on every head bind. Each cell shows the brand image and name. A tap
 * does the same as a tap on a normal brand row: it stores the brand name and number on the
 * activity's car and asks the activity for that brand's models.
 */
package com.norvinor.jdcm.zl.adapter;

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
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.zl.activity.SelectNewCarActivity;
import com.norvinor.jdcm.zl.bean.CarBrandBean;

import java.util.ArrayList;
import java.util.List;

public class CarBrandHeadAdatepr extends RecyclerView.Adapter<CarBrandHeadAdatepr.ViewHolder> {

    protected SelectNewCarActivity mContext;
    protected List<CarBrandBean> lstData = new ArrayList<> ();

    public CarBrandHeadAdatepr (SelectNewCarActivity context) {
        mContext = context;
    }

    /**
     * The list is replaced by a copy of datas, and the grid is then redrawn in full.
     */
    public void update (List<CarBrandBean> datas) {
        lstData.clear ();
        lstData.addAll (datas);
        notifyDataSetChanged ();
    }

    @NonNull
    @Override
    public CarBrandHeadAdatepr.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder (LayoutInflater.from (parent.getContext ()).inflate (R.layout.layout_item_head_car_brand, parent, false));
    }

    @Override
    public void onBindViewHolder (@NonNull CarBrandHeadAdatepr.ViewHolder holder, int position) {
        CarBrandBean bean = lstData.get (position);
        // bean is captured per bind, so a recycled cell's listener always reports the brand it
        // currently shows.
        holder.llItem.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                mContext.car.setCar_brand (bean.getBm_name ());
                mContext.car.setBm_num (bean.getBm_num ());
                mContext.getCarModel (bean.getBm_num (), bean.getBm_name ());

            }
        });

        // The image is loaded only when a URL is present; otherwise the load is cancelled and the
        // image cleared, so an old image from a recycled cell is not left behind.
        if (!StringUtil.isEmpty (bean.getBm_img ())) {
            Glide.with (mContext).load (bean.getBm_img ()).into (holder.ivCar);

        } else {
            Glide.with (mContext).clear (holder.ivCar);
            holder.ivCar.setImageDrawable (null);
        }
        holder.tvCarName.setText (bean.getBm_name ());

    }

    @Override
    public int getItemCount () {
        return lstData != null ? lstData.size () : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView (R.id.iv_car)
        ImageView ivCar;
        @BindView (R.id.tv_car_name)
        TextView tvCarName;
        @BindView (R.id.ll_item_car_model)
        LinearLayout llItem;

        public ViewHolder (@NonNull View itemView) {
            super (itemView);
            ButterKnife.bind (this, itemView);
        }
    }
}
