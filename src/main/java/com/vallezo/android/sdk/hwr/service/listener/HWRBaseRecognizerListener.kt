/*
 * Delivers recognition results through two RxJava PublishSubjects. The first is a long-lived
 * stream that receives every result. The second is a one-shot stream that emits one result and
 * then completes. publishResult feeds both, and getSingleResultObservable swaps in a fresh
 * one-shot subject for each caller. Neither subject replays, so a subscriber only sees results
 * published after it subscribes.
 */
package com.vallezo.android.sdk.hwr.service.listener

import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import kotlin.jvm.JvmField

/**
 * 所以listener库不会负责资源的销毁泄露等问题。
 *     这些问题都需要调用的地方负责。
 *
 */
abstract class HWRBaseRecognizerListener : IHWRRecognizerListener {

    /**
     * Receives every published result; publishResult skips it once it has completed.
     */
    @JvmField
    var resultPublishObservable: Subject<HWROutput> = PublishSubject.create()


    @JvmField
    var singleResultObservable: Subject<HWROutput> = PublishSubject.create()

    override fun getResultPublishObservable(): Observable<HWROutput> {
        // 单次结果流已完成时重新创建
        if (singleResultObservable.hasComplete()) {
            singleResultObservable = PublishSubject.create()
        }
        return resultPublishObservable
    }

    override fun getSingleResultObservable(): Observable<HWROutput> {
        if (!singleResultObservable.hasComplete()) {
            // Completing the old subject ends any earlier single-result subscriber before its
            // subject is dropped.
            singleResultObservable.onComplete()
        }
        // The caller must subscribe before the next publishResult, because a PublishSubject does
        // not replay a result that was emitted earlier.
        return PublishSubject.create<HWROutput>().also {
            singleResultObservable = it
        }
    }

    override fun publishResult(output: HWROutput) {
        if (!resultPublishObservable.hasComplete()) {
            resultPublishObservable.onNext(output)
        }
        if (!singleResultObservable.hasComplete()) {
            singleResultObservable.onNext(output)
            // Completing right after the first onNext makes each one-shot subject carry exactly
            // one result; later results skip it until a new subject is created.
            singleResultObservable.onComplete()
        }
    }
}
