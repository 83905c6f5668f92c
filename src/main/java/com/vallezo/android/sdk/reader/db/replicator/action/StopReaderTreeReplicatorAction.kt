/*
 * Stops the reader's tree replicator. Each replicator emitted by createTreeReplicatorObservable is
 * stopped through a shared mapper. The replicator returned by stopReplicator is then replaced with
 * this action.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.vallezo.android.sdk.reader.db.replicator.ReaderTreeReplicator
import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class StopReaderTreeReplicatorAction : BaseReaderSyncAction<StopReaderTreeReplicatorAction>() {


    override fun create(): Observable<StopReaderTreeReplicatorAction> {
        return createTreeReplicatorObservable().map(TreeReplicatorStopMapper.instance).map { this }
    }


    /**
     * This mapper runs synchronously in map, so any exception thrown by stopReplicator ends the
     * chain with onError.
     */
    private class TreeReplicatorStopMapper : Function<ReaderTreeReplicator, BaseReplicator> {

        private fun stopTreeReplicator(replicator: ReaderTreeReplicator): BaseReplicator {
            return replicator.stopReplicator()
        }

        override fun apply(t: ReaderTreeReplicator): BaseReplicator {
            return stopTreeReplicator(t)
        }

        companion object {
            val instance = TreeReplicatorStopMapper()

        }
    }
}
