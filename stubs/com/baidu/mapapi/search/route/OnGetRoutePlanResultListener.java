// Stand-in for the Baidu Map SDK route search (not served; the real one asks Baidu's servers): receives route search results.
package com.baidu.mapapi.search.route;

/** Mass-transit and indoor results have empty default bodies: some listeners do not take them. */
public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    default void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    void onGetDrivingRouteResult(DrivingRouteResult result);

    default void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    void onGetBikingRouteResult(BikingRouteResult result);
}
