/*
 * Binds MaintainPriceActivity's llContainer and rootView fields to views found under a source
 * view, and clears them again on unbind.
 */
package com.norvinor.jdcm.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class MaintainPriceActivity_ViewBinding implements Unbinder {
  private MaintainPriceActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this runs.
   */
  public MaintainPriceActivity_ViewBinding(MaintainPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintainPriceActivity_ViewBinding(MaintainPriceActivity target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    MaintainPriceActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.rootView = null;
  }
}
