/*
 * Hands out gesture results through two subjects. One is long-lived and relays every published
 * gesture. The other is single-shot: it takes the next gesture and then completes. Publishing
 * feeds both subjects. Being PublishSubjects, they only pass a gesture to observers that
 * subscribed before it was published.
 */
package com.vallezo.android.sdk.hwr.service.handler

import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import kotlin.jvm.JvmField

/**
 * for get gesture result:
 *   single mode: getSingleGestureObservable
 *   continuous mode: getGesturePublishObservable
 */
abstract class HWRBaseGestureHandler: IHWRGestureHandler {
    @JvmField
    var gesturePublishObservable: Subject<HWROutput> = PublishSubject.create()
    @JvmField
    var singleGestureObservable: Subject<HWROutput> = PublishSubject.create()

    override fun getGesturePublishObservable(): Observable<HWROutput> {
        if (singleGestureObservable.hasComplete()) {
            // reinit
            singleGestureObservable = PublishSubject.create()
        }
        return gesturePublishObservable
    }

    override fun getSingleGestureObservable(): Observable<HWROutput> {
        if (!singleGestureObservable.hasComplete()) {
            singleGestureObservable.onComplete()
        }
        // An earlier single-shot subscriber gets onComplete with no value, because only the newest
        // subject receives later gestures.
        singleGestureObservable = PublishSubject.create()
        return singleGestureObservable
    }

    override fun publishGesture(output: HWROutput) {
        if (!gesturePublishObservable.hasComplete()) {
            gesturePublishObservable.onNext(output)
        }
        if (!singleGestureObservable.hasComplete()) {
            singleGestureObservable.onNext(output)
            // Completing right after one value means each single-shot subscriber gets at most one
            // gesture.
            singleGestureObservable.onComplete()
        }
    }

}
