/*
 * Finds the three views of a CarTypeAdatepr.ViewHolder by id and stores them in its fields.
 * Utils.findRequiredViewAsType fails if a view is absent or of the wrong type. unbind clears the
 * fields again.
 */
package com.norvinor.jdcm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class CarTypeAdatepr$ViewHolder_ViewBinding implements Unbinder {
  private CarTypeAdatepr.ViewHolder target;

  public CarTypeAdatepr$ViewHolder_ViewBinding(CarTypeAdatepr.ViewHolder target, View source) {
    this.target = target;

    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
  }

  @Override
  public void unbind() {
    CarTypeAdatepr.ViewHolder target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCar = null;
    target.ivCar = null;
    target.tvCarName = null;
  }
}
