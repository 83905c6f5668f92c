package com.vallezo.android.sdk.transfer.route.test

import java.util.Random

object TestUtils {

    /**
     * Needs min <= max; otherwise nextInt gets a non-positive bound and throws.
     */
    fun randInt(min: Int, max: Int): Int {
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        val randomNum = Random().nextInt(max - min + 1) + min
        return randomNum
    }
}
