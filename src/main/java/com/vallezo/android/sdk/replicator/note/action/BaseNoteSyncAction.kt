/*
 * Base for note sync actions. It adds a way to reach the current note replicator manager through
 * ReplicatorBundle, which subclasses may override to supply another source.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.replicator.note.NoteReplicatorManager
import com.vallezo.android.sdk.replicator.replicator.ReplicatorBundle
import com.vallezo.android.sdk.replicator.replicator.action.BaseSyncAction

import io.reactivex.rxjava3.core.Observable

abstract class BaseNoteSyncAction<T> : BaseSyncAction<T>() {
    open fun getCurNoteRepManagerObservable(): Observable<NoteReplicatorManager> {
        return ReplicatorBundle.getCurNoteRepManagerObservable()
    }
}
