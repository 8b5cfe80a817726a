// Stand-in for the cpay zbar quick-scan library: com.dralero.smartzbar.aidl.qrscan.CameraBeanZbar, only the members the code calls.
package com.dralero.smartzbar.aidl.qrscan;

import java.util.HashMap;

public class CameraBeanZbar {

    private final int cameraId;
    private final int width;
    private final int height;
    private final int focusMode;
    private final long scanInterval;
    private final int rotation;
    private final int zoom;
    private HashMap externalMap;

    public CameraBeanZbar(int cameraId, int width, int height, int focusMode, long scanInterval, int rotation, int zoom) {
        this.cameraId = cameraId;
        this.width = width;
        this.height = height;
        this.focusMode = focusMode;
        this.scanInterval = scanInterval;
        this.rotation = rotation;
        this.zoom = zoom;
    }

    public void setExternalMap(HashMap externalMap) {
        this.externalMap = externalMap;
    }
}
