/*
 * Subclass of RepairRegistListActivity that wires its views and adapter with AndroidAnnotations
 * helpers. onCreate installs its own OnViewChangedNotifier around super.onCreate, where init_
 * registers this instance and creates the adapter, then restores the previous notifier and sets
 * view_refreshview. Each setContentView override fires the notifier, and onViewChanged looks up
 * lvMain and imgNodata, then calls initPage. The static intent methods return an IntentBuilder_
 * that starts this class from a Context, a platform Fragment or an AndroidX Fragment.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.RepairRegistListAdapter_;
import com.hhz.brvahlib.view.RefreshView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RepairRegistListActivity_
    extends RepairRegistListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance class-to-object map behind BeanHolder's getBean and putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    public RepairRegistListActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_'s registration go to this instance's notifier; restoring the
        // previous notifier afterwards keeps other injections separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, then initPage, then initData, so
        // view_refreshview must contain lvMain and imgNodata.
        setContentView(R.layout.view_refreshview);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type fails with ClassCastException where the
        // result is used.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is created before any view is set, so initData can bind it when initPage
        // runs.
        adapter = RepairRegistListAdapter_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so each new content view reruns the view lookup
        // and initPage.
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

    public static RepairRegistListActivity_ .IntentBuilder_ intent(Context context) {
        return new RepairRegistListActivity_ .IntentBuilder_(context);
    }

    public static RepairRegistListActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new RepairRegistListActivity_ .IntentBuilder_(fragment);
    }

    public static RepairRegistListActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RepairRegistListActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvMain = ((RefreshView) hasViews.internalFindViewById(R.id.lvMain));
        imgNodata = ((ImageView) hasViews.internalFindViewById(R.id.imgNodata));
        // initPage runs only after both fields are assigned, because initData uses lvMain at once.
        initPage();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RepairRegistListActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used; startForResult picks its
         * starter from them.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RepairRegistListActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RepairRegistListActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RepairRegistListActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order: AndroidX fragment, then platform fragment, then an Activity context. A
            // non-Activity context falls back to plain startActivity, which ignores requestCode
            // and returns no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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

    }

}
