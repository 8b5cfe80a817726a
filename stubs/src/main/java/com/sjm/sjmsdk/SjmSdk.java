// Stand-in for the Sjm ad SDK (not on Maven Central): shows no ads; init reaches nothing.
package com.sjm.sjmsdk;

import android.app.Application;

public class SjmSdk {
    public static void init(Application application, String appId) {
    }
}
