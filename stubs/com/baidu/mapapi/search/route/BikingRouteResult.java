// Stand-in for the Baidu Map SDK route search (not served; the real one asks Baidu's servers): a route search result (never produced: the app starts no search of this kind).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
    BikingRouteResult() {
    }
}
