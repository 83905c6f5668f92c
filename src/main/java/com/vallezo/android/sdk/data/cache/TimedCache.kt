/*
 * Keeps values in a ConcurrentHashMap stamped with their insertion time and expires them lazily:
 * get drops an entry once it is older than expirationTime milliseconds.
 */
package com.vallezo.android.sdk.data.cache

import java.util.concurrent.ConcurrentHashMap

class TimedCache<K, V>(
    private val expirationTime: Long
) {
    private val cacheMap: MutableMap<K, CacheObject<V>> = ConcurrentHashMap()

    fun get(key: K): V? {
        val cacheObject = cacheMap[key] ?: return null
        if (cacheObject.isExpired(expirationTime)) {
            cacheMap.remove(key)
            return null
        }
        return cacheObject.value
    }

    fun put(key: K, value: V) {
        cacheMap[key] = CacheObject(value)
    }

    class CacheObject<V>(val value: V) {
        private val timestamp: Long = System.currentTimeMillis()

        fun isExpired(expirationTime: Long): Boolean {
            // Strictly greater, so an entry exactly expirationTime old is still returned.
            return (System.currentTimeMillis() - timestamp) > expirationTime
        }
    }
}
