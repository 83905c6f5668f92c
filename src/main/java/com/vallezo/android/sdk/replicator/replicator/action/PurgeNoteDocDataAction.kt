/*
 * Purges one note document from the cloud and from the device. When the device is online and
 * signed in, it refreshes cluster info and lists the OSS objects under the user's document
 * directory. It deletes those objects in batches, deletes the Couchbase record and drops the id
 * from the disabled-sync set. After that, and in every case where the cloud part is skipped, the
 * local document directory is deleted. A blank documentId is filtered out, so nothing runs and no
 * item is emitted.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.oss.GetListObjectBean
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.data.common.path.CommonPaths
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.action.BaseNoteSyncAction
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils
import io.reactivex.rxjava3.core.Observable

class PurgeNoteDocDataAction(private val documentId: String) : BaseNoteSyncAction<PurgeNoteDocDataAction>() {

    override fun create(): Observable<PurgeNoteDocDataAction> {
        return getCurNoteRepManagerObservable()
                .filter { documentId.isNotBlank() }
                .flatMap { purgeCloudDocs(it) }
                .flatMap { purgeLocalFiles() }
    }

    // Cloud data is only purged when online and signed in.
    private fun purgeCloudDocs(replicatorManager: ReplicatorManager): Observable<PurgeNoteDocDataAction> {
        if (!NetworkUtils.isNetworkConnected(ResManager.appContext)) {
            return Observable.just(this)
        }
        if (!AccountDataBundle.isAlreadyLogin()) {
            return Observable.just(this)
        }

        return replicatorManager.createObservable()
                .flatMap { updateClusterInfoObservable() }
                .flatMap { listOssObjects() }
                .flatMap { purgeOssSummaries(it) }
                .takeLast(1)
                .flatMap { replicatorManager.treeReplicator.createBaseObservable() }
                .map { deleteCouchRecord(it) }
    }

    private fun purgeLocalFiles(): Observable<PurgeNoteDocDataAction> {
        return getCurNoteRepManagerObservable()
                .map { deleteLocalDocDir() }
    }

    private fun deleteLocalDocDir(): PurgeNoteDocDataAction {
        Paths.deleteDirectory(CommonPaths.appDocDir(documentId))
        return this
    }

    private fun deleteCouchRecord(treeReplicator: BaseReplicator): PurgeNoteDocDataAction {
        // The record is deleted first, and the id is then removed from the replicator's
        // disabled-sync ids.
        CouchHolder.CouchDataProvider.deleteListById(treeReplicator.ensureCouchDb(), listOf(documentId))
        treeReplicator.removeDisabledSyncDocId(documentId)
        return this
    }

    private fun purgeOssSummaries(summaries: MutableList<OSSObjectSummary>): Observable<PurgeNoteDocDataAction> {
        val ossFileKey = mutableListOf<String>()
        summaries.forEach {
            ossFileKey.add(it.key)
        }
        // If the listing returns no summaries, the action is emitted directly and no delete
        // request is made.
        if (ossFileKey.isEmpty()) {
            return Observable.just(this)
        }

        return deleteOssFiles(ossFileKey)
    }

    // Keys are deleted in batches of 1000.
    private fun deleteOssFiles(ossFileKey: MutableList<String>): Observable<PurgeNoteDocDataAction> {
        if (ossFileKey.isEmpty()) {
            return Observable.just(this)
        }
        KSyncLogUtils.d(PurgeNoteDocDataAction::class.java, "$documentId delete oss file key count: ${ossFileKey.size}")

        // For example, 2,500 keys give batches of 1,000, 1,000 and 500, which means three
        // deleteMultipleObject calls. flatMap does not keep them in order, and each result maps to
        // this.
        return Observable.fromIterable(ossFileKey)
                .buffer(1000)
                .flatMap { getRxOssManager(clusterInfo!!).deleteMultipleObject(it, false) }
                .map { this }
    }

    private fun getRxOssManager(clusterInfo: ClusterInfo): RxOSSManager {
        return KSyncBundle.getRxOSSManager(clusterInfo)
    }

    private fun listOssObjects(): Observable<MutableList<OSSObjectSummary>> {
        // The prefix is built from the sync user id and the document id, so only this document's
        // objects are listed. maxKeys caps the request at 1,000 keys.
        val getListBean = GetListObjectBean(
                prefix = OssPaths.ossPathString(
                        OssPaths.ossDocDirPath(AccountDataBundle.getSyncUserId(), documentId)
                ),
                maxKeys = 1000
        )

        return getRxOssManager(clusterInfo!!).getObjectList(getListBean)
    }
}
