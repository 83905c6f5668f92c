package com.vallezo.android.sdk.note.common.shape

/**
 * How a tape is filled: one colour, or a pattern (bias lines, grid, dots) or a picture (star,
 * jiujiu, doodle, cube) in the tape's colour.
 */
enum class TapeFillStyle(
    /** The tile's width and height as dimension resources; 0 when the style has no size of its own. */
    val width: Int = 0,
    val height: Int = 0,
    /** The gap kept around a picture tile, in pixels. */
    val padding: Float = 0f,
    /** The asset of a picture style's SVG tile. */
    val shaderResPath: String? = null,
) {
    TAPE_FILL_STYLE_PURE_COLOR,
    TAPE_FILL_STYLE_BIAS,
    TAPE_FILL_STYLE_GRID,
    TAPE_FILL_STYLE_DOT,
    TAPE_FILL_STYLE_STAR,
    TAPE_FILL_STYLE_JIUJIU,
    TAPE_FILL_STYLE_DOODLE,
    TAPE_FILL_STYLE_CUBE;

    companion object {
        /**
         * The style by its name, with or without the TAPE_FILL_STYLE_ prefix and in any case; an
         * unknown or missing name is a pure colour fill.
         */
        fun fromName(name: String?): TapeFillStyle = values().firstOrNull {
            it.name.equals(name, true) || it.name.removePrefix("TAPE_FILL_STYLE_").equals(name, true)
        } ?: TAPE_FILL_STYLE_PURE_COLOR
    }
}
