/*
 * Extends SendRepairPersonalInfoActivity with AndroidAnnotations view wiring. During onCreate its
 * own OnViewChangedNotifier is made current while the activity registers itself, then the previous
 * notifier is put back. Each setContentView overload afterwards notifies that notifier, which
 * calls onViewChanged. IntentBuilder_ starts the page, and when its context is not an Activity it
 * starts it without a result.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.norvinor.jdcm.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated companion of SendRepairPersonalInfoActivity: binds the views, wires btnInfo and runs
 * initPage once the layout is set.
 */
public final class SendRepairPersonalInfoActivity_ extends SendRepairPersonalInfoActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current, so ours is
        // swapped in before registering and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overrides below notify onViewChangedNotifier_ directly, so this call triggers
        // onViewChanged, and with it initPage.
        setContentView(R.layout.activity_send_repair_personal_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a wrong field type fails with ClassCastException at the
        // assignment in onViewChanged, not here.
        return (T) findViewById(id);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; of these views, only the btnInfo
        // view is null-checked.
        lvMain = hasViews.internalFindViewById(R.id.lvMain);
        etName = hasViews.internalFindViewById(R.id.etName);
        etNum = hasViews.internalFindViewById(R.id.etNum);
        etTel = hasViews.internalFindViewById(R.id.etTel);
        View view_btnInfo = hasViews.internalFindViewById(R.id.btnInfo);
        if (view_btnInfo != null) {
            view_btnInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendRepairPersonalInfoActivity_.this.btnInfo();
                }
            });
        }
        // initPage runs after every field is assigned, because initData, which it calls, uses
        // lvMain.
        initPage();
    }

    /**
     * Fluent intent builder for this activity; intent(context) creates one.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<SendRepairPersonalInfoActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SendRepairPersonalInfoActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a non-Activity context the page is started with startActivity, so no result
            // comes back and requestCode goes unused.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
