/*
 * Wraps one lazily created CouchHolder and its Couchbase Lite replicator. It applies the stored
 * replication type, filters and conflict resolver when the holder is created, then starts
 * replication against the sync gateway. Document-replication and replicator-change callbacks are
 * moved onto one single-thread scheduler. There, pushed, pulled and deleted document ids build up
 * in lists that callers drain with the detach methods. When a change reports a finished status,
 * the subclass hook runs and a failed sync is retried, at most three times in a row and at least
 * three seconds apart. closeReplicator drops the holder, so the next call that needs it builds a
 * freshly configured one.
 */
package com.vallezo.android.sdk.replicator.replicator

import com.couchbase.lite.Collection
import com.couchbase.lite.Conflict
import com.couchbase.lite.ConflictResolver
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Database
import com.couchbase.lite.Document
import com.couchbase.lite.DocumentReplication
import com.couchbase.lite.ReplicationFilter
import com.couchbase.lite.ReplicatorChange
import com.couchbase.lite.ReplicatorChangeListener
import com.couchbase.lite.ReplicatorType
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.bean.ReplicatorError
import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.data.couchbase.bean.SyncGateway
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.ReplicatorArgs
import com.vallezo.android.sdk.replicator.bean.ReplicatorBean
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Date
import java.util.Collections
import java.util.HashMap

import kotlin.math.min

/**
 * Subclasses supply the couch name, the holder factory, the close logic, providerInfo and the hook
 * run when a sync finishes.
 */
abstract class BaseReplicator(replicatorArgs: ReplicatorArgs) {
    /**
     * Every scheduled callback is mapped on this scheduler's observeOn thread, so the collect and
     * change steps run one at a time in arrival order.
     */
    private val rxScheduler: RxScheduler by lazy {
        RxScheduler.newSingleThreadManager()
    }

    val eventBusHolder: EventBusHolder by lazy {
        EventBusHolder()
    }

    /**
     * Filled on the scheduler thread by the collect methods and emptied by the matching detach
     * method; the update and delete lists skip ids already present.
     */
    val pullUpdateDocIdList: MutableList<String> = mutableListOf()
    val pushUpdateDocIdList: MutableList<String> = mutableListOf()
    val pullDeleteDocIdList: MutableList<String> = mutableListOf()
    private val pushErrorDocIdList: MutableList<String> = mutableListOf()

    /**
     * Ids excluded from sync on top of the holder's own check; the synchronized wrapper serializes
     * add, remove and contains calls made from different threads.
     */
    private val disabledSyncDocIds = Collections.synchronizedSet<String>(LinkedHashSet())
    /**
     * Number of retries since the last error-free finish or reset; lastRetryTime is epoch millis,
     * and 0 means no retry yet.
     */
    private var retryCount = 0
    private var lastRetryTime = 0L
    /**
     * These settings are read only in createConfiguredCouchHolder, so changes after the holder
     * exists take effect only once it is closed and recreated.
     */
    private var pushFilter: ReplicationFilter? = null
    private var pullFilter: ReplicationFilter? = null

    private var replicatorType: ReplicatorType = ReplicatorType.PUSH_AND_PULL
    private var conflictResolver: ConflictResolver? = null

    private var continuous: Boolean = false
    private var retryWhenError: Boolean = true
    var isPushed: Boolean = false
    private var enableLog: Boolean = false
    var isLoadedDisabledSyncDocId = false
    private var db: CouchHolder? = null
    val collectionName: String = replicatorArgs.collectionName
    var userId: String = replicatorArgs.userId

    companion object {
        /**
         * Minimum spacing between retries, in milliseconds.
         */
        private const val UPDATE_INTERVAL: Long = 3 * 1000
    }

    abstract val couchName: String

    abstract fun createCouchHolder(): CouchHolder

    abstract val providerInfo: ProviderInfo

    fun getCouchHolder(): CouchHolder? = db

    open fun ensureCollection(): Collection {
        val name = collectionName
        val collection = ensureCouchDb().ensureCollection(name)
        return collection
    }

    fun ensureCollectionRequireNonNull(): Collection = ensureCouchDb().ensureCollectionRequireNonNull(collectionName)

    /**
     * Empty string when no holder exists yet or the holder has no userId; dbId is built from this
     * value.
     */
    open val cbUserId: String
        get() {
        if (db?.userId != null) {
            return db!!.userId!!
        }
        return ""
    }

    /**
     * Creates the holder on first use and returns the same instance until closeReplicator sets db
     * back to null.
     */
    fun ensureCouchDb(): CouchHolder {
        if (db == null) {
            db = createConfiguredCouchHolder()
        }
        return db!!
    }

    fun ensureDB(): Database = ensureCouchDb().ensureDB()

    fun getCount(): Long = ensureCouchDb().count


