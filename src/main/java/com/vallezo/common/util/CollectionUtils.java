package com.vallezo.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection helpers.
 */
public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNonBlank(Collection<?> collection) {
        return !isNullOrEmpty(collection);
    }

    /** Adds every item of source to target; null on either side adds nothing. */
    public static <T> void safeAddAll(Collection<T> target, Collection<? extends T> source) {
        if (target != null && source != null) {
            target.addAll(source);
        }
    }

    public static <K, V> void safeAddAllMap(Map<K, V> target, Map<? extends K, ? extends V> source) {
        if (target != null && source != null) {
            target.putAll(source);
        }
    }

    /** The list under key, put first as a new empty list when there is none. */
    public static <K, V> List<V> ensureList(Map<K, List<V>> map, K key) {
        List<V> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }
}
