/*
 * Contract for filling a grid item's offsets from a GridSpacingParams bundle and for reporting the
 * item width.
 */
package com.vallezo.android.sdk.ui

interface GroupItemOffsetProvider {

    fun updateGridItemOffsets(params: GridSpacingParams)

    fun getMetricsItemWidth(): Float

}
