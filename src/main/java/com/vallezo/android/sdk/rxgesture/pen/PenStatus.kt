/*
 * Pen states the readers write into the status bean before posting it.
 */
package com.vallezo.android.sdk.rxgesture.pen

enum class PenStatus {
    DOWN,
    LONG_PRESS,
    MOVING,
    HOLDING,
    UP,
}
