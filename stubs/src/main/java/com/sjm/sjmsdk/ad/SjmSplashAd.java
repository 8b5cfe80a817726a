// Stand-in for the Sjm ad SDK's SjmSplashAd (not on Maven Central): there is no ad, so fetchAndShowIn() reports an error.
package com.sjm.sjmsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class SjmSplashAd {
    private final SjmSplashAdListener listener;

    public SjmSplashAd(Activity activity, SjmSplashAdListener listener, String slotId, int fetchDelaySeconds) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        SjmAdError.reportNoAd(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSjmAdError(SjmAdError.noAd());
            }
        });
    }
}
