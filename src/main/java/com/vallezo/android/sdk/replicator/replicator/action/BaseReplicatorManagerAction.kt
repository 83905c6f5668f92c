/*
 * Gives manager-based actions one shared ReplicatorManager. Two helpers forward straight to the
 * manager's own Observable factories, so subclasses start their chains from the manager.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager

abstract class BaseReplicatorManagerAction<T>(val replicatorManager: ReplicatorManager) : RxBaseAction<T>() {
    fun createObservable() = replicatorManager.createObservable()
    fun ensureReplicatorObservable(documentId: String) = replicatorManager.ensureReplicatorObservable(documentId)
}
