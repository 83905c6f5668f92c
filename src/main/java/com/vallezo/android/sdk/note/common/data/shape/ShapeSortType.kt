/*
 * Integer codes that choose whether shapes sort by update time or by creation time.
 */
package com.vallezo.android.sdk.note.common.data.shape

object ShapeSortType {
    const val UPDATE_AT = 0
    const val CREATE_AT = 1
}
