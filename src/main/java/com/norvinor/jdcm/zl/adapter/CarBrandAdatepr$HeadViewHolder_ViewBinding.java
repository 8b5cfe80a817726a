/*
 * Binds the head holder's headRecyclerView to the view with id recyclerView_head inside the source
 * view, and sets it to null again on unbind. findRequiredViewAsType fails when the id is absent or
 * the view is not a RecyclerView.
 */
package com.norvinor.jdcm.zl.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class CarBrandAdatepr$HeadViewHolder_ViewBinding implements Unbinder {
  private CarBrandAdatepr.HeadViewHolder target;

  @UiThread
  public CarBrandAdatepr$HeadViewHolder_ViewBinding(CarBrandAdatepr.HeadViewHolder target,
      View source) {
    this.target = target;

    target.headRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_head, "field 'headRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandAdatepr.HeadViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headRecyclerView = null;
  }
}
