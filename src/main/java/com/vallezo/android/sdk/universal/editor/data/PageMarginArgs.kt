/*
 * Carries the settings for a page margin change: margin percentages, the target page or all pages,
 * whether the cover is included, a margin color defaulting to white, and template details.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.Color
import com.vallezo.android.sdk.geometry.data.MarginPercent

class PageMarginArgs {

    var marginPercent: MarginPercent = MarginPercent()

    var pageId: String = ""

    var applyAll: Boolean = false

    var applyToCover: Boolean = false

    var marginColor: Int = Color.WHITE

    var templateResourceId: String? = null

    var templateResource: String? = null

    var templateSpace: Float = 0f

}
