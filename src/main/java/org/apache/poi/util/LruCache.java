package org.apache.poi.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache holding at most maxSize entries, dropping the least recently used one first. Every removal
 * (eviction, replacement, evictAll) is reported to {@link #entryRemoved} so that the owner can
 * free the value.
 */
public class LruCache<K, V> {

    private final LinkedHashMap<K, V> map;
    private final int maxSize;

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        V previous;
        synchronized (this) {
            previous = map.put(key, value);
        }
        if (previous != null && previous != value) {
            entryRemoved(false, key, previous, value);
        }
        trimToSize(maxSize);
        return previous;
    }

    public void evictAll() {
        trimToSize(0);
    }

    private void trimToSize(int size) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                if (map.size() <= size || map.isEmpty()) {
                    break;
                }
                Map.Entry<K, V> eldest = map.entrySet().iterator().next();
                key = eldest.getKey();
                value = eldest.getValue();
                map.remove(key);
            }
            entryRemoved(true, key, value, null);
        }
    }

    /**
     * Called for each entry that leaves the cache; evicted is true when it made room or was
     * evicted by evictAll.
     */
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }
}
