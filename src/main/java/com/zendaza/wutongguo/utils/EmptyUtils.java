package com.zendaza.wutongguo.utils;

import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks for any kind of value.
 */
public class EmptyUtils {

    /**
     * False for null, an empty text, collection, map, sparse array or array; true for anything
     * else.
     */
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() != 0;
        }
        if (obj instanceof Collection) {
            return !((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return !((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof SparseArray) {
            return ((SparseArray<?>) obj).size() != 0;
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) != 0;
        }
        return true;
    }
}
