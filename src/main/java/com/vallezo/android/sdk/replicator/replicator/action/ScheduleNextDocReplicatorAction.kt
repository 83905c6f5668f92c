/*
 * Closes the doc replicators that are marked as waiting to close, then starts pending doc
 * replicators so that at most three run at once. `create` drives this in order:
 * `collectWaitingCloseInfos` gathers the infos, `CloseFinishedDocReplicatorAction` closes them,
 * and `scheduleNextDocs` runs on the manager's `observeOn` scheduler. Without Wi-Fi, or when sync
 * is disabled, the manager's pending queue is cleared and nothing starts. When nothing is pending
 * or running, `finishSync` applies any flagged storage update and tells the manager that all docs
 * are finished.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils

import io.reactivex.rxjava3.core.Observable

import org.apache.commons.lang3.StringUtils

class ScheduleNextDocReplicatorAction
/**
 * create ScheduleNextDocReplicatorAction Object
 * @param replicatorManager Manager Object
 */
(replicatorManager: ReplicatorManager) : BaseReplicatorManagerAction<ScheduleNextDocReplicatorAction>(replicatorManager) {

    // The `flatMap` waits for the close action's emission before scheduling, so closed replicators
    // leave the running map before slots are counted; the `observeOn` puts `scheduleNextDocs` on
    // the manager's scheduler.
    public override fun create(): Observable<ScheduleNextDocReplicatorAction> {
        return createObservable()
            .map { manager: ReplicatorManager ->
                collectWaitingCloseInfos()
            }
            .flatMap { list: List<ReplicatorInfo> ->
                CloseFinishedDocReplicatorAction(replicatorManager)
                    .setReplicatorInfoList(list).create()
            }
            .observeOn(replicatorManager.observeOn)
            .map { action: CloseFinishedDocReplicatorAction? ->
                scheduleNextDocs()
            }
            .map { action: ScheduleNextDocReplicatorAction? ->
                this
            }
    }

    // Used on the early returns of `scheduleNextDocs`; the queue is cleared before progress is
    // posted.
    fun resetQueue() {
        replicatorManager.clearQueue()
        replicatorManager.postProgress()
    }

    /**
     * collect the infos of waiting doc replicators that are waiting to close
     * @return List<ReplicatorInfo>
     */
    fun collectWaitingCloseInfos(): List<ReplicatorInfo> {
        // Map keys are ignored; an empty result is still passed to the close action.
        val list: MutableList<ReplicatorInfo> = ArrayList()
        for ((_, value) in replicatorManager.waitingDocReplicatorMap.entries) {
            if (value.replicatorInfo.isWaitingClose) {
                list.add(value.replicatorInfo)
            }
        }
        return list
    }

    /**
     * finish Sync doc Process
     */
    fun finishSync() {
        /** update user Storage if possible  */
        updateUserStorageIfNeeded()

        KSyncLogUtils.d(replicatorManager.javaClass, "doc sync finish")
        replicatorManager.onAllDocsSyncFinished()
    }

    /**
     * schedule next doc replicators to sync
     * @return ScheduleNextDocReplicatorAction
     */
    fun scheduleNextDocs(): ScheduleNextDocReplicatorAction {
        // Checked before the sync-enabled flag, so without Wi-Fi the queue is cleared even when
        // sync is enabled, and `finishSync` is not reached.
        if (!NetworkUtils.isWifiConnected(ResManager.getAppContext())) {
            /**no wifi don't sync */
            resetQueue()
            return this
        }

        if (!replicatorManager.isSyncEnabled) {
            /** sync is disabled don't sync */
            resetQueue()
            KSyncLogUtils.d(ScheduleNextDocReplicatorAction::class.java, "have disable sync")
            return this
        }

        // Example: with 1 running the loop below may start 2; with 3 running `maxSyncCount` is 0
        // and the method returns after logging.
        val queue = replicatorManager.pendingDocReplicators
        val runningCount = replicatorManager.runningDocReplicatorMap.size
        val pendingCount = queue.size
        /** at most 3 doc replicators run at the same time */
        val maxSyncCount = 3 - runningCount

        // `finishSync` does not return; the method goes on, and with an empty queue the start loop
        // starts nothing.
        if (pendingCount <= 0 && runningCount <= 0) {
            finishSync()
        }

        KSyncLogUtils.d(replicatorManager.javaClass, "doc runningCount: " + runningCount + ", pendingCount: " + pendingCount
                + ", maxSyncCount:3")
        if (maxSyncCount <= 0) {
            return this
        }

        if (KSyncBundle.debugLog) {
            /** debugLog show running docs  */
            if (runningCount > 0) {
                val docIdList = replicatorManager.runningDocInfo
                KSyncLogUtils.d(ScheduleNextDocReplicatorAction::class.java, "running doc id list:$docIdList")
            }
        }

        /** report running docs that belong to another user than the sync user */
        for ((_, docReplicator) in replicatorManager.runningDocReplicatorMap.entries) {
            val docUserId = docReplicator.cbUserId
            if (StringUtils.isNotBlank(docUserId)) {
                if (!StringUtils.equals(AccountDataBundle.syncUserId, docUserId)) {
                    KSyncLogUtils.e(ScheduleNextDocReplicatorAction::class.java,
                        "error user note syncing current user: "
                                + AccountDataBundle.syncUserId + " note doc user: " + docUserId + " "
                                + docReplicator.replicatorInfo.toString())
                }
            }
        }

        /** maxSyncCount to sync pendingDocReplicator  */
        for (i in 0 until maxSyncCount) {
            if (queue.isEmpty()) {
                continue
            }

            val replicatorInfo = queue.nextReplicator(0) ?: continue

            // A doc that is already running is put back in the queue, tagged with the tree
            // replicator's user id, so no second replicator starts for it; it is retried on a
            // later call.
            if (replicatorManager.isRunningDocReplicator(replicatorInfo.documentId)) {
                queue.addReplicator(
                    replicatorInfo.documentId,
                    replicatorInfo.triggerSource,
                    replicatorInfo.docType
                ).userId = replicatorManager.treeReplicator.cbUserId
                continue
            }
            // The info is reset before `ensureDocReplicator` gets or builds the replicator that
            // `StartDocReplicatorAction` then starts.
            replicatorInfo.reset()
            val replicator = replicatorManager.ensureDocReplicator(replicatorInfo)

            StartDocReplicatorAction(replicatorManager, replicator).execute()
        }

        return this
    }

    // Example: with both flags true this calls `updateUserStorage(true)` and leaves both false; if
    // the update flag is false, nothing runs and the recalculate flag keeps its value.
    fun updateUserStorageIfNeeded() {
        val ksyncBundle = KSyncBundle
        if (!ksyncBundle.isNeedUpdateUserStorage) {
            return
        }

        ksyncBundle.isNeedUpdateUserStorage = false
        ksyncBundle.updateUserStorage(ksyncBundle.isNeedRecalculateUserStorage)

        ksyncBundle.isNeedRecalculateUserStorage = false
    }

}
