/*
 * Tracks per-document replication across three collections: pending, running and waiting. It also
 * keeps sets of finished and closing document ids, and derives progress from them. Documents enter
 * as pending through addPendingDoc and become running through ensureDocReplicator, which reuses a
 * waiting replicator or asks the subclass to create one. They can be parked back to waiting with
 * addWaitingDocReplicator and leave running through finishReplicator, which records them as
 * finished. The observable helpers switch onto the manager's single-thread scheduler before
 * touching the plain linked maps, and start and close register and unregister the manager on the
 * tree replicator's event bus.
 */
package com.vallezo.android.sdk.replicator.replicator

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.data.couchbase.bean.merge
import com.vallezo.android.sdk.replicator.bean.PendingDocReplicators
import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.replicator.action.ScheduleNextDocReplicatorAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function
import kotlin.math.floor

abstract class ReplicatorManager {

    // documents currently being replicated
    val runningDocReplicators = linkedMapOf<String, DocReplicator>()

    // waiting to replicate
    val waitingDocReplicators = linkedMapOf<String, DocReplicator>()

    // pending doc replicators
    val pendingDocReplicators = PendingDocReplicators()

    /**
     * Ids recorded by finishReplicator; they feed the progress numerator and are cleared only by
     * checkClearFinishMapDocId once no replicator is pending, running or waiting.
     */
    val finishedDocIds = linkedSetOf<String>()
    val closingDocIds = linkedSetOf<String>()

    /**
     * One dedicated thread; observeOn exposes its scheduler so that map access from the observable
     * chains happens on that single thread.
     */
    val scheduler = RxScheduler.newSingleThreadManager()

    /**
     * Accumulates start requests through mergeStartReplicatorBean until detachStartReplicatorBean
     * hands it off.
     */
    var startBean: StartReplicatorBean? = null

    abstract val treeReplicator: BaseReplicator

    open val isSyncEnabled = true

    abstract fun createDocReplicator(replicatorInfo: ReplicatorInfo): DocReplicator

    /**
     * The default passes the info through unchanged.
     */
    open fun addCommitPoint(replicatorInfo: ReplicatorInfo): Observable<ReplicatorInfo> {
        return Observable.just<ReplicatorInfo>(replicatorInfo)
    }

    // Currently a no-op; called before accessing the replicator collections.
    fun checkState() {
    }

    fun addClosingDocId(documentId: String): Unit {
        closingDocIds.add(documentId)
    }

    fun addPendingDoc(startReplicatorBean: StartReplicatorBean): ReplicatorManager {
        // A null or empty id list is a no-op, so finished ids are not cleared either.
        if (isNullOrEmpty(startReplicatorBean.syncDocIdList)) {
            return this
        }
        // Runs before adding, so a batch that starts on an idle manager counts progress from zero
        // instead of keeping the previous batch's finished ids.
        checkClearFinishMapDocId()
        startReplicatorBean.syncDocIdList.forEach {
            // The third argument is 1 for ids absent from libraryDocIdList and 0 for ids listed
            // there.
            pendingDocReplicators.addReplicator(
                it,
                startReplicatorBean.triggerSource,
                if (!startReplicatorBean.libraryDocIdList.contains(it)) 1 else 0
            ).setUserId(treeReplicator.cbUserId)
        }
        return this
    }

    open fun postProgress(): ReplicatorManager {
        return this
    }

    fun addWaitingDocReplicator(replicatorInfo: ReplicatorInfo): ReplicatorManager {
        moveReplicator(runningDocReplicators, waitingDocReplicators, replicatorInfo)
        return this
    }

    /**
     * Does nothing if the destination already holds the id, leaving the source entry in place, or
     * if the source has no replicator for it; an existing destination entry is never overwritten.
     */
    fun moveReplicator(srcMap: MutableMap<String, DocReplicator>, dstMap: MutableMap<String, DocReplicator>, replicatorInfo: ReplicatorInfo): Unit {
        val documentId = replicatorInfo.documentId
        if (dstMap.containsKey(documentId)) {
            return
        }
        val replicator = srcMap.remove(documentId) ?: return
        dstMap[replicatorInfo.documentId] = replicator
    }

