// Stand-in for the utilcode library's SPUtils (com.zakj.utilcode, not published): a SharedPreferences file by name.
package com.zakj.utilcode.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    private final String name;
    private final int mode;

    private SPUtils(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }

    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    public static SPUtils getInstance(String name) {
        return getInstance(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name, int mode) {
        return new SPUtils(name == null || name.trim().isEmpty() ? "spUtils" : name, mode);
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(name, mode);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp().getInt(key, defaultValue);
    }

    public void clear() {
        sp().edit().clear().apply();
    }
}
