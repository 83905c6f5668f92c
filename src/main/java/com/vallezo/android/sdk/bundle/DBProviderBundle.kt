/*
 * Caches one provider object per ProviderInfo key for each of many provider types, creating each
 * one on first request with a CouchHolder from a shared CouchHolderManager. Every get method
 * follows the same path: it looks up info.key in that type's ConcurrentHashMap and, if the key is
 * absent, builds the provider inside computeIfAbsent. closeCouchHolder closes the holder through
 * the manager and then drops that key from the maps registered in init, so later get calls build
 * fresh providers. Companion extension functions print the registered maps when debug logging is
 * on.
 */
package com.vallezo.android.sdk.bundle

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.CouchHolderManager
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.replicator.colorset.core.ColorSetProvider
import com.vallezo.android.sdk.replicator.counter.provider.CounterProvider
import com.vallezo.android.sdk.replicator.fts.provider.FTSProvider
import com.vallezo.android.sdk.replicator.hwr.UserDataProvider
import com.vallezo.android.sdk.replicator.note.db.AutoBackupProvider
import com.vallezo.android.sdk.replicator.note.db.AutoBackupTaskProvider
import com.vallezo.android.sdk.replicator.note.db.CoverProvider
import com.vallezo.android.sdk.replicator.note.db.DataRepositoryProvider
import com.vallezo.android.sdk.replicator.note.db.ExcerptCollectionProvider
import com.vallezo.android.sdk.replicator.note.db.FallbackFontProvider
import com.vallezo.android.sdk.replicator.note.db.FontProvider
import com.vallezo.android.sdk.replicator.note.db.LinkProvider
import com.vallezo.android.sdk.replicator.note.db.LocalFontProvider
import com.vallezo.android.sdk.replicator.note.db.NoteExtraProvider
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.NoteShapeProvider
import com.vallezo.android.sdk.replicator.note.db.NoteTabDataProvider
import com.vallezo.android.sdk.replicator.note.db.NotificationProvider
import com.vallezo.android.sdk.replicator.note.db.PBDocRecordProvider
import com.vallezo.android.sdk.replicator.note.db.PBUserRecordProvider
import com.vallezo.android.sdk.replicator.note.db.ResourceProvider
import com.vallezo.android.sdk.replicator.note.db.SortProvider
import com.vallezo.android.sdk.replicator.note.db.TemplateProvider
import com.vallezo.android.sdk.replicator.note.db.VirtualModelProvider
import com.vallezo.android.sdk.replicator.note.db.model.SystemFontProvider
import com.vallezo.android.sdk.replicator.productconfig.ProductConfigProvider
import com.vallezo.android.sdk.replicator.progress.db.SyncProgressProvider
import com.vallezo.android.sdk.replicator.sticker.db.StickerProvider
import java.util.concurrent.ConcurrentHashMap

class DBProviderBundle {
    /**
     * Each map is keyed by ProviderInfo.key and holds at most one provider per key. These are
     * public vars, and init captures the map instances. Assigning a new map to a field after
     * construction leaves closeCouchHolder and the dumps working on the old map.
     */
    var virtualModelProviders = ConcurrentHashMap<String, VirtualModelProvider>()
    var noteShapeProviders = ConcurrentHashMap<String, NoteShapeProvider>()
    var ftsProviders = ConcurrentHashMap<String, FTSProvider>()
    var resourceProviders = ConcurrentHashMap<String, ResourceProvider>()
    var linkProviders = ConcurrentHashMap<String, LinkProvider>()
    var pbDocRecordProviders = ConcurrentHashMap<String, PBDocRecordProvider>()
    var pbUserRecordProviders = ConcurrentHashMap<String, PBUserRecordProvider>()
    var noteProviders = ConcurrentHashMap<String, NoteProvider>()
    var syncProgressProviders = ConcurrentHashMap<String, SyncProgressProvider>()
    var stickerProviders = ConcurrentHashMap<String, StickerProvider>()
    var colorSetProviders = ConcurrentHashMap<String, ColorSetProvider>()
    var noteTabDataProviders = ConcurrentHashMap<String, NoteTabDataProvider>()
    var templateProviders = ConcurrentHashMap<String, TemplateProvider>()
    var coverProviders = ConcurrentHashMap<String, CoverProvider>()
    var notificationProviders = ConcurrentHashMap<String, NotificationProvider>()
    var fontProviders = ConcurrentHashMap<String, FontProvider>()
    var fallbackFontProviders = ConcurrentHashMap<String, FallbackFontProvider>()
    var localFontProviders = ConcurrentHashMap<String, LocalFontProvider>()
    var systemFontProviders = ConcurrentHashMap<String, SystemFontProvider>()
    var userDataProviders = ConcurrentHashMap<String, UserDataProvider>()
    var excerptCollectionProviders = ConcurrentHashMap<String, ExcerptCollectionProvider>()
    var productConfigProviders = ConcurrentHashMap<String, ProductConfigProvider>()
    var autoBackupProviders = ConcurrentHashMap<String, AutoBackupProvider>()
    var autoBackupTaskProviders = ConcurrentHashMap<String, AutoBackupTaskProvider>()
    var noteExtraProviders = ConcurrentHashMap<String, NoteExtraProvider>()
    var sortProviders = ConcurrentHashMap<String, SortProvider>()
    var dataRepositoryProviders = ConcurrentHashMap<String, DataRepositoryProvider>()
    var counterProviders = ConcurrentHashMap<String, CounterProvider>()

