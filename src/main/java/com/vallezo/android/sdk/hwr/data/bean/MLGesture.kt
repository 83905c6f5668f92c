/*
 * Holds the fixed gesture label strings and checks whether a given text is one of them.
 */
package com.vallezo.android.sdk.hwr.data.bean

object MLGesture {
    val SCRIBBLE : String = "scribble"
    val STRIKE : String = "strike"
    val VERTICALBAR : String = "verticalbar"
    val ARCH_ABOVE : String = "arch:above"
    val ARCH_BELOW : String = "arch:below"
    val CARET_ABOVE : String = "caret:above"
    val CARET_BELOW : String = "caret:below"
    val CORNER : String = "corner"
    val WRITING : String = "writing"

    /**
     * Returns true only for an exact, case-sensitive match with one of the nine constants, so
     * "Strike" or "arch" alone return false; the list is rebuilt on each call.
     */
    fun isMLGesture(text : String): Boolean {
        return text in listOf(
            ARCH_ABOVE,
            ARCH_BELOW,
            CARET_ABOVE,
            CARET_BELOW,
            CORNER,
            SCRIBBLE,
            STRIKE,
            VERTICALBAR,
            WRITING
        )
    }
}
