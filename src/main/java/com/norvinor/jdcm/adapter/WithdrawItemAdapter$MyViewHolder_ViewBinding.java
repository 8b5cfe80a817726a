/*
 * Fills in and later releases the four TextView fields of a WithdrawItemAdapter.MyViewHolder. The
 * constructor looks each field up in the source view by id. unbind nulls the fields again and may
 * run only once per binding.
 */
package com.norvinor.jdcm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class WithdrawItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WithdrawItemAdapter.MyViewHolder target;

  public WithdrawItemAdapter$MyViewHolder_ViewBinding(WithdrawItemAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // the layout or the view is not a TextView.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.poundage = Utils.findRequiredViewAsType(source, R.id.poundage, "field 'poundage'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawItemAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind stops at the check above.
    this.target = null;

    target.tvDate = null;
    target.tvBalance = null;
    target.tvState = null;
    target.poundage = null;
  }
}
