// Stand-in for the Baidu Map SDK route search (not served; the real one asks Baidu's servers): the request of a route search of this kind.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
