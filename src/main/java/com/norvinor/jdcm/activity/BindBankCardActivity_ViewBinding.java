/*
 * Connects BindBankCardActivity to its layout with Butter Knife. The constructor looks up eleven
 * view fields by id and attaches a DebouncingOnClickListener to six views that passes each click
 * to onViewClicked. Each clickable view is also kept in a private field so that unbind can detach
 * its listener. unbind nulls the activity's fields, removes the six listeners, and may be called
 * only once.
 */
package com.norvinor.jdcm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class BindBankCardActivity_ViewBinding implements Unbinder {
  private BindBankCardActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity has a field for tv_bind alone among
   * these six views.
   */
  private View tvBindView;
  private View rlHeadView;
  private View tvBackView;
  private View tvShowSampleView;
  private View ivDownloadModelView;
  private View rlFileView;

  /**
   * Uses the activity window's decor view as the root searched for every id.
   */
  public BindBankCardActivity_ViewBinding(BindBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindBankCardActivity_ViewBinding(final BindBankCardActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before it is stored in the matching field below.
    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    target.etBankLocation = Utils.findRequiredViewAsType(source, R.id.et_bank_branch_name, "field 'etBankLocation'", EditText.class);
    target.etInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.etInvoiceTitle, "field 'etInvoiceTitle'", EditText.class);
    target.etTaxpayerNum = Utils.findRequiredViewAsType(source, R.id.etTaxpayerNum, "field 'etTaxpayerNum'", EditText.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'ivFile'", ImageView.class);
    // tv_bind is both a field and a click target, so it is looked up once and then cast; a missing
    // id fails with a description naming both uses.
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    tvBindView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap on the submit view produces a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the four after it are looked up only to receive clicks, so no activity field
    // is set for them.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_sample, "method 'onViewClicked'");
    tvShowSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download_model, "method 'onViewClicked'");
    ivDownloadModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Registered last, but its clicks go to the same onViewClicked, which uses the view id to pick
    // the action.
    view = Utils.findRequiredView(source, R.id.rl_file, "method 'onViewClicked'");
    rlFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindBankCardActivity target = this.target;
    // The stored target is the bound flag; calling unbind a second time finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it stops referring to the old layout after unbinding.
    target.etName = null;
    target.etPhone = null;
    target.etCardNum = null;
    target.etBankName = null;
    target.etBankLocation = null;
    target.etInvoiceTitle = null;
    target.etTaxpayerNum = null;
    target.ivHead = null;
    target.ivBack = null;
    target.ivFile = null;
    target.tvBind = null;

    // Removing each listener drops the anonymous classes that hold the activity, and the view
    // fields are cleared afterwards; without this, a view could still forward clicks to an unbound
    // activity.
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvShowSampleView.setOnClickListener(null);
    tvShowSampleView = null;
    ivDownloadModelView.setOnClickListener(null);
    ivDownloadModelView = null;
    rlFileView.setOnClickListener(null);
    rlFileView = null;
  }
}
