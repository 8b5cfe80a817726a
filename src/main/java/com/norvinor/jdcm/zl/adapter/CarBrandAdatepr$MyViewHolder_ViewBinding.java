/*
 * Fills the three fields of a brand-list row holder from the item view: llCar from ll_car, ivCar
 * from iv_car and tvCarName from tv_car_name. Each lookup fails if its view is missing or has the
 * wrong type. unbind sets all three fields to null and drops the holder reference.
 */
package com.norvinor.jdcm.zl.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class CarBrandAdatepr$MyViewHolder_ViewBinding implements Unbinder {
  private CarBrandAdatepr.MyViewHolder target;

  @UiThread
  public CarBrandAdatepr$MyViewHolder_ViewBinding(CarBrandAdatepr.MyViewHolder target,
      View source) {
    this.target = target;

    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandAdatepr.MyViewHolder target = this.target;
    // Clearing the target first makes unbind a one-time operation; a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCar = null;
    target.ivCar = null;
    target.tvCarName = null;
  }
}
