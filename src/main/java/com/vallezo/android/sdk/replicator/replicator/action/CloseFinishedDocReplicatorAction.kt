/*
 * Closes the per-document replicators for a supplied list of replicator infos one at a time,
 * records a commit point for each, and posts progress once at the end. create feeds the list
 * through closeAndCommit in order. tryCloseDocReplicator marks a document id as closing on the
 * manager before closing it, and finishClose clears that mark, so a document already being closed
 * passes through unchanged. setReplicatorInfoList must be called before create; otherwise the
 * action emits itself straight away.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import io.reactivex.rxjava3.core.Observable

class CloseFinishedDocReplicatorAction(replicatorManager: ReplicatorManager) : BaseReplicatorManagerAction<CloseFinishedDocReplicatorAction>(replicatorManager) {

    private var replicatorInfoList: List<ReplicatorInfo>? = null
    private var success = true

    override fun create(): Observable<CloseFinishedDocReplicatorAction> {
        // A null or empty list emits the action immediately, without posting progress.
        if (replicatorInfoList.isNullOrEmpty()) {
            return Observable.just(this)
        }
        return Observable
                .fromIterable(replicatorInfoList!!)
                .observeOn(replicatorManager.observeOn)
                .concatMap { closeAndCommit(it) }
                .takeLast(1)
                .observeOn(replicatorManager.observeOn)
                .map { replicatorManager.postProgress() }
                .map { this }
    }

    fun closeAndCommit(info: ReplicatorInfo): Observable<ReplicatorInfo> {
        return tryCloseDocReplicator(info)
                .flatMap { replicatorManager.addCommitPoint(info) }
    }

    fun tryCloseDocReplicator(info: ReplicatorInfo): Observable<ReplicatorInfo> {
        val docId = info.documentId

        // Documents with no running or waiting replicator, or already marked closing, skip the
        // close but still get a commit point in closeAndCommit.
        if (!replicatorManager.isRunningOrWaitingDocReplicator(docId) || replicatorManager.isClosingDocId(docId)) {
            return Observable.just(info)
        }
        // The mark is set before the asynchronous close, so a second call for the same id returns
        // early; finishClose removes it.
        replicatorManager.addClosingDocId(docId)
        return replicatorManager.ensureReplicatorObservableWithoutPost(docId)
                .map { it.tryCloseReplicator() }
                .observeOn(replicatorManager.observeOn)
                .map { closeSuccess -> finishClose(info, closeSuccess) }
                .map { info }
    }

    fun finishClose(info: ReplicatorInfo, closedSuccess: Boolean): CloseFinishedDocReplicatorAction {
        // A shape error is reported as a failure whether or not the close succeeded. Only a
        // successful close finishes the replicator.
        if (info.syncStatus.isShapeReplicatorError) {
            replicatorManager.onReplicateFail(info)
        }
        if (closedSuccess) {
            replicatorManager.finishReplicator(info)
        }
        replicatorManager.removeClosingDocId(info.documentId)
        return this
    }

    fun setReplicatorInfoList(replicatorInfoList: List<ReplicatorInfo>?): CloseFinishedDocReplicatorAction {
        this.replicatorInfoList = replicatorInfoList
        return this
    }

    fun setSuccess(success: Boolean): CloseFinishedDocReplicatorAction {
        this.success = success
        return this
    }
}
