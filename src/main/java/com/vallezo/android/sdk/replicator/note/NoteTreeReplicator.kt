/*
 * Drives replication of the note tree database. The constructor installs one filter shared by push
 * and pull. Each time a sync change finishes, the replicator records the sync time, hands the
 * pulled and pushed document IDs to separate actions, reacts to any replicator error and
 * broadcasts its state. Database access goes through a CouchHolder from the provider bundle, keyed
 * by a ProviderInfo built from the user ID and NOTE_TREE. Actions chain onto createObservable, so
 * their work runs on the observeOn scheduler.
 */
package com.vallezo.android.sdk.replicator.note

import com.couchbase.lite.Document
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.bundle.DBProviderBundle
import com.vallezo.android.sdk.data.common.sync.MMKVBackup
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.bean.ReplicatorError
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.bean.DataReplicatorInfo
import com.vallezo.android.sdk.replicator.bean.ReplicatorArgs
import com.vallezo.android.sdk.replicator.note.action.CloseNoteTreeReplicatorAction
import com.vallezo.android.sdk.replicator.note.action.HandleNoteTreeSyncErrorAction
import com.vallezo.android.sdk.replicator.note.action.HandlePushNoteTreeAction
import com.vallezo.android.sdk.replicator.note.action.StartPullNoteReplicatorAction
import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import com.vallezo.android.sdk.replicator.replicator.action.PrepareSyncAction
import com.vallezo.android.sdk.replicator.utils.CouchDocumentUtils

import io.reactivex.rxjava3.core.Observable

import java.util.Date

class NoteTreeReplicator(val providerBundle: DBProviderBundle,
                         replicatorArgs: ReplicatorArgs) : BaseReplicator(replicatorArgs) {

    /**
     * A separate replicator for note user data, built with the same event bus and user ID. It runs
     * only when startDataReplicator is called.
     */
    private val userDataReplicator: NoteUserDataReplicator

    init {
        // Push and pull use the same rule, so a document moves in either direction only when
        // isDocumentEnabledForSync accepts it.
        setPushFilter { document, _ -> isDocumentEnabledForSync(document) }
        setPullFilter { document, _ -> isDocumentEnabledForSync(document) }
        userDataReplicator = NoteUserDataReplicator(eventBusHolder, DataReplicatorInfo().also { it.userId = replicatorArgs.userId })
    }

    override val cbUserId: String
        get() = ensureCouchDb().userId.orEmpty()

    /**
     * The last sync time is written before any pull or push action starts.
     */
    override fun onSyncChangeFinished() {
        updateLastSyncTime()
        startPullNoteDocs()
        startPushNoteTrees()
        handleSyncError()
        sendReplicatorInfoBroadcast()
    }

    fun startDataReplicator() {
        userDataReplicator.startSync()
    }

    fun handleSyncError() {
        val error: ReplicatorError? = ensureCouchDb().replicatorError()
        if (error == null) {
            return
        }

        HandleNoteTreeSyncErrorAction(this).execute()
        // Only an invalid token tears the replicator down. Because of flatMap, PrepareSyncAction
        // is built only after the close emits.
        if (error.isTokenInvalid()) {
            CloseNoteTreeReplicatorAction(this).build()
                .flatMap { PrepareSyncAction().build() }
                .subscribe()
        }
    }

    /**
     * Commit points are judged by the document they refer to (documentUniqueId). Tag documents
     * pass if either their target documentId or their own ID is enabled. Every other document is
     * judged by its own ID.
     */
    fun isDocumentEnabledForSync(document: Document): Boolean {
        return if (CouchDocumentUtils.isCommitPoint(document)) {
            isEnabledSyncDocId(document.getString("documentUniqueId"))
        } else if (CouchDocumentUtils.isNoteTagDocument(document)) {
            isEnabledSyncDocId(document.getString("documentId")) || isEnabledSyncDocId(document.id)
        } else isEnabledSyncDocId(document.id)
    }

    fun startPullNoteDocs() {
        var needPullDocIds = detachPullUpdateDocIdList()
        val needDelPullDocIds = detachPullDeleteDocIdList()
        // The action runs when either list has entries, so it may receive one empty list.
        if (needPullDocIds.isEmpty() && needDelPullDocIds.isEmpty()) {
            return
        }

        // The action is given copies, so it works on its own lists.
        StartPullNoteReplicatorAction(this, ArrayList(needPullDocIds),
            ArrayList(needDelPullDocIds)).execute()
    }

    fun startPushNoteTrees() {
        val needPushDocIds = detachPushUpdateDocIdList()
        if (needPushDocIds.isEmpty()) {
            return
        }

        HandlePushNoteTreeAction(this, ArrayList(needPushDocIds)).execute()
    }

    fun updateLastSyncTime() {
        if (hasSynced()) {
            val currentTime = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS.format(Date())
            MMKVBackup.getCloudSyncLastTime().put(currentTime)
        }
    }

    override fun closeCouchHolder() {
        providerBundle.closeCouchHolder(providerInfo)
    }

    override fun createCouchHolder(): CouchHolder {
        return providerBundle.getNoteCouchHolder(providerInfo)
    }

    override val couchName: String
        get() = "NOTE_TREE"

    override val providerInfo: ProviderInfo
        get() = ProviderInfoUtils.getNoteProviderInfo(userId, couchName)

    fun createObservable(): Observable<NoteTreeReplicator> {
        return Observable.just(this)
            .observeOn(observeOn)
            .map { this }
    }
}
