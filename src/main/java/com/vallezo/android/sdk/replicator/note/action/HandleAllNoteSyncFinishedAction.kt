/*
 * Runs after the note replicator manager's observable emits, and picks up a pending note tree
 * replication request, if one exists. The manager's pending start bean is detached into
 * `replicatorBean`, which the following step reads. With a bean, a note tree replicator action is
 * started and the action emits itself once that completes. Without one, it emits itself at once.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.replicator.note.NoteReplicatorManager
import io.reactivex.rxjava3.core.Observable

class HandleAllNoteSyncFinishedAction(private val replicatorManager: NoteReplicatorManager) : BaseNoteSyncAction<HandleAllNoteSyncFinishedAction>() {

    /**
     * Shared between the `map` and `flatMap` steps; it must be set in `detachReplicatorBean`
     * before `runNoteTreeReplicator` reads it.
     */
    private var replicatorBean: StartReplicatorBean? = null

    override fun create(): Observable<HandleAllNoteSyncFinishedAction> {
        return replicatorManager.createObservable()
                .map { return@map detachReplicatorBean() }
                .flatMap { runNoteTreeReplicator() }
    }

    private fun detachReplicatorBean(): HandleAllNoteSyncFinishedAction {
        replicatorBean = replicatorManager.detachStartReplicatorBean()
        return this
    }

    // Starts the pending note tree replication, if one was requested.
    private fun runNoteTreeReplicator(): Observable<HandleAllNoteSyncFinishedAction> {
        // A null bean means no tree replication was requested, so the action emits itself without
        // starting anything.
        val bean = replicatorBean ?: return Observable.just(this)
        return StartNoteTreeReplicatorAction(bean).build()
                .map { this }
    }
}