    open val dbId: String get() = CouchUtils.dbFullName(cbUserId, couchName)

    fun isSyncEnabled(): Boolean {
        return true
    }

    /**
     * Runs on the scheduler thread: it logs the batch, then routes it by direction; returning this
     * lets it serve as the map step.
     */
    private fun processDocumentReplication(replication: DocumentReplication): BaseReplicator {
        ensureCouchDb().printDocumentReplicationLog(replication)
        if (replication.isPush) {
            collectPushDocIds(replication)
        } else {
            collectPullDocIds(replication)
        }
        return this
    }

    /**
     * Emits this replicator once on the single-thread scheduler, so any map chained onto it runs
     * on that thread.
     */
    open fun createBaseObservable(): Observable<BaseReplicator> {
        return Observable.just<BaseReplicator>(this)
            .observeOn(observeOn)
    }

    val observeOn: Scheduler get() = rxScheduler.observeOn

    /**
     * Moves work off the listener thread so list updates happen in order on the scheduler thread.
     */
    private fun scheduleDocumentReplication(replication: DocumentReplication) {
        createBaseObservable().map { processDocumentReplication(replication) }
            .subscribe()
    }

    /**
     * Ids that pass the validity check are added once; every document carrying an error is also
     * recorded in the error list. isPushed is set even for an empty batch, and then the subclass
     * hook runs.
     */
    private fun collectPushDocIds(replication: DocumentReplication) {
        replication.documents.forEach {
            if (CouchUtils.checkReplicatedDocumentValid(replication, it)) {
                if (!pushUpdateDocIdList.contains(it.id)) {
                    pushUpdateDocIdList.add(it.id)
                }
            }
            if (it.error != null) {
                pushErrorDocIdList.add(it.id)
            }
            KSyncLogUtils.d(javaClass, "push doc id: ${it.id}")
        }
        KSyncLogUtils.i(javaClass, "push doc count: ${replication.documents.getSize()}")
        isPushed = true
        onPushedDocument(replication)
    }

    open fun onPushedDocument(replication: DocumentReplication) {
    }

    /**
     * A deleted document goes to the delete list; whether it also reaches the update list depends
     * only on checkReplicatedDocumentValid.
     */
    private fun collectPullDocIds(replication: DocumentReplication) {
        replication.documents.forEach {
            if (CouchUtils.checkReplicatedDocumentValid(replication, it)) {
                if (!pullUpdateDocIdList.contains(it.id)) {
                    pullUpdateDocIdList.add(it.id)
                }
            }
            if (CouchUtils.isDeleteDocument(it) && !pullDeleteDocIdList.contains(it.id)) {
                pullDeleteDocIdList.add(it.id)
            }
        }
        KSyncLogUtils.i(javaClass, "pull doc count: ${replication.documents.getSize()}")
        onPulledDocument(replication)
    }

    open fun onPulledDocument(replication: DocumentReplication) {
    }

    /**
     * onSyncChanged runs even after the holder was closed; the rest is skipped then, because
     * ensureCouchDb would otherwise create a new holder.
     */
    private fun processReplicatorChange(change: ReplicatorChange): BaseReplicator {
        onSyncChanged(change)
        if (db == null) {
            return this
        }
        ensureCouchDb().printChangeLog(change)
        if (ensureCouchDb().isSyncFinished(change.status)) {
            onSyncChangeFinished()
            scheduleRetryOnError(change)
        }
        return this
    }

    fun onSyncChanged(change: ReplicatorChange) {
    }

    private fun scheduleReplicatorChange(change: ReplicatorChange) {
        createBaseObservable().map { processReplicatorChange(change) }
            .subscribe()
    }

    abstract fun onSyncChangeFinished()

    /**
     * One observer is reused so RxTimerUtil.cancel can stop a pending retry; each tick calls
     * retryReplicator.
     */
    private fun ensureRetryTimerObserver(): RxTimerUtil.TimerObserver {
        if (retryTimerObserver == null) {
            retryTimerObserver = object : RxTimerUtil.TimerObserver() {
                override fun onNext(aLong: Long) {
                    retryReplicator()
                }
            }
        }
        return retryTimerObserver!!
    }

    /**
     * The chained setters return the holder, so the configured instance is what ensureCouchDb
     * stores.
     */
    fun createConfiguredCouchHolder(): CouchHolder {
        return createCouchHolder()
            .setReplicatorType(replicatorType)
            .setContinuous(continuous)
            .setPushFilter(pushFilter)
            .setPullFilter(pullFilter)
            .setConflictResolver(conflictResolver)
    }

    /**
     * Only this setter and the filter setters return this for chaining.
     */
    fun setConflictResolver(conflictResolver: ConflictResolver?): BaseReplicator {
        this.conflictResolver = conflictResolver
        return this
    }

