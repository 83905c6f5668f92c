/*
 * Four distinct integer codes, 0 to 3, naming content layout modes.
 */
package com.vallezo.android.sdk.base.data

object ContentLayoutType {
    const val FIT_XY = 0
    const val FIT_CENTER = 1
    const val SPLICE = 2
    const val ORIGIN = 3
}
