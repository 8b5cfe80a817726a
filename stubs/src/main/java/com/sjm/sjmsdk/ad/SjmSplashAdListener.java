// Stand-in for the Sjm ad SDK's SjmSplashAdListener (not on Maven Central).
package com.sjm.sjmsdk.ad;

public interface SjmSplashAdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdDismissed();

    void onSjmAdTickOver();

    void onSjmAdLoadTimeOut();

    void onSjmAdError(SjmAdError error);
}
