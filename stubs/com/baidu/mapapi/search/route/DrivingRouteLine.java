// Stand-in for the Baidu Map SDK route search (not served; the real one asks Baidu's servers): a driving route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    public static class DrivingStep extends RouteStep {
    }
}
