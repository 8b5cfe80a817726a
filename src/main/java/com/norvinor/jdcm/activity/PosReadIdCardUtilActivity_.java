/*
 * Runs the screen whose layout is page_read_idcard_util as a subclass of
 * PosReadIdCardUtilActivity, binding its views and extras. onCreate makes this activity's own
 * notifier current, registers itself on it and copies the "pageFrom" extra. It then restores the
 * previous notifier and sets the layout. Each setContentView override fires the notifier, which
 * calls onViewChanged to look up the views, attach click handlers and run initPage. The nested
 * IntentBuilder_ builds the launching intent and starts it from a fragment, an activity or a plain
 * context.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.norvinor.jdcm.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PosReadIdCardUtilActivity_ extends PosReadIdCardUtilActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Key shared by the builder's pageFrom() and injectExtras_, so a value put in by one is the
     * value read by the other.
     */
    public final static String PAGE_FROM_EXTRA = "pageFrom";
    /**
     * Per-instance notifier; onCreate makes it current while init_ runs so that
     * registerOnViewChangedListener attaches this activity to it rather than to another screen's
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans keyed by their class; putBean with a class already present replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ and super.onCreate, and the old notifier is restored before
        // setContentView, which fires this instance's own notifier directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so pageFrom is already set when the parent's onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.page_read_idcard_util);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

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

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> name) {
        return (T) beans_.get(name);
    }

    @Override
    public <T> void putBean(Class<T> name, T bean) {
        beans_.put(name, bean);
    }

    /**
     * Called once per setContentView: fields are re-looked-up against the new content, listeners
     * attach only to views that exist in it, and initPage then runs with the fields filled.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        logo = hasViews.internalFindViewById(R.id.logo);
        tvName = hasViews.internalFindViewById(R.id.tvName);
        tvCardNum = hasViews.internalFindViewById(R.id.tvCardNum);
        tvCompare = hasViews.internalFindViewById(R.id.tvCompare);
        View view_btnInfo = hasViews.internalFindViewById(R.id.btnInfo);
        if (tvCompare != null) {
            tvCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PosReadIdCardUtilActivity_.this.tvCompare();
                }
            });
        }
        if (view_btnInfo != null) {
            view_btnInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PosReadIdCardUtilActivity_.this.btnInfo();
                }
            });
        }
        initPage();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with no "pageFrom" key, pageFrom keeps whatever value it already had.
        if (extras_!= null) {
            if (extras_.containsKey(PAGE_FROM_EXTRA)) {
                pageFrom = ((int) extras_.getInt(PAGE_FROM_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a new intent's "pageFrom" replaces the stored one; a new intent
        // without the key leaves the old value.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PosReadIdCardUtilActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PosReadIdCardUtilActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context, so the fragment must be attached when
         * the builder is created.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PosReadIdCardUtilActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PosReadIdCardUtilActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order is support fragment, then platform fragment, then activity context; from
         * any other context the activity is started without a result, so requestCode has no effect
         * there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public PosReadIdCardUtilActivity_.IntentBuilder_ pageFrom(int pageFrom) {
            return super.extra(PAGE_FROM_EXTRA, pageFrom);
        }

    }

}
