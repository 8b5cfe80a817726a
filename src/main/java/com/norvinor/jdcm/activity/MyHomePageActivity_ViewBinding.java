/*
 * Connects MyHomePageActivity's annotated fields and its click handler to the views of its layout,
 * and undoes that link on unbind. The constructor looks up each required view by id in the source
 * view, casts it to the field's declared type and stores it on the activity. For the eleven
 * clickable ids it also keeps the view in a private field and installs a debouncing listener that
 * forwards to onViewClicked. unbind reverses both steps, so it relies on the constructor having
 * completed and may be called only once.
 */
package com.norvinor.jdcm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;
import com.jude.rollviewpager.RollPagerView;

public class MyHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private MyHomePageActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the last three views in this group have no
   * matching activity field.
   */
  private View llBalanceView;
  private View llOrderView;
  private View llMaintainView;
  private View llPaintView;
  private View llInteractionView;
  private View llDiscountInfoView;
  private View llUnreadView;
  private View llReceiveOrderView;
  private View llOrderNumView;
  private View llEvaluateNumView;
  private View llEvaluateView;

  public MyHomePageActivity_ViewBinding(MyHomePageActivity target) {
    // With only an activity given, the whole window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyHomePageActivity_ViewBinding(final MyHomePageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source or the view has another
    // type; the description string names the field in that error.
    target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.rollPagerView, "field 'rollPagerView'", RollPagerView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    View view;
    // The error description names both the field and the method, since this view is needed for
    // each; castView then checks its type separately.
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'onViewClicked'");
    target.llBalance = Utils.castView(view, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    llBalanceView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a runnable posted to
    // the main thread re-enables them, so a fast double tap opens a screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onViewClicked'");
    target.llOrder = Utils.castView(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_maintain, "field 'llMaintain' and method 'onViewClicked'");
    target.llMaintain = Utils.castView(view, R.id.ll_maintain, "field 'llMaintain'", LinearLayout.class);
    llMaintainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paint, "field 'llPaint' and method 'onViewClicked'");
    target.llPaint = Utils.castView(view, R.id.ll_paint, "field 'llPaint'", LinearLayout.class);
    llPaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_interaction, "field 'llInteraction' and method 'onViewClicked'");
    target.llInteraction = Utils.castView(view, R.id.ll_interaction, "field 'llInteraction'", LinearLayout.class);
    llInteractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discount_info, "field 'llDiscountInfo' and method 'onViewClicked'");
    target.llDiscountInfo = Utils.castView(view, R.id.ll_discount_info, "field 'llDiscountInfo'", LinearLayout.class);
    llDiscountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_unread, "field 'llUnread' and method 'onViewClicked'");
    target.llUnread = Utils.castView(view, R.id.ll_unread, "field 'llUnread'", LinearLayout.class);
    llUnreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llReceiveOrder, "field 'llReceiveOrder' and method 'onViewClicked'");
    target.llReceiveOrder = Utils.castView(view, R.id.llReceiveOrder, "field 'llReceiveOrder'", LinearLayout.class);
    llReceiveOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUnreadInteract = Utils.findRequiredViewAsType(source, R.id.iv_unread_interact, "field 'ivUnreadInteract'", ImageView.class);
    // These three ids have no activity field, so the view is looked up only to attach its listener
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_order_num, "method 'onViewClicked'");
    llOrderNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_evaluate_num, "method 'onViewClicked'");
    llEvaluateNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_evaluate, "method 'onViewClicked'");
    llEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyHomePageActivity target = this.target;
    // A second call finds target already null and throws here instead of failing on the view
    // fields below, which were nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the activity, and through it its views, is no longer reachable
    // from this binder.
    this.target = null;

    // Every field assigned in the constructor is nulled here; their order does not matter.
    target.rollPagerView = null;
    target.tvOrderNum = null;
    target.tvCommentCount = null;
    target.tvEvaluate = null;
    target.llBalance = null;
    target.llOrder = null;
    target.llMaintain = null;
    target.llPaint = null;
    target.llInteraction = null;
    target.llDiscountInfo = null;
    target.tvUnread = null;
    target.llUnread = null;
    target.llReceiveOrder = null;
    target.ivUnreadInteract = null;

    // Each listener is removed before the reference is dropped, so the views no longer hold
    // listeners that capture the activity.
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llMaintainView.setOnClickListener(null);
    llMaintainView = null;
    llPaintView.setOnClickListener(null);
    llPaintView = null;
    llInteractionView.setOnClickListener(null);
    llInteractionView = null;
    llDiscountInfoView.setOnClickListener(null);
    llDiscountInfoView = null;
    llUnreadView.setOnClickListener(null);
    llUnreadView = null;
    llReceiveOrderView.setOnClickListener(null);
    llReceiveOrderView = null;
    llOrderNumView.setOnClickListener(null);
    llOrderNumView = null;
    llEvaluateNumView.setOnClickListener(null);
    llEvaluateNumView = null;
    llEvaluateView.setOnClickListener(null);
    llEvaluateView = null;
  }
}
