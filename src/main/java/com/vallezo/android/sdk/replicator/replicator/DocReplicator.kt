/*
 * Base for replicators that share one ReplicatorInfo. Each instance lazily builds its own
 * single-thread scheduler and event bus. Subclasses must supply start, closeReplicator and
 * tryCloseReplicator, while the other lifecycle hooks do nothing by default. createObservable
 * moves work onto that scheduler and brackets a subscription with request events, sent through
 * post to the instance's own bus.
 */
package com.vallezo.android.sdk.replicator.replicator

import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.bean.NoteDocSyncStatus
import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.event.ComparedSyncFileEvent
import com.vallezo.android.sdk.replicator.event.DocRequestEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class DocReplicator(val replicatorInfo: ReplicatorInfo) {

    /**
     * Built on first use, so an instance that is never observed never creates a scheduler; every
     * observable built here switches onto it.
     */
    val rxScheduler: RxScheduler by lazy { RxScheduler.newSingleThreadManager() }
    val eventBusHolder: EventBusHolder by lazy { EventBusHolder() }

    /**
     * Recomputed on each read from the user id in replicatorInfo and documentId, which subclasses
     * override, so it follows any change to either.
     */
    val dbId: String
        get() = CouchUtils.dbFullName(cbUserId, documentId)

    var debugLog = false

    val cbUserId: String? get() = replicatorInfo.userId

    open val documentId: String get() = ""

    val observeOn: Scheduler
        get() = rxScheduler.observeOn

    /**
     * A null argument returns early and posts nothing.
     */
    open fun post(o: Any?) {
        eventBusHolder.post(o ?: return)
    }

    fun postRequestFinished(requestId: String) {
        post(DocRequestEvent(requestId).setStatus(4))
    }

    val syncStatus: NoteDocSyncStatus
        get() = replicatorInfo.syncStatus

    open fun reset() {

    }

    @Throws(Exception::class)
    abstract fun start(): DocReplicator

    open fun stop() {

    }

    open fun waitReplicator() {

    }

    @Throws(Exception::class)
    open fun resumeReplicator(): DocReplicator {
        return this
    }

    open fun postDocSyncProgressImpl() {

    }

    /**
     * The id is drawn once per call, so the status 1 event on subscribe and the status 4 event on
     * error or completion carry the same id; subscribing twice to one returned observable reuses
     * that id.
     */
    fun createObservable(): Observable<DocReplicator> {
        val requestId = UUIDUtils.rawUUID()
        return Observable.just(this)
                .observeOn(observeOn)
                .doOnSubscribe {
                    post(DocRequestEvent(requestId)
                            .setStatus(1))
                }
                .doOnError {
                    postRequestFinished(requestId)
                }.doOnComplete {
                    postRequestFinished(requestId)
                }
    }

    fun createObservableWithoutPost(): Observable<DocReplicator> {
        return Observable.just(this).observeOn(observeOn)
    }

    @Throws(Exception::class)
    abstract fun closeReplicator(): DocReplicator

    @Throws(Exception::class)
    abstract fun tryCloseReplicator(): Boolean

    /**
     * Runs on the main thread and sets the cloud file status to 1 whatever the event holds, null
     * included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComparedSyncFileEvent(event: ComparedSyncFileEvent?) {
        syncStatus.setSyncCloudFileStatus(1)
    }

    fun loadEnableShapeIdList(offset: Int, limit: Int): List<String> {
        return mutableListOf()
    }

    @Throws(Exception::class)
    fun startUserDataReplicator(): Boolean {
        return false
    }
}
