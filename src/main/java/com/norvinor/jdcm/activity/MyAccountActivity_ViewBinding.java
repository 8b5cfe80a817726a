/*
 * Binds MyAccountActivity's three balance text views, the MagicIndicator, the ViewPager and
 * llContent to views under a source view, and nulls those fields on unbind. No click handlers are
 * attached here, because the activity sets its own listeners.
 */
package com.norvinor.jdcm.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  /**
   * Searches from the window's decor view, which needs the content view set first.
   */
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected type, naming the
    // field in the message.
    target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tv_total_balance, "field 'tvTotalBalance'", TextView.class);
    target.tvCanUseBalance = Utils.findRequiredViewAsType(source, R.id.tv_can_use_balance, "field 'tvCanUseBalance'", TextView.class);
    target.tvColdBalance = Utils.findRequiredViewAsType(source, R.id.tv_cold_balance, "field 'tvColdBalance'", TextView.class);
    target.magicIndicagtor = Utils.findRequiredViewAsType(source, R.id.magic_indicagtor, "field 'magicIndicagtor'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalBalance = null;
    target.tvCanUseBalance = null;
    target.tvColdBalance = null;
    target.magicIndicagtor = null;
    target.viewPager = null;
    target.llContent = null;
  }
}
