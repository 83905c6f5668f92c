/*
 * Holds the integer codes that name where an excerpt came from. It also holds the argument keys
 * used to pass an excerpt's document, source shape, type, rect, quote and indicator anchor.
 */
package com.vallezo.android.sdk.universal.editor.data

object ExcerptConstants {
    const val SOURCE_TYPE_EXTERNAL_IMAGE = 0
    const val SOURCE_TYPE_EXCERPT = 1
    const val SOURCE_TYPE_IMAGE = 2
    const val SOURCE_TYPE_QUOTE = 3

    const val ARGS_DOC_ID = "doc_id"
    const val ARGS_SOURCE_SHAPE_ID = "source_shape_id"
    const val ARGS_SOURCE_TYPE = "source_type"
    const val ARGS_SOURCE_SHAPE_RECT = "source_shape_rect"
    const val ARGS_SOURCE_EXCERPT_QUOTE = "source_excerpt_quote"
    const val ARGS_SOURCE_EXCERPT_INDICATOR_ANCHOR_RECT = "source_excerpt_indicator_anchor_rect"
}
