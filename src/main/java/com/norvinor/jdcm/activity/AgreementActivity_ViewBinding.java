/*
 * Wires AgreementActivity's views: finds required views under the given root, assigns tv_open and
 * agree_checkbox, and sends clicks on four views to onViewClicked through debouncing listeners.
 * unbind nulls the fields and detaches the listeners and may run only once.
 */
package com.norvinor.jdcm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinor.jdcm.R;

public class AgreementActivity_ViewBinding implements Unbinder {
	private AgreementActivity target;

	public AgreementActivity_ViewBinding(AgreementActivity target) {
		// The one-argument form searches the whole window through its decor view.
		this(target, target.getWindow().getDecorView());
	}

	public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails if the id is absent, and the description string goes into that
		// error.
		view = Utils.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'onViewClicked'");
		target.tv_open = Utils.castView(view, R.id.tv_open, "field 'tv_open'", TextView.class);
		// Each clickable view is kept so unbind can remove its listener later.
		tvOpenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.agree_checkbox, "field 'agree_checkbox' and method 'onViewClicked'");
		target.agree_checkbox = Utils.castView(view, R.id.agree_checkbox, "field 'agree_checkbox'", ImageView.class);
		agreeCheckboxView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
		ivCloseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_item, "method 'onViewClicked'");
		tvItemView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		AgreementActivity target = this.target;
		// target is cleared on the first call, so a second unbind throws instead of touching
		// nulled views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_open = null;
		target.agree_checkbox = null;

		tvOpenView.setOnClickListener(null);
		tvOpenView = null;
		agreeCheckboxView.setOnClickListener(null);
		agreeCheckboxView = null;
		ivCloseView.setOnClickListener(null);
		ivCloseView = null;
		tvItemView.setOnClickListener(null);
		tvItemView = null;
	}

	private View tvOpenView;
	private View agreeCheckboxView;
	private View ivCloseView;
	private View tvItemView;
}
