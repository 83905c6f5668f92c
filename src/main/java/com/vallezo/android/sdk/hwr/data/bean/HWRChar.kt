/*
 * Maps one recognized character from JSON, reading its box from the "bounding-box" key and holding
 * its label, candidates, grid points and items.
 */
package com.vallezo.android.sdk.hwr.data.bean

import com.alibaba.fastjson2.annotation.JSONField

class HWRChar {
    @JSONField(name = "bounding-box")
    var boundBox: HWRBoundBox? = null

    var word: Int = 0

    var label: String = ""

    var candidates: MutableList<String> = ArrayList()

    var grid: MutableList<HWRPoint> = ArrayList()

    var items: MutableList<HWRItem> = ArrayList()

    /**
     * Excluded from both JSON and Java serialization, so it only lives in memory and can hold
     * arbitrary objects.
     */
    @JSONField(serialize = false, deserialize = false)
    @Transient
    val sourceShapes: java.util.ArrayList<Any?> = java.util.ArrayList<Any?>()
}