    fun setContinuous(continuous: Boolean) {
        this.continuous = continuous
    }

    fun setEnableLog(enableLog: Boolean) {
        this.enableLog = enableLog
    }

    fun setRetryWhenError(retry: Boolean) {
        retryWhenError = retry
    }

    fun setReplicatorType(type: ReplicatorType) {
        replicatorType = type
    }

    /**
     * The gateway is re-read on every call, retries included, so a changed gateway is picked up.
     * The result is whatever the holder's startReplicator reports.
     */
    fun startReplicator(args: StartReplicatorBean? = null): Boolean {
        ensureCouchDb().syncGateway = getSyncGateway()
        registerListeners()
        return ensureCouchDb().startReplicator(args)
    }

    open fun getSyncGateway(): SyncGateway? = KSyncBundle.getSyncGateway()

    /**
     * The guard keeps restarts and retries from attaching a second pair of listeners, which would
     * process each callback twice.
     */
    fun registerListeners() {
        if (ensureCouchDb().hasReplicationListener()) {
            return
        }
        ensureCouchDb().addDocumentReplicationListener { scheduleDocumentReplication(it) }
        ensureCouchDb().addChangeListener(ReplicatorChangeListener { scheduleReplicatorChange(it) })
    }

    /**
     * Picks the revision with the newer "updatedAt"; the remote one wins on a tie.
     */
    fun handleConflictResolver(conflict: Conflict): Document? {
        if (conflict.remoteDocument == null && conflict.localDocument == null) {
            return null
        }
        if (conflict.remoteDocument != null && conflict.localDocument == null) {
            return conflict.remoteDocument
        }
        if (conflict.remoteDocument == null && conflict.localDocument != null) {
            return conflict.localDocument
        }
        // Example: remote 5000, local 7000 keeps the local revision.
        val remoteTime = conflict.remoteDocument!!.getLong("updatedAt")
        val localTime = conflict.localDocument!!.getLong("updatedAt")
        KSyncLogUtils.d(javaClass, "handleConflictResolver local time:" + DateTimeUtil.formatDate(Date(localTime)) + "，remote time: " + DateTimeUtil.formatDate(Date(remoteTime)))
        return if (remoteTime >= localTime) conflict.remoteDocument else conflict.localDocument
    }

    /**
     * Reports false without creating a holder, unlike getReplicatorStatus, which creates one
     * through ensureCouchDb.
     */
    val isSyncError: Boolean
        get() {
        if (db != null) {
            return db!!.isSyncError()
        }
        return false
    }

    fun getReplicatorStatus(): Int {
        return ensureCouchDb().replicatorStatus
    }

    /**
     * Restores the full retry budget and cancels any timer still waiting to retry.
     */
    private fun resetRetryState() {
        retryCount = 0
        lastRetryTime = 0
        RxTimerUtil.cancel(retryTimerObserver)
    }

    private var retryTimerObserver: RxTimerUtil.TimerObserver? = null

    // Retries up to 3 times after a failed sync, at least UPDATE_INTERVAL apart.
    private fun scheduleRetryOnError(change: ReplicatorChange) {
        if (!retryWhenError) {
            return
        }
        // A finish without error resets the count, so the three-retry limit applies to each run of
        // consecutive failures.
        if (change.status?.error == null) {
            resetRetryState()
            return
        }
        // Once three retries are used, nothing is retried until an error-free finish or
        // closeReplicator resets the state.
        if (retryCount >= 3) {
            return
        }
        // Elapsed time since the last retry, capped at the interval. Example: lastRetryTime 0
        // gives a huge gap, so delay is 3000 and the retry runs at once. If the last retry was
        // 1200 ms ago, delay is 1200 and the timer waits 1800 ms.
        val delay = min(UPDATE_INTERVAL, System.currentTimeMillis() - lastRetryTime)
        if (delay >= UPDATE_INTERVAL) {
            retryReplicator()
        } else {
            // Cancels first so at most one delayed retry is pending.
            RxTimerUtil.cancel(retryTimerObserver)
            RxTimerUtil.timer(UPDATE_INTERVAL - delay, ensureRetryTimerObserver())
        }
    }

    /**
     * The count and timestamp update after startReplicator returns, and the next failure is timed
     * from that moment.
     */
    private fun retryReplicator() {
        startReplicator()
        retryCount++
        lastRetryTime = System.currentTimeMillis()
        KSyncLogUtils.e(javaClass, javaClass.simpleName + " retry : " + retryCount)
    }

    /**
     * Leaves the holder, the id lists and the retry state untouched; it does nothing when no
     * holder exists.
     */
    fun stopReplicator(): BaseReplicator {
        if (db != null) {
            db!!.stopReplicator()
        }
        return this
    }

