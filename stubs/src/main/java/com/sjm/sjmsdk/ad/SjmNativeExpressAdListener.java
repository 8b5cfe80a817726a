// Stand-in for the Sjm ad SDK's SjmNativeExpressAdListener (not on Maven Central).
package com.sjm.sjmsdk.ad;

public interface SjmNativeExpressAdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdClosed();

    void onSjmAdError(SjmAdError error);
}
