/*
 * Binds MyCompanyActivity's name, address and image views under a source view and attaches click
 * listeners on four views, each forwarding to onViewClicked. The four listener views are kept in
 * fields so unbind can detach their listeners and drop the references.
 */
package com.norvinor.jdcm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class MyCompanyActivity_ViewBinding implements Unbinder {
  private MyCompanyActivity target;

  private View view7f0907a2;

  private View view7f090795;

  private View view7f0907c0;

  private View view7f090b00;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public MyCompanyActivity_ViewBinding(MyCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it and call onViewClicked.
   */
  public MyCompanyActivity_ViewBinding(final MyCompanyActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    // findRequiredView throws if ll_company_info is absent; the message names onViewClicked as the
    // method that needs it.
    view7f0907a2 = Utils.findRequiredView(source, R.id.ll_company_info, "method 'onViewClicked'");
    view7f0907a2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f090795 = Utils.findRequiredView(source, R.id.ll_bank_card, "method 'onViewClicked'");
    view7f090795.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f0907c0 = Utils.findRequiredView(source, R.id.ll_password, "method 'onViewClicked'");
    view7f0907c0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f090b00 = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    view7f090b00.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCompanyActivity target = this.target;
    // target was cleared on the first call, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.ivCompany = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, and nulling the
    // fields releases the views.
    view7f0907a2.setOnClickListener(null);
    view7f0907a2 = null;
    view7f090795.setOnClickListener(null);
    view7f090795 = null;
    view7f0907c0.setOnClickListener(null);
    view7f0907c0 = null;
    view7f090b00.setOnClickListener(null);
    view7f090b00 = null;
  }
}
