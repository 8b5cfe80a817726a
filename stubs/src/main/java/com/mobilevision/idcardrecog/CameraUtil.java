// Stand-in for the mobilevision ID-card recogniser's CameraUtil (not on Maven Central).
package com.mobilevision.idcardrecog;

import android.hardware.Camera;

import java.util.List;

@SuppressWarnings("deprecation")
public class CameraUtil {
    public static boolean isSupportAutoFocus(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }
}
