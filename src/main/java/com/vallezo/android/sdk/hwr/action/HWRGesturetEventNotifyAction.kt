/*
 * Posts a gesture event through the event bus holder and emits the action's output. It uses
 * HWRBundle.empty, so the scheduler comes from that bundle's recognizer manager.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.data.event.HWRGestureEvent
import io.reactivex.rxjava3.core.Observable

class HWRGesturetEventNotifyAction(var eventBusHolder: EventBusHolder, var event: HWRGestureEvent) : HWRBaseAction<HWROutput>(HWRBundle.empty) {

    override fun create(): Observable<HWROutput> = createObservable().map { postEvent() }

    fun postEvent(): HWROutput {
        eventBusHolder.safelyPostEvent(event)
        return output
    }

}
