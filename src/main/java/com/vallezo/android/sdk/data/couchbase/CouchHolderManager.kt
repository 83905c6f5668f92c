/*
 * Keeps one CouchHolder per ProviderInfo key in a concurrent map. A holder is created and its
 * database ensured on first request, then reused by later requests. Closing removes the entry
 * before closing the holder, so the next getCouchHolder for that key creates a new holder.
 */
package com.vallezo.android.sdk.data.couchbase

import com.vallezo.android.sdk.base.extension.isMainThread
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo

import java.util.concurrent.ConcurrentHashMap

class CouchHolderManager {

    private var couchHolderMap: ConcurrentHashMap<String, CouchHolder> = ConcurrentHashMap<String, CouchHolder>();

    private fun createCouchHolder(providerInfo: ProviderInfo): CouchHolder {
        // Only logs a warning, with an exception to capture the stack trace, and still goes on to
        // create the holder.
        if (isMainThread()) {
            Debug.w(CouchHolderManager::class.java, Exception("createCouchHolder in main thread:$providerInfo"));
        }
        val couchHolder = CouchHolder(providerInfo.baseDir, providerInfo.userId, providerInfo.dbName)
        couchHolder.setRecreateIfWrongFormat(providerInfo.recreateIfWrongFormat)
        // The holder enters the map only after ensureDB returns, and if creation throws,
        // computeIfAbsent records nothing.
        couchHolder.ensureDB()
        return couchHolder
    }

    fun closeCouchHolder(info: ProviderInfo): CouchHolder? {
        // Returns null and closes nothing when the key has no holder.
        val couchHolder = couchHolderMap.remove(info.key)
        couchHolder?.close()
        return couchHolder
    }

    fun dumpCouchDB() {
        Debug.d(toSimpleNameString(), "--- dumpCouchDB start ---")
        Debug.d(toSimpleNameString(), "entries.size = " + couchHolderMap.size)
        couchHolderMap.entries.forEach {
            Debug.d(toSimpleNameString(), "key = ${it.key}, ${it.value.toSimpleNameString()}, isClosed = ${it.value.isClosed()}")
        }
        Debug.d(toSimpleNameString(), "--- dumpCouchDB finish ---")
    }

    fun getCouchHolder(info: ProviderInfo) : CouchHolder {
        // computeIfAbsent creates at most one holder per key, and other callers for the same key
        // wait for that creation to finish.
        return couchHolderMap.computeIfAbsent(info.key, { _ -> createCouchHolder(info) })
    }
}
