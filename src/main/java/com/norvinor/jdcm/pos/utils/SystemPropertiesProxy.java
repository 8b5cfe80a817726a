/*
 * Reads and writes Android system properties by loading android.os.SystemProperties through
 * reflection and calling its get, getInt, getLong, getBoolean or set method with the key. Each
 * reader starts from the caller's default, or from an empty string, and returns it when the class,
 * method or call fails. Only IllegalArgumentException is rethrown. No state is kept, so every call
 * repeats the class load and method lookup.
 */
package com.norvinor.jdcm.pos.utils;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 访问系统属性
 */
public class SystemPropertiesProxy {

	public static String get(Context context, String key)
			throws IllegalArgumentException {
		// The empty string is returned both on reflection failure and when the property is unset,
		// so callers cannot tell the two apart.
		String resultValue = "";

		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			// 参数类型
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class };
			// Reflection is used because SystemProperties is a hidden platform class. The static
			// method is invoked with the Class object as receiver, which Method.invoke ignores for
			// static methods.
			Method get = SystemProperties.getMethod("get", paramTypes);
			// 参数列表
			Object[] params = { new String(key) };
			resultValue = (String) get.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			// An IllegalArgumentException raised inside SystemProperties arrives wrapped in
			// InvocationTargetException and so falls back to the default. Only one thrown directly
			// by the reflection calls is rethrown.
			throw iAE;
		} catch (Exception e) {

			resultValue = "";
		}
		return resultValue;
	}

	public static String get(Context context, String key, String def)
			throws IllegalArgumentException {
		// def is also passed to the platform, so it serves as the value for unset properties too.
		// A null def makes new String(def) throw NullPointerException, which is caught, so null is
		// returned.
		String resultValue = def;

		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			// 参数类型
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class, String.class };
			Method get = SystemProperties.getMethod("get", paramTypes);
			// 参数列表
			Object[] params = { new String(key), new String(def) };
			resultValue = (String) get.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {

			resultValue = def;
		}
		return resultValue;
	}

	/**
	 * Example: with the key unset and def 3, the result is 3, coming either from the platform or
	 * from the fallback.
	 */
	public static Integer getInt(Context context, String key, int def)
			throws IllegalArgumentException {
		Integer resultValue = def;

		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			// 参数类型
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class, Integer.TYPE };
			Method getInt = SystemProperties.getMethod("getInt", paramTypes);
			// 参数列表
			Object[] params = { new String(key), new Integer(def) };
			resultValue = (Integer) getInt.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {

			resultValue = def;
		}

		return resultValue;
	}

	public static Long getLong(Context context, String key, long def)
			throws IllegalArgumentException {
		Long resultValue = def;

		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			// 参数类型
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class, Long.TYPE };
			Method getLong = SystemProperties.getMethod("getLong", paramTypes);
			// 参数列表
			Object[] params = { new String(key), new Long(def) };
			resultValue = (Long) getLong.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {

			resultValue = def;
		}

		return resultValue;
	}

	public static Boolean getBoolean(Context context, String key, boolean def)
			throws IllegalArgumentException {
		Boolean resultValue = def;

		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			// 参数类型
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class, Boolean.TYPE };
			Method getBoolean = SystemProperties.getMethod("getBoolean",
					paramTypes);
			// 参数列表
			Object[] params = { new String(key), new Boolean(def) };
			resultValue = (Boolean) getBoolean.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {

			resultValue = def;
		}

		return resultValue;
	}

	/**
	 * Every failure except IllegalArgumentException is swallowed, so callers cannot tell
	 * whether the property was written.
	 */
	public static void set(Context context, String key, String val)
			throws IllegalArgumentException {
		// Unlike the readers, this loads the class with Class.forName instead of the context class
		// loader.
		try {
			try {
				DexFile df = new DexFile(new File(
						"/system/app/Settings.apk"));
				df.close();
			} catch (IOException ignored) {
			}
			ClassLoader cl = context.getClassLoader();
			Class SystemProperties = Class
					.forName("android.os.SystemProperties");
			// 参数类型
			Class[] paramTypes = { String.class, String.class };
			Method set = SystemProperties.getMethod("set", paramTypes);
			// 参数列表
			Object[] params = { new String(key), new String(val) };
			set.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {
		}
	}
}
