// Stand-in for the Sjm ad SDK's SjmBannerAd (not on Maven Central): there is no ad, so loadAD() reports an error.
package com.sjm.sjmsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class SjmBannerAd {
    private final SjmBannerAdListener listener;

    public SjmBannerAd(Activity activity, String slotId, SjmBannerAdListener listener) {
        this.listener = listener;
    }

    public void setBannerContainer(ViewGroup container) {
    }

    public void loadAD() {
        SjmAdError.reportNoAd(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSjmAdError(SjmAdError.noAd());
            }
        });
    }
}
