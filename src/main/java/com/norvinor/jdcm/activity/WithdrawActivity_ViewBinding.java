/*
 * Connects WithdrawActivity to its layout. The constructor finds each view the activity's bound
 * fields need inside a root view, casts it to the field's type and assigns it. For the clickable
 * views it also attaches a listener that forwards the tap to onViewClicked, and it keeps those
 * views in the view-prefixed fields so that unbind can detach the listeners later. unbind clears
 * every field it set, detaches every listener and drops the target, and a second call throws
 * because target is by then null.
 */
package com.norvinor.jdcm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a second unbind fail.
   */
  private WithdrawActivity target;

  /**
   * Each of these fields keeps one clickable view found in the constructor, so that unbind can
   * remove its listener.
   */
  private View view2131299123;

  private View view2131296897;

  private View view2131299085;

  private View view2131299086;

  private View view2131299087;

  private View view2131299088;

  private View view2131299089;

  private View view2131299090;

  private View view2131299091;

  private View view2131299092;

  private View view2131299093;

  private View view2131299084;

  private View view2131298604;

  private View view2131299049;

  /**
   * Binds against the activity window's decor view, so the content must already be set;
   * WithdrawActivity calls setContentView before ButterKnife.bind.
   */
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views bound only to a field are looked up and cast in one step. Views that also trigger
   * onViewClicked are fetched first, then cast, saved and given a listener.
   */
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // The text argument names the field or method being bound and appears in the error raised when
    // the view is missing or has the wrong type.
    target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'tvBankInfo'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvPassword1 = Utils.findRequiredViewAsType(source, R.id.tv_password_1, "field 'tvPassword1'", TextView.class);
    target.tvPassword2 = Utils.findRequiredViewAsType(source, R.id.tv_password_2, "field 'tvPassword2'", TextView.class);
    target.tvPassword3 = Utils.findRequiredViewAsType(source, R.id.tv_password_3, "field 'tvPassword3'", TextView.class);
    target.tvPassword4 = Utils.findRequiredViewAsType(source, R.id.tv_password_4, "field 'tvPassword4'", TextView.class);
    target.tvPassword5 = Utils.findRequiredViewAsType(source, R.id.tv_password_5, "field 'tvPassword5'", TextView.class);
    target.tvPassword6 = Utils.findRequiredViewAsType(source, R.id.tv_password_6, "field 'tvPassword6'", TextView.class);
    // tv_num_1 through tv_num_0 each need both a field and a click handler, so the view is held in
    // the local before casting.
    view = Utils.findRequiredView(source, R.id.tv_num_1, "field 'tvNum1' and method 'onViewClicked'");
    target.tvNum1 = Utils.castView(view, R.id.tv_num_1, "field 'tvNum1'", TextView.class);
    view2131299085 = view;
    // DebouncingOnClickListener ignores a tap that follows another too closely; doClick gets the
    // rest and passes the tapped view on, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_2, "field 'tvNum2' and method 'onViewClicked'");
    target.tvNum2 = Utils.castView(view, R.id.tv_num_2, "field 'tvNum2'", TextView.class);
    view2131299086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_3, "field 'tvNum3' and method 'onViewClicked'");
    target.tvNum3 = Utils.castView(view, R.id.tv_num_3, "field 'tvNum3'", TextView.class);
    view2131299087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_4, "field 'tvNum4' and method 'onViewClicked'");
    target.tvNum4 = Utils.castView(view, R.id.tv_num_4, "field 'tvNum4'", TextView.class);
    view2131299088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_5, "field 'tvNum5' and method 'onViewClicked'");
    target.tvNum5 = Utils.castView(view, R.id.tv_num_5, "field 'tvNum5'", TextView.class);
    view2131299089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_6, "field 'tvNum6' and method 'onViewClicked'");
    target.tvNum6 = Utils.castView(view, R.id.tv_num_6, "field 'tvNum6'", TextView.class);
    view2131299090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_7, "field 'tvNum7' and method 'onViewClicked'");
    target.tvNum7 = Utils.castView(view, R.id.tv_num_7, "field 'tvNum7'", TextView.class);
    view2131299091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_8, "field 'tvNum8' and method 'onViewClicked'");
    target.tvNum8 = Utils.castView(view, R.id.tv_num_8, "field 'tvNum8'", TextView.class);
    view2131299092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_9, "field 'tvNum9' and method 'onViewClicked'");
    target.tvNum9 = Utils.castView(view, R.id.tv_num_9, "field 'tvNum9'", TextView.class);
    view2131299093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_0, "field 'tvNum0' and method 'onViewClicked'");
    target.tvNum0 = Utils.castView(view, R.id.tv_num_0, "field 'tvNum0'", TextView.class);
    view2131299084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The keypad container, the dialog labels and the success panel are bound to fields only, with
    // no click handler.
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'llKeyboard'", LinearLayout.class);
    target.tvDialogBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_dialog_bank_info, "field 'tvDialogBankInfo'", TextView.class);
    target.tvDialogMoney = Utils.findRequiredViewAsType(source, R.id.tv_dialog_money, "field 'tvDialogMoney'", TextView.class);
    target.llSuccessDialog = Utils.findRequiredViewAsType(source, R.id.ll_success_dialog, "field 'llSuccessDialog'", LinearLayout.class);
    // tv_sure, iv_close, rl_del_num and tv_complete have no field in the activity, so they are
    // found only to attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131299123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_del_num, "method 'onViewClicked'");
    view2131298604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    view2131299049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views so that any later call trips the check above, while
    // the local copy is still used below.
    this.target = null;

    target.tvBankInfo = null;
    target.etMoney = null;
    target.tvFee = null;
    target.tvPassword1 = null;
    target.tvPassword2 = null;
    target.tvPassword3 = null;
    target.tvPassword4 = null;
    target.tvPassword5 = null;
    target.tvPassword6 = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.tvNum6 = null;
    target.tvNum7 = null;
    target.tvNum8 = null;
    target.tvNum9 = null;
    target.tvNum0 = null;
    target.llKeyboard = null;
    target.tvDialogBankInfo = null;
    target.tvDialogMoney = null;
    target.llSuccessDialog = null;

    // Each of the 14 clickable views loses its listener and its saved reference, so none of them
    // keeps the activity reachable through the forwarding listener.
    view2131299085.setOnClickListener(null);
    view2131299085 = null;
    view2131299086.setOnClickListener(null);
    view2131299086 = null;
    view2131299087.setOnClickListener(null);
    view2131299087 = null;
    view2131299088.setOnClickListener(null);
    view2131299088 = null;
    view2131299089.setOnClickListener(null);
    view2131299089 = null;
    view2131299090.setOnClickListener(null);
    view2131299090 = null;
    view2131299091.setOnClickListener(null);
    view2131299091 = null;
    view2131299092.setOnClickListener(null);
    view2131299092 = null;
    view2131299093.setOnClickListener(null);
    view2131299093 = null;
    view2131299084.setOnClickListener(null);
    view2131299084 = null;
    view2131299123.setOnClickListener(null);
    view2131299123 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131298604.setOnClickListener(null);
    view2131298604 = null;
    view2131299049.setOnClickListener(null);
    view2131299049 = null;
  }
}
