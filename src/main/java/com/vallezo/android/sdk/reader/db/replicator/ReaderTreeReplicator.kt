package com.vallezo.android.sdk.reader.db.replicator

import com.couchbase.lite.Document
import com.couchbase.lite.DocumentFlag
import com.couchbase.lite.ReplicationFilter
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.data.common.sync.MMKVBackup
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.db.ReaderDBProviderBundle
import com.vallezo.android.sdk.reader.db.replicator.action.CloseReaderTreeReplicatorAction
import com.vallezo.android.sdk.reader.db.replicator.action.HandlePullReaderDataAction
import com.vallezo.android.sdk.reader.db.replicator.action.HandlePushReaderDataAction
import com.vallezo.android.sdk.reader.db.replicator.action.HandleReaderTreeSyncErrorAction
import com.vallezo.android.sdk.reader.db.replicator.utils.ReaderSyncConfig
import com.vallezo.android.sdk.replicator.bean.ReplicatorArgs
import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import com.vallezo.android.sdk.replicator.replicator.action.PrepareSyncAction
import com.vallezo.android.sdk.replicator.utils.CouchDocumentUtils
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.EnumSet
import com.vallezo.android.sdk.reader.db.replicator.utils.CouchDocumentUtils as ReaderCouchDocumentUtils

class ReaderTreeReplicator(val providerBundle: ReaderDBProviderBundle, replicatorArgs: ReplicatorArgs) : BaseReplicator(replicatorArgs) {

    /**
     * Push and pull share one filter, so a document is replicated in both directions or in
     * neither. Only the channel named by dbId is synced.
     */
    init {
        pushFilter = ReplicationFilter { currentDocument, flagSet ->
            shouldSyncDocument(currentDocument, flagSet)
        }
        pullFilter = ReplicationFilter { currentDocument, flagSet ->
            shouldSyncDocument(currentDocument, flagSet)
        }
        syncChannels = listOf(dbId)
    }

    override fun closeCouchHolder() {
        providerBundle.closeCouchHolder(providerInfo)
    }

    override fun createCouchHolder(): CouchHolder {
        return providerBundle.getReaderTreeCouchHolder(providerInfo)
    }

    fun createObservable(): Observable<ReaderTreeReplicator> = Observable.just(this).observeOn(observeOn)

    override val couchName get() = "READER_TREE"

    /**
     * Built from the user id and "READER_LIBRARY", so it differs from the couch name.
     */
    override val dbId get() = CouchUtils.dbFullName(userId, "READER_LIBRARY")

    override val providerInfo get() = ReaderDBProviderBundle.getReaderProviderInfo(userId)


    /**
     * After each sync change, this records the sync time, handles pulled ids and then pushed ids,
     * handles any error, and broadcasts the replicator info last.
     */
    override fun onSyncChangeFinished() {
        saveLastSyncTime()
        handlePullData()
        handlePushData()
        handleReplicatorError()
        sendReplicatorInfoBroadcast()
    }

    fun handleReplicatorError() {
        // Nothing to do when the replicator has no error. An invalid token also closes the tree
        // replicator and then prepares sync again.
        val replicatorError = ensureCouchDb().replicatorError() ?: return
        HandleReaderTreeSyncErrorAction(this).execute()
        if (replicatorError.isTokenInvalid) {
            CloseReaderTreeReplicatorAction(this).build()
                .flatMap(PrepareSyncMapper)
                .subscribe()
        }
    }

    fun handlePullData() {
        val pullUpdateDocIds = detachPullUpdateDocIdList()
        val pullDeleteDocIds = detachPullDeleteDocIdList()
        // Skips the action when neither list has ids.
        if (pullUpdateDocIds.isEmpty() && pullDeleteDocIds.isEmpty()) {
            return
        }
        HandlePullReaderDataAction(this).setPullUpdateDocIdList(pullUpdateDocIds)
            .setPullDeleteDocIdList(pullDeleteDocIds).execute()
    }

    fun handlePushData() {
        val documentIdList = detachPushUpdateDocIdList()
        if (documentIdList.isEmpty()) {
            return
        }
        HandlePushReaderDataAction(this, documentIdList).execute()
    }

    fun isEnabledSyncDoc(document: Document): Boolean {
        // Picks the id field by document kind: commit points use documentUniqueId, mode type 4
        // uses uniqueId, and user data uses documentId. Mode types 3 and 5 always sync. Any other
        // kind passes null to isEnabledSyncDocId.
        val id = when {
            CouchDocumentUtils.isCommitPoint(document) -> {
                document.getString("documentUniqueId")
            }
            ReaderCouchDocumentUtils.isDocByModeType(document, 4) -> {
                document.getString("uniqueId")
            }
            ReaderCouchDocumentUtils.isUserDataModeType(document) -> {
                document.getString("documentId")
            }
            ReaderCouchDocumentUtils.isDocByModeType(document, 3) || ReaderCouchDocumentUtils.isDocByModeType(document, 5) -> {
                return true
            }
            else -> {
                null
            }
        }
        return isEnabledSyncDocId(id)
    }

    fun shouldSyncDocument(document: Document, flagSet: EnumSet<DocumentFlag>): Boolean {
        // When the reader sync option is off, no document passes either filter.
        if (!ReaderSyncConfig.getReaderSyncOption().get()) {
            return false
        }
        // Documents whose sync is disabled are not replicated; disabled libraries (mode type 4) are logged
        if (!isEnabledSyncDoc(document)) {
            if (ReaderCouchDocumentUtils.isDocByModeType(document, 4)) {
                KSyncLogUtils.d(ReaderTreeReplicator::class.java, "disable sync library:" + ReaderCouchDocumentUtils.getNativeAbsolutePath(document))
            }
            return false
        }
        return true
    }

    fun saveLastSyncTime() {
        // The last sync time is stored only after a sync has happened. It is the current local
        // time in DATE_FORMAT_YYYYMMDD_HHMMSS.
        if (hasSynced()) {
            val cloudSyncLastTime = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS.format(Date())
            MMKVBackup.getCloudSyncLastTime().put(cloudSyncLastTime)
        }
    }

    object PrepareSyncMapper : Function<CloseReaderTreeReplicatorAction, ObservableSource<out PrepareSyncAction>> {
        override fun apply(it: CloseReaderTreeReplicatorAction) = PrepareSyncAction().build()
    }
}
