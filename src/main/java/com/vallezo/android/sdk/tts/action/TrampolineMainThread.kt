package com.vallezo.android.sdk.tts.action

import android.os.Handler
import android.os.Looper

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The main thread, reached without a hop when the work is already on it: a task scheduled from the
 * main thread runs at once, one from another thread is posted to the main looper.
 */
fun trampolineMainThread(): Scheduler = Schedulers.from { task ->
    if (Looper.myLooper() == Looper.getMainLooper()) {
        task.run()
    } else {
        Handler(Looper.getMainLooper()).post(task)
    }
}
