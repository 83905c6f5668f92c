/*
 * Exposes a PublishSubject as the action's observable; onDone emits one item, either the one
 * passed in or the one from getItem, then completes the subject.
 */
package com.vallezo.android.sdk.transfer.common.action

import android.annotation.SuppressLint

import com.vallezo.android.sdk.base.rx.RxBaseAction

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

abstract class BaseSubjectAction<T : Any> : RxBaseAction<T>() {
    /**
     * Subscribe before onDone runs, because a PublishSubject does not replay its item to later
     * subscribers.
     */
    val subject: PublishSubject<T> = PublishSubject.create<T>()

    open fun onDone() {
        onDone(getItem())
    }

    open fun onDone(item: T) {
        subject.onNext(item)
        subject.onComplete()
    }

    @SuppressLint("CheckResult")
    override fun create(): Observable<T> {
        return subject
    }

    abstract fun getItem(): T
}
