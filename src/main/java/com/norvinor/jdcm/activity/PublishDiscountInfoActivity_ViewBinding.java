/*
 * Binds PublishDiscountInfoActivity's annotated view fields to views in its layout and routes
 * clicks on rl_pic to onViewClicked. The constructor does the lookups, and unbind undoes them.
 */
package com.norvinor.jdcm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class PublishDiscountInfoActivity_ViewBinding implements Unbinder {
  private PublishDiscountInfoActivity target;

  private View rlPicView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this runs.
   */
  public PublishDiscountInfoActivity_ViewBinding(PublishDiscountInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishDiscountInfoActivity_ViewBinding(final PublishDiscountInfoActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change without a matching edit here fails at bind time.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivDiscount = Utils.findRequiredViewAsType(source, R.id.iv_discount, "field 'ivDiscount'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.rl_pic, "field 'rlPic' and method 'onViewClicked'");
    target.rlPic = Utils.castView(view, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    rlPicView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled,
    // so the picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PublishDiscountInfoActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.ivDiscount = null;
    target.rlPic = null;

    // Removing the listener drops its reference to the activity, so the view no longer keeps the
    // activity reachable.
    rlPicView.setOnClickListener(null);
    rlPicView = null;
  }
}
