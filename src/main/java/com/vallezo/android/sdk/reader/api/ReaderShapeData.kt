/*
 * Holds the attributes shared by every annotation shape and is passed first to each factory
 * method; every field is mutable and defaulted, so an empty instance is valid.
 */
package com.vallezo.android.sdk.reader.api

import android.graphics.Matrix
import android.graphics.RectF

/**
 * Generated equals and hashCode compare strokeDashArray by array reference, not by its contents.
 */
data class ReaderShapeData(
    /**
     * 标注id
     */
    var id: String = "",

    /**
     * 标注对应的文档层面对象的id
     */
    var objectId: String = "",

    /**
     * 标注所属的图层id
     */
    var layerId: String = "",
    var author: String = "",
    var bounds: RectF = RectF(),

    var matrix:Matrix = Matrix(),
    var strokeColor: Int = 0,
    var fillColor:Int = 0,
    var strokeWidth: Float = 0f,
    var strokeDashArray: IntArray? = null,
    var strokeDashPhase: Int = 0,
    var strokeWavyLength: Float = 24f,
    var strokeWavyPeak: Float = 6f,
    // 箭头方向
    var lineArrowDirection: Int = 0,

    var resourceId: String = "",
    var extraAttr: String = "",

    var customAttr: String = ""
)
