// Stand-in for the utilcode library's IntentUtils (com.zakj.utilcode, not published): asks the PackageManager.
package com.zakj.utilcode.base.util;

import android.content.Intent;
import android.content.pm.PackageManager;

public final class IntentUtils {
    private IntentUtils() {
    }

    public static boolean isIntentAvailable(Intent intent) {
        return !Utils.getApp().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
