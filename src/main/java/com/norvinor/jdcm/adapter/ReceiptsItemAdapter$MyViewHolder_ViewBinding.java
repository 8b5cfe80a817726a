/*
 * Binds the three views of a receipts item holder and later clears them. The constructor finds
 * each view by id in the item view and throws if one is missing or has the wrong type. `unbind`
 * nulls the fields and the stored target, so it may run only once.
 */
package com.norvinor.jdcm.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class ReceiptsItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ReceiptsItemAdapter.MyViewHolder target;

  public ReceiptsItemAdapter$MyViewHolder_ViewBinding(ReceiptsItemAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReceiptsItemAdapter.MyViewHolder target = this.target;
    // A second call finds `target` already null and throws, because the first call set it to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTotalMoney = null;
    target.llContainer = null;
  }
}
