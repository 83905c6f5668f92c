/*
 * Process-wide cache of replicators, keyed by user id or by message arguments, with one lazily
 * built single-thread scheduler. Callers get the current user's note manager directly, or through
 * getCurNoteRepManagerObservable, which does the lookup on that scheduler. Entries stay cached
 * until clearNoteReplicatorManager empties the note map.
 */
package com.vallezo.android.sdk.replicator.replicator

import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.ReplicatorArgs
import com.vallezo.android.sdk.replicator.message.MessageReplicateArgs
import com.vallezo.android.sdk.replicator.message.MessageReplicator
import com.vallezo.android.sdk.replicator.note.NoteReplicatorManager
import com.vallezo.android.sdk.replicator.note.NoteTreeReplicator
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.LinkedHashMap

object ReplicatorBundle {
    private val rxScheduler: RxScheduler by lazy { RxScheduler.newSingleThreadManager() }

    /**
     * Keyed by sync user id; LinkedHashMap keeps insertion order, which getNoteReplicatorManagers
     * passes on to its list.
     */
    private val noteReplicatorManagers: MutableMap<String, NoteReplicatorManager> = LinkedHashMap()

    private val replicatorManagers: MutableMap<String, ReplicatorManager> = LinkedHashMap()

    private val secondaryReplicatorManagers: MutableMap<String, ReplicatorManager> = LinkedHashMap()

    private val tertiaryReplicatorManagers: MutableMap<String, ReplicatorManager> = LinkedHashMap()

    private val baseReplicators: MutableMap<String, BaseReplicator> = LinkedHashMap()

    private val secondaryBaseReplicators: MutableMap<String, BaseReplicator> = LinkedHashMap()

    private val messageReplicators: MutableMap<String, MessageReplicator> = LinkedHashMap()

    val observeOn: Scheduler
        get() = rxSchedulerValue.observeOn

    val rxSchedulerValue: RxScheduler
        get() = rxScheduler

    val syncUserId: String
        get() = AccountDataBundle.syncUserId

    /**
     * Reads syncUserId once and builds a manager only when none is cached. The first call for user
     * a creates and stores one, and later calls return that same instance. Switching to user b
     * adds a second entry while a's entry stays.
     */
    fun getCurrentNoteReplicatorManager(): NoteReplicatorManager {
        val userId = syncUserId
        var manager = getNoteReplicatorManager(userId)
        if (manager == null) {
            manager = NoteReplicatorManager(NoteTreeReplicator(KSyncBundle.getDbProviderBundle(), ReplicatorArgs(userId)))
            noteReplicatorManagers[userId] = manager
        }
        return manager
    }

    fun clearNoteReplicatorManager(): ReplicatorBundle {
        noteReplicatorManagers.clear()
        return this
    }

    fun createObservable(): Observable<ReplicatorBundle> {
        return Observable.just(this).observeOn(observeOn)
    }

    /**
     * The map lookup and any manager creation run on the bundle's scheduler thread, not on the
     * subscriber's.
     */
    fun getCurNoteRepManagerObservable(): Observable<NoteReplicatorManager> {
        return createObservable()
                .map { getCurrentNoteReplicatorManager() }
    }

    /**
     * The first args seen for a cacheKey decide the replicator; later args with the same key get
     * that instance even if their other fields differ. By the return the key is always present.
     */
    fun getMessageReplicator(args: MessageReplicateArgs): MessageReplicator {
        val key = args.cacheKey
        if (!messageReplicators.containsKey(key)) {
            messageReplicators[key] = MessageReplicator(args)
        }
        return messageReplicators[key]!!
    }

    fun getNoteReplicatorManager(userId: String): NoteReplicatorManager? = noteReplicatorManagers[userId]

    /**
     * Returns a new list, so later changes to the cache do not alter it.
     */
    fun getNoteReplicatorManagers(): List<ReplicatorManager> {
        return noteReplicatorManagers.values.toList()
    }
}
