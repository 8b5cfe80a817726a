/*
 * Connects WithdrawBankCardActivity's @BindView fields and its @OnClick handler to views under a
 * layout root, and undoes that wiring in unbind.
 */
package com.norvinor.jdcm.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class WithdrawBankCardActivity_ViewBinding implements Unbinder {
  private WithdrawBankCardActivity target;

  private View view7f090ad7;

  public WithdrawBankCardActivity_ViewBinding(WithdrawBankCardActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawBankCardActivity_ViewBinding(final WithdrawBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or has the wrong type, so the layout
    // must contain both containers.
    target.llNoBankCard = Utils.findRequiredViewAsType(source, R.id.ll_no_bank_card, "field 'llNoBankCard'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_bank_card, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener.
    view7f090ad7 = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawBankCardActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoBankCard = null;
    target.llContainer = null;

    view7f090ad7.setOnClickListener(null);
    view7f090ad7 = null;
  }
}
