package com.vallezo.android.sdk.base.extension

import io.reactivex.rxjava3.functions.Predicate

// Lets a tick through when the predicate holds or when the last tick is reached.
internal class PollingFilter<T>(private val predicate: Predicate<Long>, private val count: Long) : Predicate<Any> {
    @Throws(Throwable::class)
    fun accepts(value: Long): Boolean {
        // The final tick always passes, so polling emits count even if the predicate never held.
        return predicate.test(value) || value == count
    }

    @Throws(Throwable::class)
    override fun test(value: Any): Boolean {
        return accepts((value as Number).toLong())
    }
}
