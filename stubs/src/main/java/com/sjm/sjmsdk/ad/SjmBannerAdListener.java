// Stand-in for the Sjm ad SDK's SjmBannerAdListener (not on Maven Central).
package com.sjm.sjmsdk.ad;

public interface SjmBannerAdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdClosed();

    void onSjmAdError(SjmAdError error);
}
