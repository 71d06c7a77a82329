// Stand-in for the Baidu Location SDK (not served; the real one needs the device and native code): location request options; they are accepted and have no effect.
package com.baidu.location;

public class LocationClientOption {
    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    public enum LocationMode {
        Hight_Accuracy
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpanMs) {
    }

    public void setAddrType(String addrType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void setIsNeedAltitude(boolean needAltitude) {
    }

    public void setNeedDeviceDirect(boolean needDirect) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }
}
