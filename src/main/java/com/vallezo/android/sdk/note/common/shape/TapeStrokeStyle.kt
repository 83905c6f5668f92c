/*
 * Picks how a tape stroke is drawn, parsed by name with STRIPES_FILL as the fallback.
 */
package com.vallezo.android.sdk.note.common.shape

enum class TapeStrokeStyle {

    STROKE,
    STRIPES_FILL,
    BITMAP_FILL;

    companion object {

        fun fromString(value: String): TapeStrokeStyle {
            return try {
                // Matching ignores case. Any unknown name returns the default instead of throwing.
                valueOf(value.uppercase())
            } catch (e: IllegalArgumentException) {
                defaultTapeStrokeStyle
            }
        }

        val defaultTapeStrokeStyle: TapeStrokeStyle = STRIPES_FILL
    }
}
