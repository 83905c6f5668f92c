/*
 * Stops every doc replicator the manager reports as open, one after another. It then clears the
 * manager's sync replicators on its `observeOn` scheduler. `create` takes `openDocReplicatorList`
 * from the manager and hands it to `stopDocReplicators`. There, `DocReplicatorStopMapper` turns
 * each replicator into its own observable mapped through `stop()`. An empty list emits the action
 * at once and skips the clearing step.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.replicator.replicator.DocReplicator
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class StopDocReplicatorAction
/**
 * create StopDocReplicatorAction Object to stop replicator
 * @param replicatorManager replicator manager
 */
(replicatorManager: ReplicatorManager) :
    BaseReplicatorManagerAction<StopDocReplicatorAction>(replicatorManager) {

    /**
     * stop docReplicators
     * @param docReplicators DocReplicators
     * @return Observable
     */
    fun stopDocReplicators(docReplicators: Collection<DocReplicator>): Observable<StopDocReplicatorAction> {
        // With no replicators, `clearSyncReplicators` is not called at all.
        return if (docReplicators.isEmpty()) {
            Observable.just(this)
        } else {
            // `concatMap` subscribes to each stop observable only after the previous one
            // completes; `takeLast(1)` makes the clearing run once, after the last stop, not once
            // per replicator. An error in any stop ends the stream before the clearing.
            Observable.fromIterable(docReplicators)
                .concatMap(DocReplicatorStopMapper())
                .takeLast(1)
                .observeOn(replicatorManager.observeOn)
                .map { action: Unit ->
                    replicatorManager.clearSyncReplicators()
                }
                .map { manager: ReplicatorManager ->
                    this
                }
        }
    }

    override fun create(): Observable<StopDocReplicatorAction> {
        return createObservable()
            .map { manager: ReplicatorManager ->
                replicatorManager.openDocReplicatorList
            }
            .concatMap { docReplicators: Collection<DocReplicator> ->
                stopDocReplicators(
                    docReplicators
                )
            }
    }

    /**
     * doc replicator stop Mapper
     */
    class DocReplicatorStopMapper : Function<DocReplicator, ObservableSource<out Unit>> {

        /**
         * createStopObservable
         * @param docReplicator DocReplicator
         * @return Unit
         */
        fun createStopObservable(docReplicator: DocReplicator): ObservableSource<out Unit> {
            // The stop result is mapped to `Unit`, so downstream only learns that a stop finished.
            return docReplicator.createObservable().map(DocReplicatorStopper())
        }

        public override fun apply(t: DocReplicator): ObservableSource<out Unit> {
            return createStopObservable(t)
        }

        /**
         * doc replicator stopper
         */
        class DocReplicatorStopper : Function<DocReplicator, Unit> {

            /**
             * stop replicator
             * @param docReplicator DocReplicator
             */
            private fun stopReplicator(docReplicator: DocReplicator) {
                docReplicator.stop()
            }

            public override fun apply(t: DocReplicator) {
                return stopReplicator(t)
            }
        }
    }
}
