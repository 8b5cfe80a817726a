/*
 * AndroidAnnotations-style subclass of HomeHeadItem that inflates item_home_head into itself on
 * the first onFinishInflate call, then notifies its OnViewChangedNotifier. The static build
 * methods construct an instance and call onFinishInflate themselves, because a view created in
 * code never receives that callback from a layout inflater.
 */
package com.norvinor.jdcm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norvinor.jdcm.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeadItem_ extends HomeHeadItem
        implements HasViews {

    /**
     * Prevents a second inflation, since onFinishInflate can run both from the inflater and from
     * build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeHeadItem_(Context context) {
        super(context);
        init_();
    }

    public HomeHeadItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeHeadItem_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeHeadItem build(Context context) {
        HomeHeadItem_ instance = new HomeHeadItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_home_head, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier as the current one and restores the previous one
        // straight away, so nothing registers with it in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T  extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected type must match the view with that id or
        // a ClassCastException occurs where the result is used.
        return (T) findViewById(id);
    }

    public static HomeHeadItem build(Context context, AttributeSet attrs) {
        HomeHeadItem_ instance = new HomeHeadItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeHeadItem build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeHeadItem_ instance = new HomeHeadItem_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
