// Stand-in for the Baidu Map SDK (not served; the real one draws through native code): something added to a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
    Overlay() {
    }
}
