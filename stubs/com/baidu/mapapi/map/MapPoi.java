// Stand-in for the Baidu Map SDK (not served; the real one draws through native code): a point of interest (the plain map has none to click).
package com.baidu.mapapi.map;

public class MapPoi {
    MapPoi() {
    }
}
