// Stand-in for the Baidu LBS location SDK's LocationClient (not on Maven Central): reaches nothing remote. start()
// delivers the fix a test placed with placeFix() to the registered listeners; with none placed there is no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static volatile BDLocation placedFix;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Test hook: the fix every client reports from now on (null: none). */
    public static void placeFix(BDLocation fix) {
        placedFix = fix;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation fix = placedFix;
                for (BDAbstractLocationListener l : listeners) {
                    if (started && fix != null) l.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
