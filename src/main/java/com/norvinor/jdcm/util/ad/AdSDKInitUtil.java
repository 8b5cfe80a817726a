/*
 * initSDK returns at once after handing a Runnable to AsyncTask's shared thread pool, so the
 * caller's thread is not blocked. The two key constants are private to this class.
 */
package com.norvinor.jdcm.util.ad;

import android.content.Context;
import android.os.AsyncTask;

public final class AdSDKInitUtil {
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_WB_KEY = "YOUR_APP_WB_KEY";

    public static void initSDK(final Context context) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
