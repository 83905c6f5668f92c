/*
 * The number of pages per screen, with count giving 1, 2 or 4.
 */
package com.vallezo.android.sdk.geometry.data

enum class PagePerScreen(val count: Int) {
    SINGLE(1),
    DOUBLE(2),
    FOUR(4)
}