    // Provider caches that closeCouchHolder clears and the dump functions print
    private val docProviderMaps: MutableList<ConcurrentHashMap<String, *>> = mutableListOf()
    /**
     * The maps are split into document-scoped and user-scoped groups so the two dump functions can
     * print them separately. closeCouchHolder treats both groups the same way.
     */
    private val userProviderMaps: MutableList<ConcurrentHashMap<String, *>> = mutableListOf()

    /**
     * A single manager shared by every get method, so all providers built for a key receive their
     * holder from the same source.
     */
    private val couchHolderManager = CouchHolderManager()

    /**
     * A map that is in neither list is not cleared by closeCouchHolder and is not printed. A new
     * provider map needs an add call here for that to cover it.
     */
    init {
        docProviderMaps.add(virtualModelProviders)
        docProviderMaps.add(noteShapeProviders)
        docProviderMaps.add(ftsProviders)
        docProviderMaps.add(resourceProviders)
        docProviderMaps.add(linkProviders)
        docProviderMaps.add(pbDocRecordProviders)

        userProviderMaps.add(noteProviders)
        userProviderMaps.add(userDataProviders)
        userProviderMaps.add(syncProgressProviders)
        userProviderMaps.add(stickerProviders)
        userProviderMaps.add(colorSetProviders)
        userProviderMaps.add(noteTabDataProviders)
        userProviderMaps.add(templateProviders)
        userProviderMaps.add(coverProviders)
        userProviderMaps.add(fontProviders)
        userProviderMaps.add(fallbackFontProviders)
        userProviderMaps.add(localFontProviders)
        userProviderMaps.add(excerptCollectionProviders)
        userProviderMaps.add(productConfigProviders)
        userProviderMaps.add(autoBackupProviders)
        userProviderMaps.add(pbUserRecordProviders)
    }

    /**
     * Closes the holder for info through the manager first, then removes info.key from every
     * registered map, so the next get call for that key builds a new provider over whatever
     * getCouchHolder returns then. Returns the manager's result, which may be null. Example: after
     * getNoteProvider(info) caches a NoteProvider under key k, closeCouchHolder(info) deletes k
     * from noteProviders, and a second getNoteProvider(info) constructs a new one.
     */
    fun closeCouchHolder(info: ProviderInfo): CouchHolder? {
        val couchHolder = couchHolderManager.closeCouchHolder(info)
        val key = info.key

        // Removing a key that is absent leaves the map unchanged, so closing a key that never had
        // providers only affects the manager.
        for (map in docProviderMaps) {
            map.remove(key)
        }
        for (map in userProviderMaps) {
            map.remove(key)
        }
        return couchHolder
    }

    fun getAutoBackupProvider(info: ProviderInfo): AutoBackupProvider {
        // This pattern is shared by the get methods below. ConcurrentHashMap.computeIfAbsent runs
        // the lambda at most once per key even under concurrent calls, and other callers for the
        // same key wait until it finishes. If getCouchHolder or the constructor throws, nothing is
        // stored and the exception reaches the caller, so the next call tries again.
        return autoBackupProviders.computeIfAbsent(info.key) { AutoBackupProvider(getCouchHolder(info)) }
    }

    fun getAutoBackupTaskProvider(info: ProviderInfo): AutoBackupTaskProvider {
        return autoBackupTaskProviders.computeIfAbsent(info.key) { AutoBackupTaskProvider(getCouchHolder(info)) }
    }

    fun getColorSetProvider(info: ProviderInfo): ColorSetProvider {
        return colorSetProviders.computeIfAbsent(info.key) { ColorSetProvider(getCouchHolder(info)) }
    }

