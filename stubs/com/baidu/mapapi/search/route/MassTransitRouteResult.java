// Stand-in for the Baidu Map SDK route search (not served; the real one asks Baidu's servers): a route search result with no route lines.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class MassTransitRouteResult extends SearchResult {
    private final List<MassTransitRouteLine> routeLines = new ArrayList<>();

    MassTransitRouteResult() {
    }

    public List<MassTransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
