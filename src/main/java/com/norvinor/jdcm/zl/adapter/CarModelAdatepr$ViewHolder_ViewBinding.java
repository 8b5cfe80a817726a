/*
 * Binds the model row holder's llCar to ll_car and tvCarName to tv_car_name, failing if either
 * view is absent or of another type. unbind clears both fields and the holder reference.
 */
package com.norvinor.jdcm.zl.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class CarModelAdatepr$ViewHolder_ViewBinding implements Unbinder {
  private CarModelAdatepr.ViewHolder target;

  @UiThread
  public CarModelAdatepr$ViewHolder_ViewBinding(CarModelAdatepr.ViewHolder target, View source) {
    this.target = target;

    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarModelAdatepr.ViewHolder target = this.target;
    // The null check makes a second unbind throw instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCar = null;
    target.tvCarName = null;
  }
}
