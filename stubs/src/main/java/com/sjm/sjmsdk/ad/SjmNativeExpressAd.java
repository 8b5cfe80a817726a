// Stand-in for the Sjm ad SDK's SjmNativeExpressAd (not on Maven Central): there is no ad, so loadAd() reports an error.
package com.sjm.sjmsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class SjmNativeExpressAd {
    private final SjmNativeExpressAdListener listener;

    public SjmNativeExpressAd(Activity activity, String slotId, SjmNativeExpressAdListener listener, ViewGroup container) {
        this.listener = listener;
    }

    public void setSize(SjmSize size) {
    }

    public void loadAd() {
        SjmAdError.reportNoAd(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSjmAdError(SjmAdError.noAd());
            }
        });
    }
}
