// Stand-in for the Sjm ad SDK's SjmAdError (not on Maven Central).
package com.sjm.sjmsdk.ad;

public class SjmAdError {
    private final int errorCode;
    private final String errorMsg;

    public SjmAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The stand-in SDK has no ads: every load reports this to its listener on the main thread. */
    static void reportNoAd(final Runnable deliver) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(deliver);
    }

    static SjmAdError noAd() {
        return new SjmAdError(204, "no ad");
    }
}
