/*
 * Lifecycle callbacks that log when each activity is created, resumed or destroyed. They also
 * count activities that have started but not yet stopped, and log when that count falls back to
 * zero, meaning no activity of the app is visible.
 */
package com.norvinor.jdcm.publicdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norvinor.jdcm.util.LogUtils;

/**
 * 记录页面的生命周期和前台页面数
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Raised on each start and lowered on each stop. When moving between activities, the next one
     * starts before the previous one stops, so the count stays above zero.
     */
    private int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.d("lifecycle", activity.getClass().getSimpleName() + " created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.d("lifecycle", activity.getClass().getSimpleName() + " resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            LogUtils.d("lifecycle", "app in background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.d("lifecycle", activity.getClass().getSimpleName() + " destroyed");
    }
}
