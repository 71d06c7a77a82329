/*
 * Shows a transit route on a BaiduMap: setData hands the route line to OverlayManager's
 * setRouteLine and adds no logic of its own.
 */
package com.zendaza.wutongguo.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * 公交路线图层
 */
public class TransitRouteOverlay extends OverlayManager {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * 设置路线数据
     */
    public void setData(TransitRouteLine routeLine) {
        setRouteLine(routeLine);
    }
}
