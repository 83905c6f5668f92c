/*
 * The look of a margin area: a color (white by default), one of the STYLE_ constants, an optional
 * template resource and its id, and a template spacing of 10 by default.
 */
package com.vallezo.android.sdk.geometry.data

import android.graphics.Color

class MarginStyle {
    companion object {
        const val STYLE_NONE = 0
        const val STYLE_LINE = 1
        const val STYLE_DOTTED = 2
        const val STYLE_GRID = 3
    }

    constructor()

    constructor(color: Int, style: Int = STYLE_NONE) {
        this.color = color
        this.style = style
    }

    /**
     * Delegates first so color and style are set before the template resource.
     */
    constructor(color: Int, templateResource: String?, style: Int = STYLE_NONE): this(color, style) {
        this.templateResource = templateResource
    }

    var color = Color.WHITE
    var style = STYLE_NONE
    var templateResource: String? = null
    var templateResourceId: String? = null
    var templateSpace: Float = 10f

    /**
     * Also copies templateResourceId, which no constructor sets.
     */
    fun copy(): MarginStyle {
        return MarginStyle().also {
            it.color = color
            it.style = style
            it.templateResource = templateResource
            it.templateResourceId = templateResourceId
            it.templateSpace = templateSpace
        }
    }
}
