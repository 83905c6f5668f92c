/*
 * Stops the manager's tree replicator. It maps the replicator's base observable through
 * `stopReplicator()` and then emits the action itself.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class StopTreeReplicatorAction(replicatorManager: ReplicatorManager) :
    BaseReplicatorManagerAction<StopTreeReplicatorAction>(replicatorManager) {

    override fun create(): Observable<StopTreeReplicatorAction> {
        return replicatorManager.treeReplicator.createBaseObservable()
            .map(TreeReplicatorStopper())
            .map { this }
    }

    class TreeReplicatorStopper : Function<BaseReplicator, BaseReplicator> {

        /**
         * stop TreeReplicator
         * @param baseReplicator BaseReplicator
         * @return the stopped BaseReplicator
         */
        fun stopTreeReplicator(baseReplicator: BaseReplicator): BaseReplicator {
            // Passes on whatever `stopReplicator()` returns; `create` then replaces it with the
            // action.
            return baseReplicator.stopReplicator()
        }

        public override fun apply(t: BaseReplicator): BaseReplicator {
            return stopTreeReplicator(t)
        }
    }
}
