/*
 * Fills the four view fields of an AllEvaluateActivity from a view tree using Butter Knife's
 * findRequiredViewAsType, and clears them again in unbind. The one-argument constructor uses the
 * activity window's decor view as the source. unbind may run only once, because it nulls the
 * stored target.
 */
package com.norvinor.jdcm.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AllEvaluateActivity_ViewBinding implements Unbinder {
  private AllEvaluateActivity target;

  public AllEvaluateActivity_ViewBinding(AllEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllEvaluateActivity_ViewBinding(AllEvaluateActivity target, View source) {
    this.target = target;

    // The quoted description is used in the error raised when the id is absent or the view has a
    // different type.
    target.tvEvaluateCount = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_count, "field 'tvEvaluateCount'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllEvaluateActivity target = this.target;
    // The stored target acts as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEvaluateCount = null;
    target.tvScore = null;
    target.recyclerView = null;
    target.llContainer = null;
  }
}
