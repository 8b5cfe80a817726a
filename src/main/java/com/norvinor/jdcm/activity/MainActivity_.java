/*
 * Extends MainActivity with view binding, click wiring and an intent builder. onCreate routes
 * view-change listeners through this instance's notifier while the base onCreate runs. Every
 * setContentView variant then fires that notifier, which calls onViewChanged. onViewChanged looks
 * up the views, attaches the two click handlers and only then calls initPage, so initPage runs
 * with the fields already set.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.hhz.brvahlib.view.RefreshView;
import com.norvinor.jdcm.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires views, clicks and intent building around MainActivity; start this class, not the base one.
 */
public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. Every setContentView overload notifies through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this one while super.onCreate runs, so
        // listeners registered then attach here. The previous notifier is then restored so other
        // instances are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout fires onViewChanged, which binds the views and then calls initPage.
        setContentView(R.layout.activity_main);
    }

    /**
     * Lets the notifier find views through this activity's ordinary findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Calling onViewChanged after each content change means setting the layout again rebinds the
     * fields and runs initPage again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing lvMain or llUnreadOrder id leaves the field null rather than throwing.
        this.lvMain = ((RefreshView) hasViews.internalFindViewById(R.id.lvMain));
        this.llUnreadOrder = ((LinearLayout) hasViews.internalFindViewById(R.id.llUnreadOrder));
        View view = hasViews.internalFindViewById(R.id.btnInfo);
        // The button listener is attached only if the layout has btnInfo. llUnreadOrder is guarded
        // the same way.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.btnInfo();
                }
            });
        }
        if (this.llUnreadOrder != null) {
            this.llUnreadOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.llUnreadOrder();
                }
            });
        }
        // initPage is called after the fields and listeners are set, so it can use lvMain and
        // llUnreadOrder.
        initPage();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<MainActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When the context is an Activity the intent is started for a result with the stored
            // options. Any other context just starts it, so the requestCode is dropped and no
            // result comes back.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
