/*
 * Connects OrderDetailActivity's view fields to the views in its layout by id, and disconnects
 * them again. The constructor looks up each field's view under a root view and assigns it to the
 * activity. unbind clears those fields once and rejects a second call.
 */
package com.norvinor.jdcm.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards, which marks the bindings as cleared.
   */
  private OrderDetailActivity target;

  /**
   * Searches the whole window's decor view, so it must run after setContentView has installed the
   * layout.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class.
    // The quoted field name identifies the field in that failure.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvKilometres = Utils.findRequiredViewAsType(source, R.id.tv_kilometres, "field 'tvKilometres'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvOriginalTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_total_price, "field 'tvOriginalTotalPrice'", TextView.class);
    target.tvCurrentTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_total_price, "field 'tvCurrentTotalPrice'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partial clear leaves the
    // binding marked as used.
    this.target = null;

    // Nulling every field stops the activity from holding its views after unbinding.
    target.tvOrderNum = null;
    target.tvDate = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvCarNum = null;
    target.tvKilometres = null;
    target.tvCarType = null;
    target.tvOriginalTotalPrice = null;
    target.tvCurrentTotalPrice = null;
    target.llContainer = null;
    target.tvTotalTime = null;
  }
}
