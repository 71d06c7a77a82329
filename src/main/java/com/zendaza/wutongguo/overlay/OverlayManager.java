/*
 * Holds one route line and the map it draws on. setRouteLine must come before addToMap or
 * zoomToSpan, which return without effect while the route is null. addToMap rebuilds mOverlayList,
 * which onMarkerClick checks, so a marker counts as this layer's only if the latest addToMap call
 * added it. Subclasses override getStartMarker and getTerminalMarker to replace the default icon.
 */
package com.zendaza.wutongguo.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.zendaza.wutongguo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层的公共部分（仿百度地图 demo 的 OverlayManager）
 * Puts a route's start and end markers on the map and fits the map to them. Set as the map's
 * marker click listener, it takes the clicks on its own markers.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap mBaiduMap;

    private RouteLine<?> mRouteLine;

    /**
     * Markers added by the most recent addToMap; onMarkerClick decides by membership in this list.
     */
    private final List<Overlay> mOverlayList = new ArrayList<>();

    OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    void setRouteLine(RouteLine<?> routeLine) {
        mRouteLine = routeLine;
    }

    /**
     * 起点图标，null 时用默认图标
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标，null 时用默认图标
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * 将起点和终点添加到地图上
     * A node without a location is left out.
     */
    public final void addToMap() {
        // Cleared before the null check, so even with no route set, earlier markers stop counting
        // for onMarkerClick; markers already on the map are not removed here.
        mOverlayList.clear();
        if (mRouteLine == null) {
            return;
        }
        LatLng start = mRouteLine.getStarting() == null ? null : mRouteLine.getStarting().getLocation();
        LatLng end = mRouteLine.getTerminal() == null ? null : mRouteLine.getTerminal().getLocation();
        if (start != null) {
            // When the override returns non-null it is called twice; a null return falls back to
            // the same location icon for both ends.
            BitmapDescriptor icon = getStartMarker() != null ? getStartMarker() : BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_location);
            mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(start).icon(icon)));
        }
        if (end != null) {
            BitmapDescriptor icon = getTerminalMarker() != null ? getTerminalMarker() : BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_location);
            mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(end).icon(icon)));
        }
    }

    /**
     * 缩放地图，使起点和终点都在视野内
     */
    public void zoomToSpan() {
        if (mRouteLine == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Only ends that have a location are included, so the bounds can cover one point or none.
        if (mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
            builder.include(mRouteLine.getStarting().getLocation());
        }
        if (mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
            builder.include(mRouteLine.getTerminal().getLocation());
        }
        LatLngBounds bounds = builder.build();
        if (bounds != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }

    /**
     * 点击的是本图层的起点或终点时返回 true
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Matches against the Overlay objects that addOverlay returned in the latest addToMap
        // call.
        return mOverlayList.contains(marker);
    }
}
