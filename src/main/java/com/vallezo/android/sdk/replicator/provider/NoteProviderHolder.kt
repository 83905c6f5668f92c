/*
 * Gives access to the note-related database providers of one user and one document. Four
 * ProviderInfo values pick the backing stores. User data backs the cover, excerpt, PB user record
 * and template providers. The user note tree backs the note provider. Document data backs the FTS,
 * link, resource, shape and virtual model providers, and the document PB record store backs the PB
 * document record provider. with builds a holder and runs an action; withOnce also closes the two
 * document-level stores afterwards.
 */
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

class NoteProviderHolder(private var dbProviderBundle: DBProviderBundle,
                         private var userId: String,
                         var documentUniqueId: String) {

    /**
     * Each ProviderInfo is computed at most once per holder, on first access. The document-based
     * ones capture documentUniqueId's value at that moment, so later assignments to that var do
     * not change which document stores are used.
     */
    private val userNoteTreeProviderInfoLazy: Lazy<ProviderInfo> = lazy {
        ProviderInfoUtils.getUserNoteTreeProviderInfo(userId)
    }

    private val userDataProviderInfoLazy: Lazy<ProviderInfo> = lazy {
        ProviderInfoUtils.getUserDataProviderInfo(userId)
    }

    private val docDataProviderInfoLazy: Lazy<ProviderInfo> = lazy {
        ProviderInfoUtils.getDocDataProviderInfo(userId, documentUniqueId)
    }

    private val docPBProviderInfoLazy: Lazy<ProviderInfo> = lazy {
        ProviderInfoUtils.getDocPBRecordProviderInfo(userId, documentUniqueId)
    }

    val userDataProviderInfo: ProviderInfo
        get() = userDataProviderInfoLazy.value

    val userNoteTreeProviderInfo: ProviderInfo
        get() = userNoteTreeProviderInfoLazy.value

    /**
     * Closes only the document data and document PB stores; the user-level stores are left open.
     * Reading the two infos here creates them if nothing used them before.
     */
    fun closeDocProvider() {
        dbProviderBundle.closeCouchHolder(docDataProviderInfo)
        dbProviderBundle.closeCouchHolder(docPBProviderInfo)
    }

    /**
     * Each provider getter asks dbProviderBundle again on every access, passing the matching
     * ProviderInfo.
     */
    val coverProvider: CoverProvider
        get() = dbProviderBundle.getCoverProvider(userDataProviderInfo)

    val docDataProviderInfo: ProviderInfo
        get() = docDataProviderInfoLazy.value

    val docPBProviderInfo: ProviderInfo
        get() = docPBProviderInfoLazy.value

    val excerptCollectionProvider: ExcerptCollectionProvider
        get() = dbProviderBundle.getExcerptCollectionProvider(userDataProviderInfo)

    val noteFtsProvider: FTSProvider
        get() = dbProviderBundle.getNoteFTSProvider(docDataProviderInfo)

    val noteLinkProvider: LinkProvider
        get() = dbProviderBundle.getNoteLinkProvider(docDataProviderInfo)

    val noteProvider: NoteProvider
        get() = dbProviderBundle.getNoteProvider(userNoteTreeProviderInfo)

    val noteResourceProvider: ResourceProvider
        get() = dbProviderBundle.getNoteResourceProvider(docDataProviderInfo)

    val noteShapeProvider: NoteShapeProvider
        get() = dbProviderBundle.getNoteShapeProvider(docDataProviderInfo)

    val pbDocRecordProvider: PBDocRecordProvider
        get() = dbProviderBundle.getPBDocRecordProvider(docPBProviderInfo)

    val pbUserRecordProvider: PBUserRecordProvider
        get() = dbProviderBundle.getPBUserRecordProvider(userDataProviderInfo)

    val templateProvider: TemplateProvider
        get() = dbProviderBundle.getTemplateProvider(userDataProviderInfo)

    val virtualModelProvider: VirtualModelProvider
        get() = dbProviderBundle.getVirtualModelProvider(docDataProviderInfo)

    /**
     * The documentId argument selects what is deleted, while the stores themselves were chosen by
     * documentUniqueId, so the two are expected to name the same document. Document-level data
     * goes first: shapes, resources, links, PB records, and then virtual models, which are cleared
     * without an id. Then the note tree's page tags and the note entry for the document are
     * removed.
     */
    fun purgeDocData(documentId: String) {
        noteShapeProvider.deleteDocShapes(documentId)
        noteResourceProvider.clear(documentId)
        noteLinkProvider.clear(documentId)
        pbDocRecordProvider.clear(documentId)
        virtualModelProvider.clear()
        noteProvider.purgeDocPageTag(documentId)
        noteProvider.purgeNoteList(Collections.singletonList(documentId))
    }

    companion object {
        /**
         * Builds a new holder for each call and returns the action's result; no store is closed
         * here.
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
                    // Runs after the action's value is computed and before it is returned, and
                    // also when the action throws.
                    it.closeDocProvider()
                }
            }
        }
    }
}
