/*
 * Serializable pair of a margin style and margin percentages, each annotated so that JSON parsing
 * also accepts the short keys a and b.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.geometry.data.MarginPercent
import com.vallezo.android.sdk.geometry.data.MarginStyle

import java.io.Serializable

class PageMarginConfig : Serializable {
    @JSONField(alternateNames = ["a"])
    var style: MarginStyle = MarginStyle()

    @JSONField(alternateNames = ["b"])
    var margin: MarginPercent = MarginPercent()

    /**
     * Builds a new config from style.copy() and margin.copy() rather than sharing the two
     * references.
     */
    fun copy(): PageMarginConfig {
        return PageMarginConfig().also {
            it.style = style.copy()
            it.margin = margin.copy()
        }
    }
}
