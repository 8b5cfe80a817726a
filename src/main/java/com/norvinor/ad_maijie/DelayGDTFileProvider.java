package com.norvinor.ad_maijie;

import android.util.Log;

import com.qq.e.comm.GDTFileProvider;

/**
 * Skips initialization in onCreate; delayedInit runs the provider's real onCreate later.
 */
public class DelayGDTFileProvider extends GDTFileProvider {

    public void delayedInit() {
        Log.i("TAG", "DelayGDTFileProvider delayedInit: 19");
        super.onCreate();
    }

    /**
     * Reports creation as successful without calling super, so the parent's setup waits until
     * delayedInit is called.
     */
    @Override
    public boolean onCreate() {
        return true;
    }
}