    abstract fun closeCouchHolder()

    /**
     * Drops the holder and clears the disabled ids, so they must be loaded again through
     * setDisabledSyncDocIdMap. It also cancels any pending retry; the collected doc id lists are
     * kept.
     */
    fun closeReplicator(): BaseReplicator {
        if (db == null) {
            return this
        }
        isLoadedDisabledSyncDocId = false
        closeCouchHolder()
        db = null
        disabledSyncDocIds.clear()
        resetRetryState()
        return this
    }

    /**
     * Both clear and delete create a holder first if none is open.
     */
    @Throws(Exception::class)
    fun clear(): Boolean {
        return CouchHolder.CouchDataProvider.clear(ensureCouchDb())
    }

    @Throws(CouchbaseLiteException::class)
    fun delete() {
        CouchHolder.CouchDataProvider.delete(ensureCouchDb())
    }

    fun getSyncChannels(): List<String> = ensureCouchDb().getSyncChannels()

    fun setSyncChannels(channels: List<String>): BaseReplicator {
        ensureCouchDb().setSyncChannels(channels)
        return this
    }

    /**
     * A gateway error replaces any holder error with code 100 while keeping the status.
     */
    val replicatorBean: ReplicatorBean
        get() {
            val bean = ReplicatorBean()
            if (db == null) {
                // 9: no couch holder has been opened yet
                bean.setStatus(9)
            } else {
                db?.let {
                    bean.setStatus(it.replicatorStatus)
                        .setError(db!!.replicatorError())
                }
            }
            val syncGateway = getSyncGateway()
            if (syncGateway != null && syncGateway.isInValid()) {
                // 100: the sync gateway is not usable
                bean.setError(
                    ReplicatorError()
                        .setCode(100)
                        .setMessage(getSyncGateway()?.error)
                )
            }
            return bean
        }

    fun sendReplicatorInfoBroadcast() {
        if (db == null) {
            return
        }
        val map: MutableMap<String, ReplicatorBean> = HashMap()
        map.put(couchName, replicatorBean)
    }

    /**
     * Returns a snapshot and clears the source, so ids collected afterwards start a fresh list;
     * the other detach methods work the same way.
     */
    fun detachErrorPushDocIdList(): List<String> {
        val temp = mutableListOf<String>()
        temp.addAll(pushErrorDocIdList)
        pushErrorDocIdList.clear()
        return temp
    }

    fun detachPushUpdateDocIdList(): List<String> {
        val temp = mutableListOf<String>()
        temp.addAll(pushUpdateDocIdList)
        pushUpdateDocIdList.clear()
        return temp
    }

    fun detachPullUpdateDocIdList(): List<String> {
        val temp = mutableListOf<String>()
        temp.addAll(pullUpdateDocIdList)
        pullUpdateDocIdList.clear()
        return temp
    }

    fun detachPullDeleteDocIdList(): List<String> {
        val temp = mutableListOf<String>()
        temp.addAll(pullDeleteDocIdList)
        pullDeleteDocIdList.clear()
        return temp
    }

    /**
     * A null argument is ignored instead of posted.
     */
    fun post(any: Any?) {
        eventBusHolder.post(any ?: return)
    }

    /**
     * False when no holder exists, when the id is in the disabled set, or when the holder rejects
     * it.
     */
    fun isEnabledSyncDocId(documentId: String?): Boolean {
        return documentId !in disabledSyncDocIds && db?.isEnabledSyncDocId(documentId) == true
    }

    fun isSyncIdle(): Boolean {
        return ensureCouchDb().isSyncIdle()
    }

    /**
     * Counts only pending update and delete ids; push errors don't count.
     */
    fun hasSynced(): Boolean = pushUpdateDocIdList.isNotEmpty() || pullUpdateDocIdList.isNotEmpty() || pullDeleteDocIdList.isNotEmpty()


    fun addDisabledSyncDocId(documentId: String) {
        disabledSyncDocIds.add(documentId)
    }

    fun removeDisabledSyncDocId(documentId: String) {
        disabledSyncDocIds.remove(documentId)
    }

    fun hasReplicator(): Boolean {
        if (db != null) {
            return db!!.hasReplicator()
        }
        return false
    }

    fun setPushFilter(filter: ReplicationFilter?): BaseReplicator {
        pushFilter = filter
        return this
    }

    fun setPullFilter(pullFilter: ReplicationFilter?): BaseReplicator {
        this.pullFilter = pullFilter
        return this
    }

    /**
     * Adds to the existing set rather than replacing it, and marks the disabled ids as loaded.
     */
    fun setDisabledSyncDocIdMap(map: Set<String>?): BaseReplicator {
        disabledSyncDocIds.addAll(map!!)
        isLoadedDisabledSyncDocId = true
        return this
    }
}
