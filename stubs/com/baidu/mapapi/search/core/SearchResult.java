// Stand-in for the Baidu Map SDK route search (not served; the real one asks Baidu's servers): a search outcome; the stand-in's are always RESULT_NOT_FOUND.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR
    }
}
