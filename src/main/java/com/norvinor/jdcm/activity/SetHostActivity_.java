/*
 * Binds SetHostActivity's views with AndroidAnnotations. onCreate makes its own
 * OnViewChangedNotifier current while init_ registers the activity, restores the previous
 * notifier, then sets page_set_host. Each setContentView overload notifies onViewChangedNotifier_,
 * whose callback looks up tvHost and rgHost, runs initPage, and only then attaches the check
 * listener that forwards to rgHost(int). IntentBuilder_ starts the page, and startForResult starts
 * it without a result when given a non-Activity context.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.norvinor.jdcm.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetHostActivity_ extends SetHostActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while onViewChangedNotifier_ is current, because registration goes to the
        // current notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the previous notifier is restored; the overrides still notify
        // onViewChangedNotifier_ directly.
        setContentView(R.layout.page_set_host);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Uses the generic findViewById, so no cast is needed here.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvHost = (TextView) hasViews.internalFindViewById(R.id.tvHost);
        rgHost = (RadioGroup) hasViews.internalFindViewById(R.id.rgHost);
        // initPage checks the current environment before the listener exists, so opening the page
        // does not call setEnvironment; only later user checks do.
        initPage();
        if (rgHost != null) {
            rgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    rgHost(checkedId);
                }
            });
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SetHostActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a non-Activity context the page is started with startActivity, so no result
            // comes back and requestCode goes unused.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
