/*
 * Keeps one shared ProviderAccountProvider backed by a per-user Couchbase store. Call
 * initProviderAccountProvider before reading providerAccountProvider, because reading the lateinit
 * property earlier throws UninitializedPropertyAccessException.
 */
package com.vallezo.android.sdk.cloudstorage.db

import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils

object CloudStorageDBBundle {

    lateinit  var providerAccountProvider: ProviderAccountProvider

    const val PROVIDER_ACCOUNT_DB_NAME = "provider_account_db_name"

    /**
     * Calling this again replaces the shared provider with one built for the given user.
     */
    fun initProviderAccountProvider(userId: String) {
        val providerInfo: ProviderInfo = ProviderInfoUtils.getUserScopeProviderInfo(userId, PROVIDER_ACCOUNT_DB_NAME)
        val couchHolder: CouchHolder = CouchDBManager.getCouchHolder(providerInfo)
        providerAccountProvider = ProviderAccountProvider(couchHolder)
    }
}
