/*
 * Closes one replicator inside its own base observable and then emits this action.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import io.reactivex.rxjava3.core.Observable

class CloseNoteTreeReplicatorAction(
    val replicator: BaseReplicator
) : BaseNoteSyncAction<CloseNoteTreeReplicatorAction>() {
    override fun create(): Observable<CloseNoteTreeReplicatorAction> {
        return replicator.createBaseObservable()
            .map { replicator.closeReplicator() }
            .map { this }
    }
}
