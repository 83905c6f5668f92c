package com.vallezo.android.sdk.replicator.note.data.canvas

/**
 * How far a note page's canvas may grow beyond the page.
 */
object CanvasExpandType {
    private const val MAX_EXPAND_MULTIPLE = 3

    /**
     * The largest canvas, as a multiple of the page width and height.
     */
    fun getMaxExpandMultiple(): Int = MAX_EXPAND_MULTIPLE
}
