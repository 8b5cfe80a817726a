/*
 * Connects SelectNewCarActivity's @BindView fields to views in its layout, and routes cover_view
 * taps to onViewClicked through a debouncing listener. The constructors do the lookups and fail if
 * a required id is missing from the layout; unbind undoes them.
 */
package com.norvinor.jdcm.zl.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class SelectNewCarActivity_ViewBinding implements Unbinder {
  private SelectNewCarActivity target;

  private View view7f090151;

  @UiThread
  public SelectNewCarActivity_ViewBinding(SelectNewCarActivity target) {
    // Without an explicit root, lookups search the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectNewCarActivity_ViewBinding(final SelectNewCarActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cover_view, "field 'coverView' and method 'onViewClicked'");
    target.coverView = view;
    // Kept separately so unbind can still detach the click listener after the target's fields are
    // cleared.
    view7f090151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerViewItem = Utils.findRequiredViewAsType(source, R.id.recyclerView_item, "field 'recyclerViewItem'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.modelIndexBar = Utils.findRequiredViewAsType(source, R.id.modelIndexBar, "field 'modelIndexBar'", IndexBar.class);
    target.llCarModel = Utils.findRequiredViewAsType(source, R.id.ll_car_model, "field 'llCarModel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectNewCarActivity target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.coverView = null;
    target.recyclerViewItem = null;
    target.indexBar = null;
    target.modelIndexBar = null;
    target.llCarModel = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    view7f090151.setOnClickListener(null);
    view7f090151 = null;
  }
}
