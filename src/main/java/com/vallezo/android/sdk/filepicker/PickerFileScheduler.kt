/*
 * Holds one picker RxScheduler, created once, and exposes its observeOn and subscribeOn schedulers
 * through getters.
 */
package com.vallezo.android.sdk.filepicker

import com.vallezo.android.sdk.base.scheduler.RxScheduler
import io.reactivex.rxjava3.core.Scheduler

object PickerFileScheduler {
    val scheduler: RxScheduler = RxScheduler.newSingleThreadManager("PickerFile")

    val observeOn: Scheduler
        get() = scheduler.observeOn

    val subscribeOn: Scheduler
        get() = scheduler.subscribeOn
}
