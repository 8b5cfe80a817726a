package com.norvinor.ad_maijie;

import android.util.Log;

import com.sigmob.sdk.SigmobFileProvider;

/**
 * Skips initialization in onCreate; delayedInit runs the provider's real onCreate later.
 */
public class DelaySigmobFileProvider extends SigmobFileProvider {
    /**
     * Reports creation as successful while leaving the parent's setup for delayedInit.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    public void delayedInit() {
        Log.i("TAG", "DelaySigmobFileProvider delayedInit: 19");
        super.onCreate();
    }
}
