/*
 * Connects the head grid holder's three fields to their views: llItem to ll_item_car_model, ivCar
 * to iv_car and tvCarName to tv_car_name. The constructor fails if any of them is missing or of
 * another type. unbind nulls the fields so the holder no longer points at the views, and it may
 * run only once.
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

public class CarBrandHeadAdatepr$ViewHolder_ViewBinding implements Unbinder {
  private CarBrandHeadAdatepr.ViewHolder target;

  @UiThread
  public CarBrandHeadAdatepr$ViewHolder_ViewBinding(CarBrandHeadAdatepr.ViewHolder target,
      View source) {
    this.target = target;

    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item_car_model, "field 'llItem'", LinearLayout.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandHeadAdatepr.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.ivCar = null;
    target.tvCarName = null;
  }
}
