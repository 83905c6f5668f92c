/*
 * Turns a single broadcast into an Observable: createPublishSubject registers a receiver for
 * receiverAction at call time, maps the first intent that passes predicate through function, and
 * pushes the result into the subject. With a positive timeout, a timer pushes defaultValue
 * instead. The receiver is unregistered when the subscription is disposed or terminates.
 */
package com.vallezo.android.sdk.transfer.common.extension

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vallezo.android.sdk.base.extension.applySafety
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.ensureRegisterReceiver
import com.vallezo.android.sdk.base.extension.ensureUnregisterReceiver
import com.vallezo.android.sdk.base.extension.testSafety
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

fun <T : Any> createPublishSubject(
        timeout: Long = 0,
        receiverAction: String,
        defaultValue: T,
        predicate: io.reactivex.rxjava3.functions.Predicate<Intent> = io.reactivex.rxjava3.functions.Predicate(::acceptAllIntents),
        function: io.reactivex.rxjava3.functions.Function<Intent, T>
): Observable<T> {
    // PublishSubject replays nothing, so a value pushed before anyone subscribes is lost.
    val subject = PublishSubject.create<T>()
    val timeoutTimer =
        if (timeout > 0) {
            RxTimerUtil.timer(timeout, object : RxTimerUtil.TimerObserver() {
                override fun onNext(t: Long) {
                    subject.done(defaultValue);
                }
            })
        } else {
            0
        }
    val receiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!predicate.testSafety(intent)) {
                    return
                }
                RxTimerUtil.cancel(timeoutTimer)
                // A null mapping result emits nothing and leaves the receiver registered, while
                // the timer has already been cancelled.
                function.applySafety(intent)?.let { subject.done(it) }
            }
        }

    ResManager.getAppContext().ensureRegisterReceiver(receiver, receiverAction)
    return subject.doOnDispose {
                ResManager.getAppContext().ensureUnregisterReceiver(receiver)
            }
            .doFinally {
                ResManager.getAppContext().ensureUnregisterReceiver(receiver)
            }
}

fun acceptAllIntents(it: android.content.Intent): Boolean = true
