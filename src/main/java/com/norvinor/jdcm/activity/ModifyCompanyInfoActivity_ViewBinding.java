/*
 * Binds ModifyCompanyInfoActivity's five EditText fields and ivCompany to views under a source
 * view. It also attaches click listeners on ll_location and rl_pic, both of which call
 * onViewClicked. The two listener views are kept in fields so unbind can detach them.
 */
package com.norvinor.jdcm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class ModifyCompanyInfoActivity_ViewBinding implements Unbinder {
  private ModifyCompanyInfoActivity target;

  private View view7f0907b5;

  private View view7f090930;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public ModifyCompanyInfoActivity_ViewBinding(ModifyCompanyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyCompanyInfoActivity_ViewBinding(final ModifyCompanyInfoActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etLicenceNum = Utils.findRequiredViewAsType(source, R.id.et_licence_num, "field 'etLicenceNum'", EditText.class);
    target.etPermitNum = Utils.findRequiredViewAsType(source, R.id.et_permit_num, "field 'etPermitNum'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    view7f0907b5 = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores rapid repeat clicks, and onViewClicked tells the two views
    // apart by id.
    view7f0907b5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f090930 = Utils.findRequiredView(source, R.id.rl_pic, "method 'onViewClicked'");
    view7f090930.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyCompanyInfoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanyName = null;
    target.etLicenceNum = null;
    target.etPermitNum = null;
    target.etName = null;
    target.etLocation = null;
    target.ivCompany = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view7f0907b5.setOnClickListener(null);
    view7f0907b5 = null;
    view7f090930.setOnClickListener(null);
    view7f090930 = null;
  }
}
