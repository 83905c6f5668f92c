/*
 * Touch-size classes: PALM_SIZE and BIG_PALM_SIZE count as palm presses, and BIG_PALM_SIZE alone
 * as big.
 */
package com.vallezo.android.sdk.rxgesture.palm

enum class PalmType {
    NORMAL_SIZE, PALM_SIZE, BIG_PALM_SIZE;

    fun isPalmPress(): Boolean {
        return this == PALM_SIZE || this == BIG_PALM_SIZE
    }

    fun isBigPalmPress(): Boolean {
        return this == BIG_PALM_SIZE
    }
}
