// Stand-in for the Baidu Map SDK route search (not served; the real one asks Baidu's servers): one step of a route.
package com.baidu.mapapi.search.core;

public class RouteStep {
    private String instructions = "";

    public String getInstructions() {
        return instructions;
    }
}
