/*
 * Row and column indexes of a cell, both zero by default.
 */
package com.vallezo.android.sdk.geometry.data

data class BoxCellInfo(
    val rowIndex: Int = 0,
    val columnIndex: Int = 0
)
