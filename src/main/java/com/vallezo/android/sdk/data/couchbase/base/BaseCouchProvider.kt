/*
 * Gives subclasses a Couchbase Lite database taken from a CouchHolder, and a way to get a named
 * collection that creates it if absent. Each read of database or getDatabase() asks the holder
 * through ensureDB() again. ensureCollection logs a first failure and tries once more, and that
 * second attempt lets its exception escape.
 */
package com.vallezo.android.sdk.data.couchbase.base

import com.blankj.utilcode.util.LogUtils
import com.couchbase.lite.Collection
import com.couchbase.lite.Database
import com.vallezo.android.sdk.data.couchbase.CouchHolder

abstract class BaseCouchProvider(val couchHolder: CouchHolder) {
    // Subclasses read it in both forms.
    @get:JvmName("databaseValue")
    val database: Database get() = getDatabase()

    fun getDatabase(): Database {
        return couchHolder.ensureDB()
    }

    private fun ensureCollectionImpl(collectionName: String): Collection {
        // getCollection returns null when the collection does not exist, and only then is
        // createCollection called.
        return getDatabase().getCollection(collectionName) ?: getDatabase().createCollection(collectionName)
    }

    fun ensureCollection(collectionName: String): Collection {
        var result: Collection? = null
        try {
            result = ensureCollectionImpl(collectionName)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.file(javaClass.simpleName, "ensureCollection fail, collectionName=$collectionName ,dbName=${couchHolder.dbName},exception:${e.stackTraceToString()}")
        }
        if (result != null) {
            return result
        }
        // first attempt failed, retry once
        return ensureCollectionImpl(collectionName)
    }
}
