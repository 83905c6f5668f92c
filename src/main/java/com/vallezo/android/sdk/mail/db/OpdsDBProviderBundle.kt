/*
 * Caches one FeedProvider and one LinkAccountProvider per ProviderInfo.key, so repeated lookups
 * for the same database return the same instance. Each provider wraps the CouchHolder that
 * CouchDBManager hands out for that info. Closing a holder through closeCouchHolder also drops
 * every cached provider under its key, so the next lookup builds a fresh provider on a new holder.
 * The no-argument getters resolve the info from the current sync user id through the companion.
 */
package com.vallezo.android.sdk.mail.db

import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.mail.db.provider.FeedProvider
import com.vallezo.android.sdk.mail.db.provider.LinkAccountProvider
import java.util.concurrent.ConcurrentHashMap

class OpdsDBProviderBundle {
    /**
     * Holds both caches so that closing and dumping can walk them without knowing their value
     * types; it is filled in init and never changes after that.
     */
    private val providerMaps = mutableListOf<ConcurrentHashMap<String, *>>()
    private var linkAccountProviders = ConcurrentHashMap<String, LinkAccountProvider>()
    private var feedProviders = ConcurrentHashMap<String, FeedProvider>()

    init {
        providerMaps.add(linkAccountProviders)
        providerMaps.add(feedProviders)
    }

    fun getFeedProvider(): FeedProvider {
        return getFeedProvider(getSubscribeProviderInfo())
    }

    fun getLinkAccountProvider(): LinkAccountProvider {
        return getLinkAccountProvider(getSubscribeProviderInfo())
    }

    fun getFeedProvider(info: ProviderInfo): FeedProvider {
        // computeIfAbsent on a ConcurrentHashMap runs the factory at most once per key, so
        // concurrent callers share one provider.
        return feedProviders.computeIfAbsent(info.key) {
            FeedProvider(getCouchHolder(info))
        }
    }

    fun getLinkAccountProvider(info: ProviderInfo): LinkAccountProvider {
        return linkAccountProviders.computeIfAbsent(info.key) {
            LinkAccountProvider(getCouchHolder(info))
        }
    }

    /**
     * The cache entries for the key are removed whether or not CouchDBManager returned a holder,
     * and that nullable result is passed straight back.
     */
    fun closeCouchHolder(info: ProviderInfo): CouchHolder? {
        val couchHolder = CouchDBManager.closeCouchHolder(info)
        val key = info.key
        providerMaps.forEach {
            it.remove(key)
        }
        providerMaps.forEach {
            it.remove(key)
        }
        return couchHolder
    }

    /**
     * Logs nothing unless debug is true, and it skips empty caches.
     */
    fun dumpSubscribeProviderInfo(debug: Boolean = Debug.debug) {
        if (!debug) {
            return
        }
        providerMaps.forEach {
            if (it.isNotEmpty()) {
                Debug.i(OpdsDBProviderBundle::class.java, "dump Providers:" + it.getSize())
                it.entries.forEach { p ->
                    Debug.i(OpdsDBProviderBundle::class.java, "dump Provider:" + p.toString())
                }
            }

        }
    }

    fun getCouchHolder(info: ProviderInfo): CouchHolder {
        return CouchDBManager.getCouchHolder(info)
    }

    companion object {
        /**
         * The result depends on AccountDataBundle.syncUserId at call time, so a different
         * signed-in user resolves to a different cache key.
         */
        fun getSubscribeProviderInfo(): ProviderInfo {
            return getSubscribeProviderInfo(AccountDataBundle.syncUserId)
        }

        fun getSubscribeProviderInfo(uid: String): ProviderInfo {
            return ProviderInfoUtils.getSubscribeProviderInfo(uid, "SUBSCRIBE")
        }
    }
}
