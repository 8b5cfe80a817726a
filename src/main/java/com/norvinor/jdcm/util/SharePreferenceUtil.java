/*
 * Wraps one private SharedPreferences file named after the package plus ".preference". It stores
 * primitives by their type and objects as Gson JSON, and it supports remove, clear and lookups.
 * getInstance keeps the application context in a static field that every instance method reads, so
 * it must be called before the first read or write. Every write goes through
 * SharedPreferencesCompat, which uses Editor.apply when reflection finds it and commit otherwise.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences工具类
 *
 */

@SuppressWarnings({ "rawtypes", "unchecked" })
public class SharePreferenceUtil {
    private static SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil();
    private static Context context;

    private SharePreferenceUtil() {
    }

    // Each call replaces the stored context with its application context, which lives as long as
    // the process, and returns the same single instance.
    public static SharePreferenceUtil getInstance(Context appContext) {
        context = appContext.getApplicationContext();
        return sharePreferenceUtil;
    }

    public void set(String key, Object value) {
        // 获取SharedPreferences
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The branch follows the value's runtime type; any other type, such as a Double, is stored
        // as its toString text and must be read back as a String.
        if(value instanceof String) {
            editor.putString(key, (String) value);
        } else if(value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if(value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if(value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if(value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // 字符串形式存储
            editor.putString(key, value.toString());
        }
        //调用apply提交
        new SharedPreferencesCompat().apply(editor);
    }

    public void setObject(String key, Object value) {
        // 获取Obj对应的json
        String jsonString;
        if (value != null) {
            Gson gson = new Gson();
            jsonString = gson.toJson(value);
        } else {
            // A null object is stored as "", which getObject treats as absent and answers with
            // null.
            jsonString = "";
        }
        // 获取SharedPreferences
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, jsonString);
        //调用apply提交
        new SharedPreferencesCompat().apply(editor);
    }

    public Object get(String key, Object defaultValue) {
        Object value = null;
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".preference", Context.MODE_PRIVATE);

        // The default's type picks the getter; a default of any other type, or null, skips every
        // branch and returns null without reading. If the stored type differs from the default's
        // type, SharedPreferences throws ClassCastException.
        if(defaultValue instanceof String) {
            value = sp.getString(key, (String) defaultValue);
        } else if(defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if(defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if(defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else if(defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        }
        return value;
    }

    public <E> E getObject(String key, Class<E> classOfT) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".preference", Context.MODE_PRIVATE);

        String jsonString = sp.getString(key, null);
        // A missing key and an empty string both return null before Gson is reached.
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, classOfT);
        } else {
            return null;
        }
    }

    public void remove(String key) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        new SharedPreferencesCompat().apply(editor);
    }

    public void clear() {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        new SharedPreferencesCompat().apply(editor);
    }

    public boolean contains(String key) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".preference", Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public Map<String, ?> getAll() {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".preference", Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 反射查找apply的方法
     */
    private class SharedPreferencesCompat {
        /**
         * The lookup runs for every new SharedPreferencesCompat, and each write creates a new one.
         */
        private final Method sApplyMethod = findApplyMethod();
	    private Method findApplyMethod() {
            try {
                @SuppressWarnings("rawtypes")
				Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch(NoSuchMethodException unused) {
                // 方法未找到，回退
            }
            return null;
        }
        /**
         * 如果找到apply()则使用它，否则使用commit()
         */
        public void apply(SharedPreferences.Editor editor) {
            // apply updates memory at once and saves to disk in the background, while commit saves
            // synchronously; a failed reflective call falls through to commit.
            try {
                if (sApplyMethod != null) {
					sApplyMethod.invoke(editor);
                    return;
                }
            } catch(IllegalArgumentException ignored) {
                // 忽略，回退到commit()
            } catch(IllegalAccessException ignored) {
                
            } catch(InvocationTargetException ignored) {

            }
            editor.commit();
        }
    }

}
