package com.norvinor.jdcm.util;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. It cannot be
 * instantiated.
 */
public class JdcmUtils {
    
    private static Context context;

    private JdcmUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Init util.
     * <p>Init it in the class of Application.</p>
     * @param context context
     */
    public static void init(Context context) {
        // Storing the application context rather than the one passed in avoids holding a reference
        // to an Activity.
        JdcmUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        // Throws until init() has been called.
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }

}
