/*
 * Holds one CouchHolderManager for the whole process and passes holder lookup, closing and dumping
 * to it. It also builds an OnyxAccountProvider over the app's holder the first time that provider
 * is read.
 */
package com.vallezo.android.sdk.data.couchbase

import com.vallezo.android.sdk.data.account.OnyxAccountProvider
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils

object CouchDBManager {
    private var couchHolderManager = CouchHolderManager()

    fun closeCouchHolder(info: ProviderInfo): CouchHolder? {
        return couchHolderManager.closeCouchHolder(info);
    }

    fun dumpCouchDB() {
        couchHolderManager.dumpCouchDB()
    }

    fun getCouchHolder(info : ProviderInfo) : CouchHolder {
        return couchHolderManager.getCouchHolder(info);
    }

    /**
     * The first read opens or reuses the holder for the app provider info, and later reads return
     * the same provider. JvmName renames the getter so it does not clash on the JVM with
     * getOnyxAccountProvider().
     */
    @get:JvmName("onyxAccountProviderValue")
    val onyxAccountProvider: OnyxAccountProvider by lazy { newOnyxAccountProvider() }

    fun getOnyxAccountProvider(): OnyxAccountProvider = onyxAccountProvider

    /**
     * Each call builds a new provider, unlike the cached property.
     */
    internal fun newOnyxAccountProvider(): OnyxAccountProvider {
        return OnyxAccountProvider(getCouchHolder(ProviderInfoUtils.getAppProviderInfo()))
    }
}
