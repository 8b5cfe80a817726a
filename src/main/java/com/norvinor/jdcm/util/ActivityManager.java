/*
 * Static registry of open activities, used to finish all activities of one class or every tracked
 * activity at once. Callers register with addActivity and unregister with removeActivity, and the
 * list holds each activity at most once.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，用于关闭某一类页面或退出程序
 */
public class ActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭某个类的所有页面
     */
    public static void finishActivity(Class<?> cls) {
        // Loops over a copy so removing from the list inside the loop does not break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match, so subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有页面
     */
    public static void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
