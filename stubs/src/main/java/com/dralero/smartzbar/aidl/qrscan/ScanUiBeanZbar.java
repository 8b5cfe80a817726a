// Stand-in for the cpay zbar quick-scan library: com.dralero.smartzbar.aidl.qrscan.ScanUiBeanZbar, only the members the code calls.
package com.dralero.smartzbar.aidl.qrscan;

import java.util.HashMap;

public class ScanUiBeanZbar {

    private final Object[] settings;
    private HashMap externalMap;

    public ScanUiBeanZbar(int titleColor, int frameColor, int lineColor, boolean showLine, int lineSpeed, int maskColor,
                          int textColor, String title, String hint, int textSize, int frameSize, int timeout,
                          int backgroundRes, boolean fullScreen) {
        settings = new Object[]{titleColor, frameColor, lineColor, showLine, lineSpeed, maskColor, textColor, title, hint,
                textSize, frameSize, timeout, backgroundRes, fullScreen};
    }

    public void setExternalMap(HashMap externalMap) {
        this.externalMap = externalMap;
    }
}
