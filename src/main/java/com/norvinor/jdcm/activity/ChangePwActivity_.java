/*
 * Extends ChangePwActivity with AndroidAnnotations support that binds its views and starts it.
 * onCreate registers this instance as a view-change listener, runs the parent onCreate, and then
 * sets the page_change_pw layout. Each setContentView override notifies the listener, so
 * onViewChanged looks up the text and edit fields, wires the OK button to tvOk() and calls
 * initPage(). Each instance keeps a bean map, and the nested IntentBuilder_ builds intents for
 * this class from a Context or either kind of Fragment.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ChangePwActivity_ extends ChangePwActivity implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is swapped in only around init_ and the parent onCreate, so the
        // listener registered there lands on this activity's notifier. Restoring the previous
        // notifier afterward leaves other components unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so the view fields stay
        // null until this line runs.
        setContentView(R.layout.page_change_pw);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every layout change rebinds the fields and the click listener to the
        // newly set views.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Returns null for a class that was never put, and putBean replaces any bean stored earlier
     * under the same class.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvOk = (TextView) hasViews.internalFindViewById(R.id.tvOk);
        tvTip= (TextView) hasViews.internalFindViewById(R.id.tvTip);
        etOld = (EditText) hasViews.internalFindViewById(R.id.etOld);
        etNew = (EditText) hasViews.internalFindViewById(R.id.etNew);
        etCheck = (EditText) hasViews.internalFindViewById(R.id.etCheck);
        // A layout without the tvOk id leaves the field null, and the click listener is then not
        // attached.
        if (tvOk != null) {
            tvOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    tvOk();
                }
            });
        }
        // initPage runs only after the views are bound, so it can read the intent and show the
        // reminder dialog over a ready layout.
        initPage();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChangePwActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the Context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ChangePwActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ChangePwActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is preferred, then the platform fragment, then an Activity
            // context. The result goes back to whichever of these started the activity.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context can only start the activity plainly, so no result
                    // comes back for requestCode.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