    fun getTotalReplicatorCount(): Int =
        pendingDocReplicators.size + runningDocReplicators.size + waitingDocReplicators.size

    fun checkClearFinishMapDocId(): Unit {
        if (getTotalReplicatorCount() == 0) {
            finishedDocIds.clear()
        }
    }

    /**
     * Clears only the running map; clearQueue also clears waiting and pending,
     * clearSyncReplicators clears pending and running but keeps waiting, and none of them touch
     * finishedDocIds.
     */
    fun clearDocReplicator(): ReplicatorManager {
        checkState()
        runningDocReplicators.clear()
        return this
    }

    fun clearQueue(): ReplicatorManager {
        checkState()
        waitingDocReplicators.clear()
        pendingDocReplicators.clear()
        runningDocReplicators.clear()
        return this
    }

    fun clearSyncReplicators(): ReplicatorManager {
        pendingDocReplicators.clear()
        runningDocReplicators.clear()
        return this
    }

    fun close(): Unit {
        this.treeReplicator.eventBusHolder.unRegister(this)
    }

    fun createObservable(): Observable<ReplicatorManager> {
        return Observable.just<ReplicatorManager>(this).observeOn(observeOn)
    }

    /**
     * Returns the accumulated bean and resets the field, so the next merge starts from a fresh
     * bean.
     */
    fun detachStartReplicatorBean(): StartReplicatorBean? {
        return this.startBean.also {
            this.startBean = null
        }
    }

    fun ensureDocReplicator(documentId: String): DocReplicator {
        return ensureDocReplicator(
            ReplicatorInfo.create(documentId).setUserId(treeReplicator.cbUserId)
        )
    }

    /**
     * Looks in running first and returns that replicator untouched; otherwise it takes the waiting
     * one out of its map, or creates a new one, puts it in running and calls reset() on it.
     */
    fun ensureDocReplicator(replicatorInfo: ReplicatorInfo): DocReplicator {
        val documentId = replicatorInfo.documentId
        runningDocReplicators.get(documentId)?.let {
            return it
        }
        return waitingDocReplicators.remove(documentId).let {
            it ?: createDocReplicator(replicatorInfo)
        }.apply {
            runningDocReplicators[documentId] = this
            reset()
        }
    }

    /**
     * Resolves the replicator on the manager's thread, then flattens it into the replicator's own
     * observable; the WithoutPost variant differs only in calling createObservableWithoutPost.
     */
    fun ensureReplicatorObservable(docId: String): Observable<DocReplicator> {
        return Observable.just<ReplicatorManager>(this).observeOn(observeOn).map<DocReplicator>(object : Function<ReplicatorManager, DocReplicator> {
            override fun apply(it: ReplicatorManager): DocReplicator {
                return ensureDocReplicator(docId)
            }
        }).flatMap<DocReplicator>(DocReplicatorToObservableMapper)
    }

    fun ensureReplicatorObservableWithoutPost(docId: String): Observable<DocReplicator> {
        return Observable.just<ReplicatorManager>(this).observeOn(observeOn).map<DocReplicator>(object : Function<ReplicatorManager, DocReplicator> {
            override fun apply(it: ReplicatorManager): DocReplicator {
                return ensureDocReplicator(docId)
            }
        }).flatMap<DocReplicator>(DocReplicatorToObservableWithoutPostMapper)
    }

    /**
     * The id is marked finished even when no running replicator was stored for it.
     */
    fun finishReplicator(replicatorInfo: ReplicatorInfo): Unit {
        checkState()
        val documentId = replicatorInfo.documentId
        runningDocReplicators.remove(documentId)
        finishedDocIds.safeAdd(documentId)
    }

    open fun onAllDocsSyncFinished() {

    }

    val observeOn: Scheduler
        get() = scheduler.observeOn

    /**
     * Builds a new list, running before waiting, so later map changes do not alter the returned
     * collection.
     */
    val openDocReplicatorList: Collection<DocReplicator>
        get() {
        checkState()
        return mutableListOf<DocReplicator>().apply {
            addAll(runningDocReplicators.values)
            addAll(waitingDocReplicators.values)
        }
    }

