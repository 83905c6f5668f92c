package com.vallezo.android.sdk.replicator.provider

import com.vallezo.android.sdk.bundle.DBProviderBundle
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.fts.provider.FTSProvider
import com.vallezo.android.sdk.replicator.note.db.CoverProvider
import com.vallezo.android.sdk.replicator.note.db.ExcerptCollectionProvider
import com.vallezo.android.sdk.replicator.note.db.LinkProvider
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.NoteShapeProvider
import com.vallezo.android.sdk.replicator.note.db.PBDocRecordProvider
import com.vallezo.android.sdk.replicator.note.db.PBUserRecordProvider
import com.vallezo.android.sdk.replicator.note.db.ResourceProvider
import com.vallezo.android.sdk.replicator.note.db.TemplateProvider
import com.vallezo.android.sdk.replicator.note.db.VirtualModelProvider
import com.vallezo.android.sdk.replicator.note.db.purgeDocPageTag
import com.vallezo.android.sdk.replicator.note.db.purgeNoteList

import java.util.Collections

/**
 * Resolves provider infos for one user and one document. Cover, excerpt, PB user record and
 * template providers use the user data store, and notes use the user note tree. The rest are per
 * document.
 */
class NoteProviderHolder(private var dbProviderBundle: DBProviderBundle,
                         private var userId: String,
                         var documentUniqueId: String) {

    private val userNoteTreeProviderInfo: Lazy<ProviderInfo> = lazy {
        ProviderInfoUtils.getUserNoteTreeProviderInfo(userId)
    }

    private val userDataProviderInfo: Lazy<ProviderInfo> = lazy {
        ProviderInfoUtils.getUserDataProviderInfo(userId)
    }

    /**
     * Each info is computed once, on first use. Changing documentUniqueId afterwards does not move
     * an already resolved doc info.
     */
    private val docDataProviderInfo: Lazy<ProviderInfo> = lazy {
        ProviderInfoUtils.getDocDataProviderInfo(userId, documentUniqueId)
    }

    private val docPBProviderInfo: Lazy<ProviderInfo> = lazy {
        ProviderInfoUtils.getDocPBRecordProviderInfo(userId, documentUniqueId)
    }

    fun getUserDataProviderInfo(): ProviderInfo {
        return userDataProviderInfo.value
    }

    fun getUserNoteTreeProviderInfo(): ProviderInfo {
        return userNoteTreeProviderInfo.value
    }

    /**
     * Closes only the two per-document holders and leaves the user-level holders open. Calling
     * this resolves both doc infos if they were not yet used.
     */
    fun closeDocProvider() {
        dbProviderBundle.closeCouchHolder(getDocDataProviderInfo())
        dbProviderBundle.closeCouchHolder(getDocPBProviderInfo())
    }

    fun getCoverProvider(): CoverProvider {
        return dbProviderBundle.getCoverProvider(getUserDataProviderInfo())
    }

    fun getDocDataProviderInfo(): ProviderInfo {
        return docDataProviderInfo.value
    }

    fun getDocPBProviderInfo(): ProviderInfo {
        return docPBProviderInfo.value
    }

    fun getExcerptCollectionProvider(): ExcerptCollectionProvider {
        return dbProviderBundle.getExcerptCollectionProvider(getUserDataProviderInfo())
    }

    fun getNoteFtsProvider(): FTSProvider {
        return dbProviderBundle.getNoteFTSProvider(getDocDataProviderInfo())
    }

    fun getNoteLinkProvider(): LinkProvider {
        return dbProviderBundle.getNoteLinkProvider(getDocDataProviderInfo())
    }

    fun getNoteProvider(): NoteProvider {
        return dbProviderBundle.getNoteProvider(getUserNoteTreeProviderInfo())
    }

    fun getNoteResourceProvider(): ResourceProvider {
        return dbProviderBundle.getNoteResourceProvider(getDocDataProviderInfo())
    }

    fun getNoteShapeProvider(): NoteShapeProvider {
        return dbProviderBundle.getNoteShapeProvider(getDocDataProviderInfo())
    }

    fun getPbDocRecordProvider(): PBDocRecordProvider {
        return dbProviderBundle.getPBDocRecordProvider(getDocPBProviderInfo())
    }

    fun getPbUserRecordProvider(): PBUserRecordProvider {
        return dbProviderBundle.getPBUserRecordProvider(getUserDataProviderInfo())
    }

    fun getTemplateProvider(): TemplateProvider {
        return dbProviderBundle.getTemplateProvider(getUserDataProviderInfo())
    }

    fun getVirtualModelProvider(): VirtualModelProvider {
        return dbProviderBundle.getVirtualModelProvider(getDocDataProviderInfo())
    }

    /**
     * Shapes, resources, links and PB records are cleared by documentId within the stores of
     * documentUniqueId. The virtual model store is cleared whole, with no id filter. Page tags are
     * purged before the note list.
     */
    fun purgeDocData(documentId: String) {
        getNoteShapeProvider().deleteDocShapes(documentId)
        getNoteResourceProvider().clear(documentId)
        getNoteLinkProvider().clear(documentId)
        getPbDocRecordProvider().clear(documentId)
        getVirtualModelProvider().clear()
        getNoteProvider().purgeDocPageTag(documentId)
        getNoteProvider().purgeNoteList(Collections.singletonList(documentId))
    }

    companion object {
        /**
         * Leaves every provider open, so the caller must close the document holders or use
         * withOnce instead.
         */
        fun <T> with(dbProviderBundle: DBProviderBundle = KSyncBundle.getDbProviderBundle(),
                     userId: String = AccountDataBundle.getSyncUserId(),
                     documentId: String,
                     action: (holder: NoteProviderHolder) -> T): T {
            return NoteProviderHolder(dbProviderBundle, userId, documentId).run {
                action(this)
            }
        }

        // Runs the action and always closes the document providers afterwards
        fun <T> withOnce(dbProviderBundle: DBProviderBundle = KSyncBundle.getDbProviderBundle(),
                         userId: String = AccountDataBundle.getSyncUserId(),
                         documentId: String,
                         action: (holder: NoteProviderHolder) -> T): T {
            return with(dbProviderBundle, userId, documentId) {
                try {
                    action(it)
                } finally {
                    // Runs even when the action throws, and that exception then propagates. An
                    // exception thrown here replaces it.
                    it.closeDocProvider()
                }
            }
        }
    }
}
