package com.vallezo.android.sdk.hwr.utils

object HWRGestureUtils {

    /**
     * eg: left -> right to underline
     * eg: top -> bottom to insert
     */
    fun convertGestureWithContext(gestureWithoutContext: String): String {
        // Both horizontal directions map to underline. Any other name returns an empty string.
        return when (gestureWithoutContext) {
            "surround" -> "surround"
            "right-left", "left-right" -> "underline"
            "scratch" -> "scratch"
            "top-bottom" -> "insert"
            "bottom-top" -> "join"
            else -> ""
        }
    }

}
