// Stand-in for the Baidu Map SDK route search (not served; the real one asks Baidu's servers): every search reports RESULT_NOT_FOUND, with no route lines, to the listener on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        return report(() -> listener.onGetDrivingRouteResult(new DrivingRouteResult()));
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        return report(() -> listener.onGetTransitRouteResult(new TransitRouteResult()));
    }

    public boolean masstransitSearch(MassTransitRoutePlanOption option) {
        return report(() -> listener.onGetMassTransitRouteResult(new MassTransitRouteResult()));
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        return report(() -> listener.onGetWalkingRouteResult(new WalkingRouteResult()));
    }

    /** After destroy no result is delivered. */
    public void destroy() {
        listener = null;
    }

    private boolean report(Runnable delivery) {
        if (listener == null) return false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) delivery.run();
        });
        return true;
    }
}
