package com.norvinor.ad_maijie;

import android.util.Log;

import com.bytedance.sdk.openadsdk.stub.server.MainServerManager;

/**
 * Skips initialization in onCreate; delayedInit runs the provider's real onCreate later.
 */
public class DelayMainServerManager extends MainServerManager {

    public void delayedInit() {
        Log.i("TAG", "DelayMainServerManager delayedInit: 19");
        super.onCreate();
    }

    /**
     * Reports success to the system but defers the parent's setup until delayedInit is called.
     */
    @Override
    public boolean onCreate() {
        return true;
    }
}
