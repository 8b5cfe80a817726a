/*
 * Binds SelectProvinceActivity's views and click handlers once the layout is set, and offers
 * builders for starting the page. onCreate registers this instance for view changes, lets the base
 * class run, then sets page_select_province, which triggers onViewChanged. That method looks up
 * each view by id, wires the back button and the located-province label, and calls initPage last.
 * The class also keeps a per-instance bean map and an intent builder that starts the page for a
 * result from an activity, a framework fragment or an AndroidX fragment.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.location.EditTextWithDel;
import com.norvinor.jdcm.location.SideBar;
import com.hhz.brvahlib.view.RefreshView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectProvinceActivity_
        extends SelectProvinceActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. Every setContentView overload fires it, so replacing the
     * content rebinds the views and runs initPage again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in only around init_ and the base onCreate, so listeners
        // registered during that span attach to this activity; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means initPage runs after the base onCreate has finished, with
        // every view already found.
        setContentView(R.layout.page_select_province);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked here, so a mismatched view type fails with ClassCastException at
        // the typed cast in onViewChanged.
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static SelectProvinceActivity_.IntentBuilder_ intent(Context context) {
        return new SelectProvinceActivity_.IntentBuilder_(context);
    }

    public static SelectProvinceActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelectProvinceActivity_.IntentBuilder_(fragment);
    }

    public static SelectProvinceActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SelectProvinceActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Beans keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Assigns every view field first, then attaches click handlers only to views that exist.
     * initPage is called last because it uses these fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.etSearch = ((EditTextWithDel) hasViews.internalFindViewById(R.id.etSearch));
        this.tvRefreshBtn = ((TextView) hasViews.internalFindViewById(R.id.tvRefreshBtn));
        this.tvSelectedProvice = ((TextView) hasViews.internalFindViewById(R.id.tvSelectedProvice));
        this.tvLocationProvice = ((TextView) hasViews.internalFindViewById(R.id.tvLocationProvice));
        this.tvLetterTip = ((TextView) hasViews.internalFindViewById(R.id.tvLetterTip));
        this.locationBtn = ((TextView) hasViews.internalFindViewById(R.id.locationBtn));
        this.lvMain = ((RefreshView) hasViews.internalFindViewById(R.id.lvMain));
        this.sideBar = ((SideBar) hasViews.internalFindViewById(R.id.sideBar));
        {
            View view = hasViews.internalFindViewById(R.id.btnBack);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectProvinceActivity_.this.btnBack();
                    }

                });
            }
        }
        {
            if (this.tvLocationProvice != null) {
                this.tvLocationProvice.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectProvinceActivity_.this.tvLocationProvice();
                    }

                });
            }
        }
        initPage();
    }

    /**
     * Holds at most one fragment, chosen by the constructor. startForResult prefers the AndroidX
     * fragment, then the framework fragment, then the context.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<SelectProvinceActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectProvinceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectProvinceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SelectProvinceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When a fragment was given, the result is delivered to that fragment rather than to
            // its host activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A context that is not an activity cannot receive a result, so the page is
                    // started plainly and requestCode is not used.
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

    }

}
