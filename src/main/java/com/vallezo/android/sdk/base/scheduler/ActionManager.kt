/*
 * Runs actions one at a time: subscribe builds the ObservableHolder stream and chains it through
 * concatMap with ActionMapper, so each action's built source completes before the next starts.
 * executeAction feeds the stream, and unsubscribe disposes the holder.
 */
package com.vallezo.android.sdk.base.scheduler

import androidx.annotation.MainThread
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.rx.ObservableHolder
import com.vallezo.android.sdk.base.rx.RxBaseAction

class ActionManager {
    private var actionHolder: ObservableHolder<RxBaseAction<*>>? = null

    @MainThread
    fun executeAction(action: RxBaseAction<*>) {
        // Until subscribe has created a holder, the safe call makes this a no-op, so actions sent
        // earlier are dropped.
        actionHolder?.onNext(action)
    }

    fun subscribe() {
        if (actionHolder == null || actionHolder?.isDisposed() == true) {
            actionHolder = ObservableHolder()
        }
        actionHolder?.observable
                ?.concatMap(ActionMapper)
                ?.onErrorReturnItemWithLog(this)
                ?.subscribe()
    }

    fun unsubscribe() {
        actionHolder?.dispose()
    }
}
