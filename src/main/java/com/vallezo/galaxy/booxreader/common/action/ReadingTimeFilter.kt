/*
 * Passes a reading time only when it reaches 7,200,000, two hours in milliseconds.
 */
package com.vallezo.galaxy.booxreader.common.action

import io.reactivex.rxjava3.functions.Predicate

internal object ReadingTimeFilter: Predicate<Long> {
    override fun test(
        p0: Long,
    ): Boolean {
        return p0 >= 2 * 3600 * 1000L
    }

}
