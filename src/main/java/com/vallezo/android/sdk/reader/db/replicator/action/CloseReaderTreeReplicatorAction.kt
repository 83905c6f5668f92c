/*
 * Closes the given replicator inside its own base observable and then emits this action, so a
 * close can be chained with other sync steps.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import io.reactivex.rxjava3.core.Observable

class CloseReaderTreeReplicatorAction(val replicator: BaseReplicator) : BaseReaderSyncAction<CloseReaderTreeReplicatorAction>(){

    override fun create(): Observable<CloseReaderTreeReplicatorAction> {
        return replicator.createBaseObservable()
                .map {
                    replicator.closeReplicator()
                }
                .map {
                    this
                }
    }
}
