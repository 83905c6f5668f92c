/*
 * Starts the reader replicator manager, then starts the reader's tree replicator with this
 * action's bean. The manager is started in a doOnNext on the upstream scheduler. Next the chain
 * switches to the tree replicator's scheduler, and there TreeReplicatorLauncher passes the bean to
 * the tree replicator. Callers receive this action once both steps have run.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.reader.db.replicator.ReaderReplicatorManager
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

class StartReaderTreeReplicatorAction(val startReplicatorBean: StartReplicatorBean) : BaseReaderSyncAction<StartReaderTreeReplicatorAction>() {

    override fun create(): Observable<StartReaderTreeReplicatorAction> {
        return getCurReaderRepManagerObservable().flatMap { start(it) }
    }

    /**
     * Because TreeReplicatorStarter runs before observeOn, the manager is already started when the
     * launcher runs on the tree replicator's scheduler.
     */
    private fun start(replicatorManager: ReaderReplicatorManager): Observable<StartReaderTreeReplicatorAction> {
        return replicatorManager.createObservable().
                doOnNext(TreeReplicatorStarter).
                observeOn(replicatorManager.treeReplicator.observeOn).
                doOnNext(TreeReplicatorLauncher(replicatorManager, this)).
                map { this }
    }

    private object TreeReplicatorStarter : Consumer<ReplicatorManager> {

        private fun startReplicator(replicatorManager: ReplicatorManager) {
            replicatorManager.start()
        }

        override fun accept(t: ReplicatorManager) {
            startReplicator(t)
        }

    }

    /**
     * The ReplicatorManager emitted upstream is ignored here. The launcher works on the tree
     * replicator of the manager it was built with and passes it this action's bean.
     */
    class TreeReplicatorLauncher(private val manager: ReaderReplicatorManager,
                                 private val action: StartReaderTreeReplicatorAction) : Consumer<ReplicatorManager> {

        private fun startTreeReplicator(replicatorManager: ReplicatorManager) {
            manager.treeReplicator.startReplicator(action.startReplicatorBean)
        }

        override fun accept(t: ReplicatorManager) {
            startTreeReplicator(t)
        }
    }

}
