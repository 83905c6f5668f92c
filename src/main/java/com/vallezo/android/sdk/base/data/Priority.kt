/*
 * Priority levels 0, 1, 2 and 4, with Int.MAX_VALUE as the highest.
 */
package com.vallezo.android.sdk.base.data

object Priority {
    const val PRIORITY_DEFAULT = 0
    const val PRIORITY_1 = 1
    const val PRIORITY_2 = 2
    const val PRIORITY_3 = 4

    const val PRIORITY_MAX = Int.MAX_VALUE
}
