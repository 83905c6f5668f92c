/*
 * Resolves a ProviderInfo for one user from a ReaderDBBundle, by default the shared instance, and
 * builds the metadata, library, collection, thumbnail, theme-style and statistics providers, all
 * keyed by that same info. Every provider is created eagerly when the holder is constructed.
 * closeProvider hands the same info back to the provider bundle so it can close the couch holder
 * behind these providers.
 */
package com.vallezo.android.sdk.reader.proto.provider

import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.ReaderDBProviderBundle
import com.vallezo.android.sdk.reader.db.provider.DocThemeStyleDataProvider
import com.vallezo.android.sdk.reader.db.provider.LibraryProvider
import com.vallezo.android.sdk.reader.db.provider.MetadataCollectionProvider
import com.vallezo.android.sdk.reader.db.provider.MetadataProvider
import com.vallezo.android.sdk.reader.db.provider.OnyxStatisticsProvider
import com.vallezo.android.sdk.reader.db.provider.ThumbnailProvider

class ReaderProviderHolder(val userId: String, val dbBundle: ReaderDBBundle = ReaderDBBundle.getInstance()) {

    val providerBundle: ReaderDBProviderBundle = dbBundle.providerBundle
    /**
     * Kotlin runs property initializers top-down, so providerBundle and providerInfo must stay
     * declared above the provider fields that read them; moving them below would leave those
     * fields reading null during construction.
     */
    val providerInfo: ProviderInfo = dbBundle.getReaderProviderInfo(userId)

    val metadataProvider: MetadataProvider = providerBundle.getMetadataProvider(providerInfo)
    val libraryProvider: LibraryProvider = providerBundle.getLibraryProvider(providerInfo)
    val collectionProvider: MetadataCollectionProvider = providerBundle.getMetadataCollectionProvider(providerInfo)
    val thumbnailProvider: ThumbnailProvider = providerBundle.getThumbnailProvider(providerInfo)
    val docThemeStyleProvider: DocThemeStyleDataProvider = providerBundle.getDocThemeStyleProvider(providerInfo)
    val statisticsProvider: OnyxStatisticsProvider = providerBundle.getStatisticsProvider(providerInfo)

    /**
     * After this call the provider fields are still referenced here but share the holder that was
     * just closed.
     */
    fun closeProvider() {
        providerBundle.closeCouchHolder(providerInfo)
    }

}
