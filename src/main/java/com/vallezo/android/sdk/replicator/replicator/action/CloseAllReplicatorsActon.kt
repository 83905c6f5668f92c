/*
 * Closes all replicators by building a CloseNoteReplicatorAction and flattening its stream. Each
 * of its emissions is mapped back to this action.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.replicator.note.action.CloseNoteReplicatorAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class CloseAllReplicatorsActon : BaseSyncAction<CloseAllReplicatorsActon>() {

    override fun create(): Observable<CloseAllReplicatorsActon> {
        return Observable.just(this)
                .flatMap(CloseNoteReplicatorFunction)
                .map { this }
    }

    /**
     * The input is ignored, and a fresh CloseNoteReplicatorAction is built per call, so every
     * subscription to create() closes again.
     */
    object CloseNoteReplicatorFunction : Function<CloseAllReplicatorsActon, ObservableSource<out CloseNoteReplicatorAction>> {
        override fun apply(t: CloseAllReplicatorsActon) = CloseNoteReplicatorAction().build()
    }
}
