// Stand-in for the AMap location SDK's AMapLocationClient (not on Maven Central): reaches nothing remote. startLocation()
// delivers the fix a test placed with placeFix(), or else an error location (code 4, no fix).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static volatile AMapLocation placedFix;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) throw new IllegalArgumentException("context is null");
    }

    /** Test hook: the fix every client reports from now on (null: none). */
    public static void placeFix(AMapLocation fix) {
        placedFix = fix;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) return;
                AMapLocation fix = placedFix;
                if (fix == null) {
                    fix = new AMapLocation("lbs");
                    fix.setErrorCode(4);
                    fix.setErrorInfo("no fix");
                }
                listener.onLocationChanged(fix);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
