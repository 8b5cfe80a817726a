/*
 * Lists the car models of one brand for SelectNewCarActivity. update replaces the list in full.
 * Tapping a row ends the activity with RESULT_OK and returns the chosen brand and model to the
 * caller in the result Intent.
 */
package com.norvinor.jdcm.zl.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.zl.activity.SelectNewCarActivity;
import com.norvinor.jdcm.zl.bean.CarModelBean;

import java.util.ArrayList;
import java.util.List;

public class CarModelAdatepr extends RecyclerView.Adapter<CarModelAdatepr.ViewHolder> {

    protected SelectNewCarActivity mContext;
    protected List<CarModelBean> lstData = new ArrayList<> ();

    public CarModelAdatepr (SelectNewCarActivity context) {
        mContext = context;
    }

    /**
     * datas is copied into the adapter's own list, so later changes by the caller have no effect
     * until the next update.
     */
    public void update (List<CarModelBean> datas) {
        lstData.clear ();
        lstData.addAll (datas);
        notifyDataSetChanged ();
    }

    @NonNull
    @Override
    public CarModelAdatepr.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder (LayoutInflater.from (parent.getContext ()).inflate (R.layout.layout_item_car_model, parent, false));
    }

    @Override
    public void onBindViewHolder (@NonNull CarModelAdatepr.ViewHolder holder, int position) {
        CarModelBean bean = lstData.get (position);
        // The result carries "clpp" set to the brand name and "clxh" set to the model name.
        // setResult must come before finish so the caller receives RESULT_OK with this Intent and
        // not a cancelled result.
        holder.llCar.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                Intent intent = new Intent ();
                intent.putExtra ("clpp",bean.getBm_name ());
                intent.putExtra ("clxh",bean.getMds_sr_name ());
                mContext.setResult (Activity.RESULT_OK,intent);
                mContext.finish ();
            }
        });

        // Rows show only the model name; the brand name is read only when the row is tapped.
        holder.tvCarName.setText (bean.getMds_sr_name ());

    }

    @Override
    public int getItemCount () {
        return lstData != null ? lstData.size () : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView (R.id.tv_car_name)
        TextView tvCarName;
        @BindView (R.id.ll_car)
        LinearLayout llCar;

        public ViewHolder (@NonNull View itemView) {
            super (itemView);
            ButterKnife.bind (this, itemView);
        }
    }
}
