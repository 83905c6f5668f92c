/*
 * Holds two nullable, reassignable lists of RectF: a bounding list and a sort-result list.
 */
package com.vallezo.android.sdk.base.data

import android.graphics.RectF

data class RectSortResult(
        var boundingRectList: List<RectF>? = null,
        var sortResultList: List<RectF>? = null)
