/*
 * Binds MyOrderActivity's indicator and pager fields to their views by id, throwing if either is
 * missing or has the wrong type, and nulls both on unbind; a second unbind throws because target
 * is cleared first.
 */
package com.norvinor.jdcm.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.magicIndicagtor = Utils.findRequiredViewAsType(source, R.id.magic_indicagtor, "field 'magicIndicagtor'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicagtor = null;
    target.viewPager = null;
  }
}