    /**
     * Example: with 2 pending, 1 running and 0 waiting, total is 3; with 1 finished, 1 / (3 + 1) *
     * 100 = 25. When nothing is left it returns -1 rather than 100, even if finishedDocIds is
     * non-empty.
     */
    val progress: Int
        get() {
            val total = getTotalReplicatorCount()
            if (total == 0) {
                return -1
            }
            val finished = finishedDocIds.size
            val percentage = (finished.toFloat() / (total + finished) * 100)
            return floor(percentage).toInt()
        }

    /**
     * Concatenates entries with no separator, as in "a:(S1)b:(S2)", in map insertion order.
     */
    val runningDocInfo: String
        get() {
            if (isNullOrEmpty(runningDocReplicators)) {
                return ""
            }
            return StringBuilder().apply {
                runningDocReplicators.forEach { entry ->
                    append(entry.key)
                    append(":(")
                    append(entry.value.replicatorInfo.syncStatus.toString())
                    append(")")
                }
            }.toString()
        }

    fun getRunningDocReplicator(documentId: String): DocReplicator? {
        checkState()
        return runningDocReplicators.get(documentId)
    }

    /**
     * Returns the live values view, which changes as the running map changes.
     */
    fun getRunningDocReplicatorList(): Collection<DocReplicator> {
        checkState()
        return runningDocReplicators.values
    }

    /**
     * Both map properties expose the live mutable maps under a read-only type.
     */
    val runningDocReplicatorMap: Map<String, DocReplicator>
        get() {
        return runningDocReplicators
    }

    val waitingDocReplicatorMap: Map<String, DocReplicator>
        get() {
        return waitingDocReplicators
    }

    fun isClosingDocId(documentId: String): Boolean {
        return closingDocIds.contains(documentId)
    }

    fun isRunningDocReplicator(documentId: String): Boolean {
        return runningDocReplicators.containsKey(documentId)
    }

    fun isRunningOrWaitingDocReplicator(documentId: String): Boolean {
        return runningDocReplicators.containsKey(documentId) || waitingDocReplicators.containsKey(
            documentId
        )
    }

    /**
     * Creates an empty bean on first use, then merges each incoming bean into it.
     */
    fun mergeStartReplicatorBean(replicatorBean: StartReplicatorBean) {
        if (this.startBean == null) {
            this.startBean = StartReplicatorBean()
        }
        this.startBean?.let {
            merge(it, replicatorBean)
        }
    }

    /**
     * Failure bookkeeping is delegated to the pending collection; the running map is left
     * unchanged here.
     */
    fun onReplicateFail(replicatorInfo: ReplicatorInfo): Unit {
        checkState()
        pendingDocReplicators.onReplicateFail(replicatorInfo.documentId, replicatorInfo)
    }

    fun removeClosingDocId(documentId: String): Unit {
        closingDocIds.remove(documentId)
    }

    fun scheduleNextReplicator() {
        ScheduleNextDocReplicatorAction(this).execute()
    }

    fun start() {
        this.treeReplicator.eventBusHolder.register(this)
    }

    /**
     * Defers scheduling of the next replicator by one second through a timer.
     */
    fun timerScheduleWaitingReplicator() {
        RxTimerUtil.timer(1_000L, object : RxTimerUtil.TimerObserver() {
            override fun onNext(aLong: Long) {
                scheduleNextReplicator()
            }
        })
    }

    /**
     * Stateless singleton mappers used by the flatMap calls above.
     */
    private object DocReplicatorToObservableMapper : Function<DocReplicator, ObservableSource<out DocReplicator>> {
        override fun apply(obj: DocReplicator): ObservableSource<out DocReplicator> {
            return obj.createObservable()
        }
    }

    private object DocReplicatorToObservableWithoutPostMapper : Function<DocReplicator, ObservableSource<out DocReplicator>> {
        override fun apply(obj: DocReplicator): ObservableSource<out DocReplicator> {
            return obj.createObservableWithoutPost()
        }
    }
}
