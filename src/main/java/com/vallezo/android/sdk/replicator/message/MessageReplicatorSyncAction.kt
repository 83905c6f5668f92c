/*
 * Runs one message replication as an Rx action. It gets the replicator from ReplicatorBundle,
 * starts it on the replicator's scheduler and stores the emitted flag in syncResult. It posts a
 * MessageReplicateEvent when that flag is true, and closes the replicator however the stream ends.
 */
package com.vallezo.android.sdk.replicator.message

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.event.MessageReplicateEvent
import com.vallezo.android.sdk.replicator.replicator.ReplicatorBundle
import io.reactivex.rxjava3.core.Observable

class MessageReplicatorSyncAction(val args: MessageReplicateArgs) : RxBaseAction<Boolean>() {

    var syncResult = false

    val replicator = ReplicatorBundle.getMessageReplicator(args)

    override fun create(): Observable<Boolean> {
        val action = this
        return Observable.just(this)
                .observeOn(replicator.observeOn)
                .flatMap { replicator.startWithObserve() }
                .map { syncResult = it }
                .map { postSyncEvent() }
                .doFinally { closeReplicatorOnFinish(action) }
    }

    private fun closeReplicatorOnFinish(action: MessageReplicatorSyncAction) {
        action.replicator.closeReplicator()
    }

    fun postSyncEvent(): Boolean {
        if (this.syncResult) {
            val event = MessageReplicateEvent(this.args)
            KSyncBundle.getEventBusHolder().post(event)
        }
        return syncResult
    }
}
