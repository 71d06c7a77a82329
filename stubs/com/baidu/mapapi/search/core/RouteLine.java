// Stand-in for the Baidu Map SDK route search (not served; the real one asks Baidu's servers): a route: its steps, duration (s), distance (m), start and end.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {
    private final List<T> steps = new ArrayList<>();
    private int duration;
    private int distance;
    private RouteNode starting;
    private RouteNode terminal;

    public List<T> getAllStep() {
        return steps;
    }

    public int getDuration() {
        return duration;
    }

    public int getDistance() {
        return distance;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public void setStarting(RouteNode starting) {
        this.starting = starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public void setTerminal(RouteNode terminal) {
        this.terminal = terminal;
    }
}
