/*
 * Keeps one cached provider per ProviderInfo key for each of eight provider kinds, each provider
 * built around a CouchHolder obtained from CouchDBManager. Each getter that takes no argument
 * resolves the current sync user's reader info and then forwards to its keyed overload. The keyed
 * getters create providers lazily through computeIfAbsent, so repeated calls with the same key
 * share one instance. closeCouchHolder closes the holder in CouchDBManager and then evicts that
 * key from every map registered in providerMaps. Any getter called after that builds a fresh
 * provider around whatever holder the manager then returns.
 */
package com.vallezo.android.sdk.reader.db

import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.reader.db.provider.DocThemeStyleDataProvider
import com.vallezo.android.sdk.reader.db.provider.LibraryProvider
import com.vallezo.android.sdk.reader.db.provider.MetadataCollectionProvider
import com.vallezo.android.sdk.reader.db.provider.MetadataProvider
import com.vallezo.android.sdk.reader.db.provider.OnyxStatisticsProvider
import com.vallezo.android.sdk.reader.db.provider.QuoteCardStylesProvider
import com.vallezo.android.sdk.reader.db.provider.ReaderTreeProvider
import com.vallezo.android.sdk.reader.db.provider.ThumbnailProvider
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class ReaderDBProviderBundle {

    companion object {
        /**
         * Recomputed on every access from AccountDataBundle.syncUserId, so the getters without
         * arguments follow a change of sync user without being reset.
         */
        val readerProviderInfo: ProviderInfo
            get() = getReaderProviderInfo(AccountDataBundle.syncUserId)

        fun getReaderProviderInfo(uid: String): ProviderInfo {
            return ProviderInfoUtils.getReaderProviderInfo(uid, "READER_TREE")
        }
    }

    // All provider caches, so they can be cleared or dumped together
    private val providerMaps: MutableList<ConcurrentHashMap<String, out Any>> = ArrayList<ConcurrentHashMap<String, out Any>>()

    /**
     * These references must not be reassigned: providerMaps keeps the instances registered in
     * init, so a new map would be skipped by closeCouchHolder and the dump.
     */
    private var metadataProviders: ConcurrentHashMap<String, MetadataProvider> = ConcurrentHashMap<String, MetadataProvider>()
    private var metadataCollectionProviders: ConcurrentHashMap<String, MetadataCollectionProvider> =
        ConcurrentHashMap<String, MetadataCollectionProvider>()
    private var libraryProviders: ConcurrentHashMap<String, LibraryProvider> = ConcurrentHashMap<String, LibraryProvider>()
    private var readerTreeProviders: ConcurrentHashMap<String, ReaderTreeProvider> = ConcurrentHashMap<String, ReaderTreeProvider>()
    private var thumbnailProviders: ConcurrentHashMap<String, ThumbnailProvider> = ConcurrentHashMap<String, ThumbnailProvider>()
    private var docThemeStyleProviders: ConcurrentHashMap<String, DocThemeStyleDataProvider> =
        ConcurrentHashMap<String, DocThemeStyleDataProvider>()
    private var statisticsProviders: ConcurrentHashMap<String, OnyxStatisticsProvider> = ConcurrentHashMap<String, OnyxStatisticsProvider>()
    private var quoteCardStyleProviders: ConcurrentHashMap<String, QuoteCardStylesProvider> = ConcurrentHashMap<String, QuoteCardStylesProvider>()

    /**
     * Runs after the field initializers above because it is declared after them, so every map
     * exists before it is added; a new provider map must also be added here to be evicted on
     * close.
     */
    init {
        providerMaps.apply {
            add(metadataProviders)
            add(metadataCollectionProviders)
            add(libraryProviders)
            add(readerTreeProviders)
            add(thumbnailProviders)
            add(docThemeStyleProviders)
            add(statisticsProviders)
            add(quoteCardStyleProviders)
        }
    }

    fun getMetadataProvider(): MetadataProvider {
        return getMetadataProvider(readerProviderInfo)
    }

    fun getMetadataProvider(info: ProviderInfo): MetadataProvider {
        // computeIfAbsent builds at most one provider per key, and only on the first request; the
        // lambda uses the captured info rather than k. Later calls return the cached provider even
        // if the manager's holder for that key has changed, until closeCouchHolder evicts it.
        return metadataProviders.computeIfAbsent(info.key) { k ->
            MetadataProvider(getCouchHolder(info))
        }
    }

    fun getMetadataCollectionProvider(): MetadataCollectionProvider {
        return getMetadataCollectionProvider(readerProviderInfo)
    }

    fun getMetadataCollectionProvider(info: ProviderInfo): MetadataCollectionProvider {
        return metadataCollectionProviders.computeIfAbsent(info.key) { k ->
            MetadataCollectionProvider(getCouchHolder(info))
        }
    }

    fun getLibraryProvider(): LibraryProvider {
        return getLibraryProvider(readerProviderInfo)
    }

    fun getLibraryProvider(info: ProviderInfo): LibraryProvider {
        return libraryProviders.computeIfAbsent(info.key) { k ->
            LibraryProvider(getCouchHolder(info))
        }
    }

    fun getReaderTreeProvider(): ReaderTreeProvider {
        return getReaderTreeProvider(readerProviderInfo)
    }

    fun getReaderTreeProvider(info: ProviderInfo): ReaderTreeProvider {
        return readerTreeProviders.computeIfAbsent(info.key) { k ->
            ReaderTreeProvider(getCouchHolder(info))
        }
    }

    fun getThumbnailProvider(): ThumbnailProvider {
        return getThumbnailProvider(readerProviderInfo)
    }

    fun getThumbnailProvider(info: ProviderInfo): ThumbnailProvider {
        return thumbnailProviders.computeIfAbsent(info.key) { k ->
            ThumbnailProvider(getCouchHolder(info))
        }
    }

    /**
     * Every provider factory in this class obtains its holder through this method, so it is the
     * single point where holders enter the caches.
     */
    fun getCouchHolder(info: ProviderInfo): CouchHolder {
        return CouchDBManager.getCouchHolder(info)
    }

    fun getDocThemeStyleProvider(): DocThemeStyleDataProvider {
        return getDocThemeStyleProvider(readerProviderInfo)
    }

    fun getDocThemeStyleProvider(info: ProviderInfo): DocThemeStyleDataProvider {
        return docThemeStyleProviders.computeIfAbsent(info.key) { k ->
            DocThemeStyleDataProvider(getCouchHolder(info))
        }
    }

    fun getLibraryCouchHolder(info: ProviderInfo): CouchHolder {
        // Going through getLibraryProvider means this may create and cache a library provider just
        // to reach its holder.
        return getLibraryProvider(info).couchHolder
    }

    fun getMetadataCollectionCouchHolder(info: ProviderInfo): CouchHolder {
        return getLibraryProvider(info).couchHolder
    }

    fun getMetadataCouchHolder(info: ProviderInfo): CouchHolder {
        return getMetadataProvider(info).couchHolder
    }

    fun getQuoteCardStyleProvider(info: ProviderInfo): QuoteCardStylesProvider {
        return quoteCardStyleProviders.computeIfAbsent(info.key) { k ->
            QuoteCardStylesProvider(getCouchHolder(info))
        }
    }

    fun getReaderTreeCouchHolder(info: ProviderInfo): CouchHolder {
        return getReaderTreeProvider(info).couchHolder
    }

    fun getStatisticsCouchHolder(info: ProviderInfo): CouchHolder {
        return getStatisticsProvider(info).couchHolder
    }

    fun getStatisticsProvider(info: ProviderInfo): OnyxStatisticsProvider {
        return statisticsProviders.computeIfAbsent(info.key) { k ->
            OnyxStatisticsProvider(getCouchHolder(info))
        }
    }

    fun getThumbnailCouchHolder(info: ProviderInfo): CouchHolder {
        return getThumbnailProvider(info).couchHolder
    }

    fun closeCouchHolder(info: ProviderInfo): CouchHolder? {
        // The holder is closed before the cached providers are dropped; the nullable result is
        // whatever CouchDBManager returns and is passed back unchanged.
        val couchHolder = CouchDBManager.closeCouchHolder(info)
        val key = info.key
        // Removes the key from all eight maps. For example, after closing info,
        // getThumbnailProvider(info) finds no entry and builds a new ThumbnailProvider around a
        // holder freshly fetched from CouchDBManager.
        for (map in providerMaps) {
            map.remove(key)
        }
        for (map in providerMaps) {
            map.remove(key)
        }
        return couchHolder
    }

    /**
     * Does nothing unless debug is true; the default comes from Debug.debug at the time of the
     * call.
     */
    fun dumpReaderProviderInfo(debug: Boolean = Debug.debug) {
        if (!debug) return
        for (map in providerMaps) {
            if (map.isEmpty()) continue
            // Logs the size of each non-empty map, then each entry in the Map.Entry "key=value"
            // form, which relies on the provider's toString.
            Debug.i(ReaderDBProviderBundle::class.java, "dump Providers:" + map.getSize())
            for (provider in map.entries) {
                Debug.i(ReaderDBProviderBundle::class.java, "dump Provider:" + provider.toString())
            }
        }
    }
}
