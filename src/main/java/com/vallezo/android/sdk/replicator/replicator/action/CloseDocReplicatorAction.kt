/*
 * Closes every doc replicator in the manager's open list, one at a time. create() reads the list
 * and emits this action at once when the list is empty. Otherwise the replicators are streamed in
 * iteration order, and each one is closed through its own observable before the next one starts.
 * Only the final close is reported, as this action.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.replicator.replicator.DocReplicator
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class CloseDocReplicatorAction(replicatorManager: ReplicatorManager)
    : BaseReplicatorManagerAction<CloseDocReplicatorAction>(replicatorManager) {
    override fun create(): Observable<CloseDocReplicatorAction> {
        return createObservable()
                .map { getOpenReplicators(it) }
                .flatMap { closeReplicators(it) }
    }

    /**
     * The empty check is needed because takeLast(1) over zero items completes without emitting,
     * which would leave subscribers with no action.
     */
    fun closeReplicators(replicators: Collection<DocReplicator>): Observable<CloseDocReplicatorAction> {
        return if (replicators.isEmpty()) {
            Observable.just(this)
        } else {
            closeReplicatorsInOrder(replicators)
        }
    }

    /**
     * concatMap keeps the closes sequential. takeLast(1) turns, for example, three close emissions
     * into a single emission of this action.
     */
    fun closeReplicatorsInOrder(replicators: Collection<DocReplicator>): Observable<CloseDocReplicatorAction> {
        return createObservable()
                .concatMap(EmitReplicatorsFunction(replicators))
                .concatMap(CloseEachReplicatorFunction)
                .takeLast(1)
                .map { this }
    }

    fun getOpenReplicators(manager: ReplicatorManager): Collection<DocReplicator> {
        return manager.openDocReplicatorList
    }

    /**
     * The received manager is ignored; this only turns the fixed collection into a stream.
     */
    class EmitReplicatorsFunction(private val replicators: Collection<DocReplicator>)
        : Function<ReplicatorManager, ObservableSource<out DocReplicator>> {
        override fun apply(t: ReplicatorManager): ObservableSource<out DocReplicator> {
            return Observable.fromIterable(replicators)
        }
    }

    object CloseEachReplicatorFunction : Function<DocReplicator, ObservableSource<out DocReplicator>> {
        override fun apply(o: DocReplicator): ObservableSource<out DocReplicator> {
            return o.createObservable().map(CloseReplicatorFunction)
        }

        object CloseReplicatorFunction : Function<DocReplicator, DocReplicator> {
            override fun apply(t: DocReplicator) = t.closeReplicator()
        }
    }
}
