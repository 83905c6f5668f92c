/*
 * Stops doc replication for the current reader replicator manager. The work is handed to
 * StopDocReplicatorAction, whose built Observable is merged in with flatMap. Its result is then
 * replaced with this action, so callers always get this action type back.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.vallezo.android.sdk.reader.db.replicator.ReaderReplicatorManager
import com.vallezo.android.sdk.replicator.replicator.action.StopDocReplicatorAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class StopReaderDocReplicatorAction : BaseReaderSyncAction<StopReaderDocReplicatorAction>() {

    override fun create(): Observable<StopReaderDocReplicatorAction> {
        return getCurReaderRepManagerObservable().flatMap(DocReplicatorStopMapper.instance).map { this }
    }

    /**
     * The mapper keeps no state, so the one shared instance in its companion object is reused for
     * every call.
     */
    private class DocReplicatorStopMapper : Function<ReaderReplicatorManager, ObservableSource<out StopDocReplicatorAction>> {

        private fun buildStopDocReplicator(o: ReaderReplicatorManager): ObservableSource<out StopDocReplicatorAction> {
            return StopDocReplicatorAction(o).build()
        }

        override fun apply(t: ReaderReplicatorManager): ObservableSource<out StopDocReplicatorAction> {
            return buildStopDocReplicator(t)
        }

        companion object {
            val instance = DocReplicatorStopMapper()
        }

    }
}
