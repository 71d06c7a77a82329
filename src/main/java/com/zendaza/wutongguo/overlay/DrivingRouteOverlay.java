/*
 * Driving-route form of OverlayManager that only stores the route; drawing and zooming come from
 * the inherited addToMap and zoomToSpan.
 */
package com.zendaza.wutongguo.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * 驾车路线图层
 */
public class DrivingRouteOverlay extends OverlayManager {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * 设置路线数据
     */
    public void setData(DrivingRouteLine routeLine) {
        setRouteLine(routeLine);
    }
}
