// Stand-in for the Baidu LBS location SDK's LocationClientOption (not on Maven Central): the stand-in client has one
// way of locating, so the settings are only taken.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public void setLocationMode(LocationMode mode) { }
    public void setCoorType(String coorType) { }
    public void setIsNeedAddress(boolean need) { }
    public void setOpenGps(boolean open) { }
    public void setLocationNotify(boolean notify) { }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void SetIgnoreCacheException(boolean ignore) { }
    public void setEnableSimulateGps(boolean enable) { }
}