    /**
     * Goes straight to the manager with no caching in this class. The get methods call it only
     * while creating a provider that is not yet cached.
     */
    fun getCouchHolder(info: ProviderInfo): CouchHolder {
        return couchHolderManager.getCouchHolder(info)
    }

    fun getCounterProvider(info: ProviderInfo): CounterProvider {
        return counterProviders.computeIfAbsent(info.key) { CounterProvider(getCouchHolder(info)) }
    }

    fun getCoverProvider(info: ProviderInfo): CoverProvider {
        return coverProviders.computeIfAbsent(info.key) { CoverProvider(getCouchHolder(info)) }
    }

    fun getDataRepositoryProvider(info: ProviderInfo): DataRepositoryProvider {
        return dataRepositoryProviders.computeIfAbsent(info.key) { DataRepositoryProvider(getCouchHolder(info)) }
    }

    fun getExcerptCollectionProvider(info: ProviderInfo): ExcerptCollectionProvider {
        return excerptCollectionProviders.computeIfAbsent(info.key) { ExcerptCollectionProvider(getCouchHolder(info)) }
    }

    fun getFallbackFontProvider(info: ProviderInfo): FallbackFontProvider {
        return fallbackFontProviders.computeIfAbsent(info.key) { FallbackFontProvider(getCouchHolder(info)) }
    }

    fun getFontProvider(info: ProviderInfo): FontProvider {
        return fontProviders.computeIfAbsent(info.key) { FontProvider(getCouchHolder(info)) }
    }

    fun getLocalFontProvider(info: ProviderInfo): LocalFontProvider {
        return localFontProviders.computeIfAbsent(info.key) { LocalFontProvider(getCouchHolder(info)) }
    }

    /**
     * Goes through getNoteProvider, so it creates and caches a NoteProvider for the key if none
     * exists. It returns the holder that provider holds rather than asking the manager again.
     */
    fun getNoteCouchHolder(info: ProviderInfo): CouchHolder {
        val noteProvider = getNoteProvider(info)
        return noteProvider.couchHolder
    }

    fun getNoteExtraProvider(info: ProviderInfo): NoteExtraProvider {
        return noteExtraProviders.computeIfAbsent(info.key) { NoteExtraProvider(getCouchHolder(info)) }
    }

    fun getNoteFTSProvider(info: ProviderInfo): FTSProvider {
        // createIndexIfNeed runs inside the lambda, so the provider is stored and seen by other
        // threads only after index creation returns. If index creation throws, no provider is
        // cached for the key.
        return ftsProviders.computeIfAbsent(info.key) {
            val provider = FTSProvider(getCouchHolder(info))
            provider.createIndexIfNeed()
            provider
        }
    }

    fun getNoteLinkProvider(info: ProviderInfo): LinkProvider {
        return linkProviders.computeIfAbsent(info.key) { LinkProvider(getCouchHolder(info)) }
    }

    fun getNoteProvider(info: ProviderInfo): NoteProvider {
        return noteProviders.computeIfAbsent(info.key) { NoteProvider(getCouchHolder(info)) }
    }

    fun getNoteResourceProvider(info: ProviderInfo): ResourceProvider {
        return resourceProviders.computeIfAbsent(info.key) { ResourceProvider(getCouchHolder(info)) }
    }

    fun getNoteShapeProvider(info: ProviderInfo): NoteShapeProvider {
        // As in getNoteFTSProvider, the index step completes before the provider becomes visible
        // in noteShapeProviders, and a failure there leaves the key uncached.
        return noteShapeProviders.computeIfAbsent(info.key) {
            val provider = NoteShapeProvider(getCouchHolder(info))
            provider.createIndexIfNeed()
            provider
        }
    }

    fun getNoteTabProvider(info: ProviderInfo): NoteTabDataProvider {
        return noteTabDataProviders.computeIfAbsent(info.key) { NoteTabDataProvider(getCouchHolder(info)) }
    }

    fun getNotificationProvider(info: ProviderInfo): NotificationProvider {
        return notificationProviders.computeIfAbsent(info.key) { NotificationProvider(getCouchHolder(info)) }
    }

    fun getPBDocRecordProvider(info: ProviderInfo): PBDocRecordProvider {
        return pbDocRecordProviders.computeIfAbsent(info.key) {
            // Sets the flag on the caller's ProviderInfo before getCouchHolder receives it, and
            // only on the first call for a given key. The flag stays set on that object after this
            // method returns.
            info.recreateIfWrongFormat = true
            PBDocRecordProvider(getCouchHolder(info))
        }
    }

