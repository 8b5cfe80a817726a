/*
 * Lists car brands for SelectNewCarActivity, with an optional head row above them. update replaces
 * both lists. When the head list is non-empty, position 0 is the head row, which holds a nested
 * five-column grid driven by CarBrandHeadAdatepr, and every later position maps to lstData at
 * position minus one. Tapping a brand row writes its name and number into the activity's car
 * object. It then calls getCarModel so the activity can load that brand's models.
 */
package com.norvinor.jdcm.zl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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

public class CarBrandAdatepr extends RecyclerView.Adapter {

    protected SelectNewCarActivity mContext;
    protected List<CarBrandBean> lstData = new ArrayList<> ();
    protected List<CarBrandBean> lstHeadViewData = new ArrayList<> ();
    /**
     * View-type codes: getItemViewType returns them and onCreateViewHolder picks the layout from
     * them.
     */
    private int TYPE_HEAD = 0;
    private int TYPE_NORMAL = 1;

    public CarBrandAdatepr (SelectNewCarActivity context) {
        mContext = context;
    }

    /**
     * The given lists are copied by addAll, so later changes to them only show after the next
     * update; a null argument throws NullPointerException.
     */
    public void update (List<CarBrandBean> lstHead, List<CarBrandBean> datas) {
        lstHeadViewData.clear ();
        lstHeadViewData.addAll (lstHead);
        lstData.clear ();
        lstData.addAll (datas);
        notifyDataSetChanged ();
    }

    @Override
    public int getItemViewType (int position) {
        // With an empty head list there is no head row, so position 0 is an ordinary brand.
        if (lstHeadViewData.size () > 0 && position == 0) {
            return TYPE_HEAD;

        } else {

            return TYPE_NORMAL;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder (LayoutInflater.from (parent.getContext ()).inflate (R.layout.layout_head_car_brand, parent, false));

        } else {
            return new MyViewHolder (LayoutInflater.from (parent.getContext ()).inflate (R.layout.layout_item_car_brand, parent, false));

        }

    }

    @Override
    public void onBindViewHolder (@NonNull RecyclerView.ViewHolder holder, int position) {
        // On every bind of the head row, this creates a new head adapter and layout manager and
        // fills the adapter with the current head list, so the grid always reflects the last
        // update.
        if (lstHeadViewData.size () > 0 && position == 0) {
            HeadViewHolder holder1 = (HeadViewHolder) holder;
            holder1.headRecyclerView.setLayoutManager (new GridLayoutManager (mContext, 5));
            CarBrandHeadAdatepr headAdatepr = new CarBrandHeadAdatepr (mContext);
            holder1.headRecyclerView.setAdapter (headAdatepr);
            headAdatepr.update (lstHeadViewData);

        } else {
            MyViewHolder holder1 = (MyViewHolder) holder;
            CarBrandBean bean;
            // Example: with 2 head items and 3 brands, getItemCount is 4. Position 1 reads
            // lstData[0] and position 3 reads lstData[2]; without a head, position 0 reads
            // lstData[0].
            if (lstHeadViewData.size () > 0) {
                bean = lstData.get (position - 1);

            } else {
                 bean = lstData.get (position);
            }

            // The brand is stored on the activity before getCarModel is called, so the car object
            // already names the chosen brand when the models are requested.
            holder1.llCar.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick (View v) {
                    mContext.car.setCar_brand (bean.getBm_name ());
                    mContext.car.setBm_num (bean.getBm_num ());
                    mContext.getCarModel (bean.getBm_num (), bean.getBm_name ());

                }
            });

            if (!StringUtil.isEmpty (bean.getBm_img ())) {
                Glide.with (mContext).load (bean.getBm_img ()).into (holder1.ivCar);

            } else {
                // Clearing any pending Glide load and the drawable keeps a recycled row from
                // showing the previous brand's image when this brand has none.
                Glide.with (mContext).clear (holder1.ivCar);
                holder1.ivCar.setImageDrawable (null);
            }
            holder1.tvCarName.setText (bean.getBm_name ());

        }

    }

    @Override
    public int getItemCount () {

        // One extra row is counted only when head data exists, e.g. 3 brands and 0 head items give
        // 3, and 3 brands with 2 head items give 4.
        return lstData.size () + (lstHeadViewData.size () == 0 ? 0 : 1);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView (R.id.iv_car)
        ImageView ivCar;
        @BindView (R.id.tv_car_name)
        TextView tvCarName;
        @BindView (R.id.ll_car)
        LinearLayout llCar;

        public MyViewHolder (@NonNull View itemView) {
            super (itemView);
            ButterKnife.bind (this, itemView);
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView (R.id.recyclerView_head)
        RecyclerView headRecyclerView;

        public HeadViewHolder (@NonNull View itemView) {
            super (itemView);
            ButterKnife.bind (this, itemView);
            // The holder sets a five-column grid here, and onBindViewHolder replaces it with a new
            // five-column grid on each bind.
            headRecyclerView.setLayoutManager (new GridLayoutManager (itemView.getContext (), 5));
        }
    }
}
