package com.vallezo.android.sdk.base.extension

import android.app.Application
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RxKtTest {
    class Step

    @Test
    fun checkChainRunsOnlyTheMatchingCheckAndGoesOnAfterAFalse() {
        // The shape of the account sendVerifyCode chains: a phone check, then an email check,
        // then the send, with checks typed Observable<Any>.
        val checked = mutableListOf<String>()
        val phoneCheck: Observable<Any> = Observable.fromCallable { checked.add("phone") }
        val emailCheck: Observable<Any> = Observable.fromCallable { checked.add("email") }

        val sent = Observable.just(1)
            .map { it == 1 }
            .flatMapIfTrue(phoneCheck)
            .map { false }
            .flatMapIfTrue(emailCheck)
            .map { "send" }
            .toList().blockingGet()

        assertEquals(listOf("phone"), checked)
        assertEquals(listOf("send"), sent)
    }

    @Test
    fun typedTrueBranchEndsOnFalseInsteadOfPassingABooleanOn() {
        // The shape of the note actions (scale, mirror, auto backup): the true branch is an
        // action's own observable.
        val steps: Observable<Step> = Observable.just(Step())
        val result = Observable.just(false, true)
            .flatMapIfTrue(steps)
            .map { it.javaClass.simpleName }
            .toList().blockingGet()

        assertEquals(listOf("Step"), result)
    }

    @Test
    fun flatMapIfReplacesMatchingItemsAndDoOnNextIfActsOnMatchingOnes() {
        val seen = mutableListOf<Int>()
        val result = Observable.just(1, 2, 3)
            .doOnNextIf({ it % 2 == 1 }) { seen.add(it) }
            .flatMapIf({ it == 2 }) { Observable.just("two", "deux") }
            .toList().blockingGet()

        assertEquals(listOf(1, 3), seen)
        assertEquals(listOf<Any>(1, "two", "deux", 3), result)
    }
}
