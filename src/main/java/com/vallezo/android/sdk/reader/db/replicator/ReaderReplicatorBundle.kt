/*
 * Keeps one ReaderReplicatorManager per sync user id in a shared map. It creates the current
 * user's manager on first access, built from a ReaderTreeReplicator over the reader database
 * providers. Observables built here emit the bundle itself on the single-thread scheduler, so
 * mapping to the current manager happens after the observeOn switch.
 */
package com.vallezo.android.sdk.reader.db.replicator

import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.replicator.bean.ReplicatorArgs
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function

object ReaderReplicatorBundle {

    /**
     * Created on first use of rxScheduler, so no scheduler exists until something asks for one.
     */
    private val rxSchedulerLazy = lazy {
        RxScheduler.newSingleThreadManager()
    }

    /**
     * Plain mutable map with no locking; entries leave it only through the two clear methods
     * below.
     */
    private val managerMap = mutableMapOf<String, ReaderReplicatorManager>()

    val rxScheduler: RxScheduler
        get() = rxSchedulerLazy.value

    val syncUserId: String
        get() = AccountDataBundle.getSyncUserId()

    /**
     * Reads the sync user id once, so lookup and insert use the same key even if the account
     * changes meanwhile.
     */
    val currentReaderReplicatorManager: ReaderReplicatorManager
        get() {
            val userId = syncUserId
            return getReaderReplicatorManager(userId)
                    ?: ReaderReplicatorManager(ReaderTreeReplicator(ReaderDBBundle.getInstance().providerBundle, ReplicatorArgs(userId))).also {
                        managerMap.put(userId, it)
                    }
        }

    /**
     * Drops the managers without closing them, unlike closeNoteReplicatorManager; returns the
     * bundle.
     */
    fun clearReaderReplicatorManager() = also {
        managerMap.clear()
    }

    /**
     * Closes each manager before emptying the map, then returns the bundle.
     */
    fun closeNoteReplicatorManager() = also {
        managerMap.forEach {
            it.value.close()
        }
        managerMap.clear()
    }

    fun curReaderRepManagerObservable(): Observable<ReaderReplicatorManager> = createObservable().map(CurrentManagerMapper)

    val readerReplicatorManagers: List<ReplicatorManager>
        get() = managerMap.values.toList()

    val observeOn: Scheduler
        get() = rxScheduler.observeOn

    fun createObservable(): Observable<ReaderReplicatorBundle> = Observable.just(this).observeOn(observeOn)

    fun getReaderReplicatorManager(userId: String): ReaderReplicatorManager? = managerMap[userId]

    object CurrentManagerMapper : Function<ReaderReplicatorBundle, ReaderReplicatorManager> {
        override fun apply(t: ReaderReplicatorBundle) = t.currentReaderReplicatorManager
    }
}
