// Stand-in for the Baidu Location SDK (not served; the real one needs the device and native code): receives location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
