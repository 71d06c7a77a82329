// Stand-in for the Baidu Map SDK (not served; the real one draws through native code): describes an Overlay to add.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