    fun getPBUserRecordProvider(info: ProviderInfo): PBUserRecordProvider {
        return pbUserRecordProviders.computeIfAbsent(info.key) { PBUserRecordProvider(getCouchHolder(info)) }
    }

    fun getProductConfigProvider(info: ProviderInfo): ProductConfigProvider {
        return productConfigProviders.computeIfAbsent(info.key) { ProductConfigProvider(getCouchHolder(info)) }
    }

    fun getSortProvider(info: ProviderInfo): SortProvider {
        return sortProviders.computeIfAbsent(info.key) { SortProvider(getCouchHolder(info)) }
    }

    fun getStickerProvider(info: ProviderInfo): StickerProvider {
        return stickerProviders.computeIfAbsent(info.key) { StickerProvider(getCouchHolder(info)) }
    }

    fun getSystemFontProvider(info: ProviderInfo): SystemFontProvider {
        return systemFontProviders.computeIfAbsent(info.key) { SystemFontProvider(getCouchHolder(info)) }
    }

    fun getTemplateProvider(info: ProviderInfo): TemplateProvider {
        return templateProviders.computeIfAbsent(info.key) { TemplateProvider(getCouchHolder(info)) }
    }

    fun getUserDataProvider(info: ProviderInfo): UserDataProvider {
        return userDataProviders.computeIfAbsent(info.key) { UserDataProvider(getCouchHolder(info)) }
    }

    fun getUserSyncProgressProvider(info: ProviderInfo): SyncProgressProvider {
        return syncProgressProviders.computeIfAbsent(info.key) { SyncProgressProvider(getCouchHolder(info)) }
    }

    fun getVirtualModelProvider(info: ProviderInfo): VirtualModelProvider {
        // The lambda calls only getCouchHolder and a constructor; code that reached back into
        // virtualModelProviders from inside it would be updating the same map during its own
        // computeIfAbsent.
        return virtualModelProviders.computeIfAbsent(info.key) { VirtualModelProvider(getCouchHolder(info)) }
    }

    /**
     * Drops only the cached ProductConfigProvider for the key, without closing the holder through
     * the manager. The next getProductConfigProvider call builds a new provider over the holder
     * the manager returns.
     */
    fun removeCloudConfigProvider(info: ProviderInfo) {
        productConfigProviders.remove(info.key)
    }

    /**
     * Like removeCloudConfigProvider, this removes only the noteProviders entry; other providers
     * for the key and the holder stay in place. getNoteCouchHolder will then create a new
     * NoteProvider.
     */
    fun removeNoteProvider(info: ProviderInfo) {
        noteProviders.remove(info.key)
    }

    companion object {

        /**
         * Returns before touching any map when debug is false. For each non-empty map, it logs the
         * entry count and then each entry's toString, which for a map entry is the key, an equals
         * sign and the provider's toString. For example, a map holding only key k prints "dump
         * providers:1" followed by one line for k.
         */
        private fun DBProviderBundle.dumpProviderList(providerList: List<ConcurrentHashMap<String, *>>, debug: Boolean = Debug.debug) {
            if (!debug) {
                return
            }

            for (map in providerList) {
                // Empty maps are skipped entirely, so a bundle with no cached providers logs
                // nothing even with debug on.
                if (map.isEmpty()) {
                    continue
                }
                Debug.i(this.javaClass, "dump providers:" + map.size)
                for (entry in map.entries) {
                    val providerString = entry.toString()
                    Debug.i(DBProviderBundle::class.java, "dump provider:$providerString")
                }
            }
        }

        /**
         * Prints user-scoped maps before document-scoped ones. debug defaults to Debug.debug,
         * which is read at each call, and passing true forces output.
         */
        fun DBProviderBundle.dumpAllProviderInfo(debug: Boolean = Debug.debug) {
            dumpUserProviderInfo(debug)
            dumpDocProviderInfo(debug)
        }

        /**
         * These are declared as extensions inside the companion so they can read the receiver's
         * private map lists. Callers outside the class reach them through the companion.
         */
        fun DBProviderBundle.dumpDocProviderInfo(debug: Boolean = Debug.debug) {
            dumpProviderList(docProviderMaps, debug)
        }

        /**
         * Covers only the maps added to userProviderMaps in init, in the order they were added
         * there.
         */
        fun DBProviderBundle.dumpUserProviderInfo(debug: Boolean = Debug.debug) {
            dumpProviderList(userProviderMaps, debug)
        }
    }
}
