/*
 * Base class for reader sync actions that supplies observables over the current reader replicator
 * manager and its tree replicator. getTreeReplicatorObservable maps the current manager to its
 * treeReplicator, and createTreeReplicatorObservable flat-maps that through the replicator's own
 * createObservable, so subclasses receive whatever that observable emits. All three getters are
 * open, letting subclasses swap the source.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.vallezo.android.sdk.reader.db.replicator.ReaderReplicatorBundle
import com.vallezo.android.sdk.reader.db.replicator.ReaderReplicatorManager
import com.vallezo.android.sdk.reader.db.replicator.ReaderTreeReplicator
import com.vallezo.android.sdk.replicator.replicator.action.BaseSyncAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

abstract class BaseReaderSyncAction<T> : BaseSyncAction<T>() {

    open fun createTreeReplicatorObservable(): Observable<ReaderTreeReplicator> {
        return getTreeReplicatorObservable().flatMap(ObservableFromTreeReplicator)
    }

    open fun getCurReaderRepManagerObservable(): Observable<ReaderReplicatorManager> {
        return ReaderReplicatorBundle.curReaderRepManagerObservable()
    }

    /**
     * Reads ReaderReplicatorBundle directly rather than through getCurReaderRepManagerObservable,
     * so overriding that getter does not change this source.
     */
    open fun getTreeReplicatorObservable(): Observable<ReaderTreeReplicator> {
        return ReaderReplicatorBundle.curReaderRepManagerObservable().map(TreeReplicatorFromManager)
    }

    private object ObservableFromTreeReplicator : Function<ReaderTreeReplicator, Observable<ReaderTreeReplicator>> {
        override fun apply(replicator: ReaderTreeReplicator): Observable<ReaderTreeReplicator> =
                replicator.createObservable()
    }

    private object TreeReplicatorFromManager : Function<ReaderReplicatorManager, ReaderTreeReplicator> {
        override fun apply(readerReplicatorManager: ReaderReplicatorManager): ReaderTreeReplicator {
            return readerReplicatorManager.treeReplicator
        }
    }
}
