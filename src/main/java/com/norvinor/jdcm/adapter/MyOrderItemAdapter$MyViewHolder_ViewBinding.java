/*
 * Binds a MyOrderItemAdapter.MyViewHolder's ten view fields to views found by id in a row, and
 * clears them again on unbind. The constructor finds each view under source and casts it to the
 * field's type. Butterknife's findRequiredViewAsType throws when an id is absent or the view has
 * another type, naming the field in the message. The target is kept so unbind can null every field
 * and release the view references.
 */
package com.norvinor.jdcm.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class MyOrderItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyOrderItemAdapter.MyViewHolder target;

  public MyOrderItemAdapter$MyViewHolder_ViewBinding(MyOrderItemAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches under source, the holder's item view, so every id must exist in the
    // inflated row layout for the bind to succeed.
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    MyOrderItemAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer holds the holder.
    this.target = null;

    target.llOrderInfo = null;
    target.tvOrderNum = null;
    target.tvDate = null;
    target.tvName = null;
    target.tvCarInfo = null;
    target.tvOrderType = null;
    target.tvMoney = null;
    target.tvReceive = null;
    target.tvEvaluate = null;
    target.tvCancel = null;
  }
}
