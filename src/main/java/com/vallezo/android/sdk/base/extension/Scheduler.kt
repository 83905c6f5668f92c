package com.vallezo.android.sdk.base.extension

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

/**
 * Returns whether this scheduler is not the Android main thread scheduler.
 *
 * @return true if this is not [AndroidSchedulers.mainThread]
 */
fun Scheduler.isWorkThread(): Boolean {
    // Any scheduler other than the instance mainThread() returns counts as a work thread.
    return this != AndroidSchedulers.mainThread()
}
