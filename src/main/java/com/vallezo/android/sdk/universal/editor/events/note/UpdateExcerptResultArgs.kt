/*
 * Bundles a shape, an image path, a bitmap scale ratio and quote shape ids. Both
 * UpdateExcerptResultEvent and UpdateQuoteShapeEvent wrap it.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

class UpdateExcerptResultArgs(val shape: Shape,
                           val imagePath: String,
                           val bitmapScaleRatio: Float,
                           val quoteShapeIds: List<String>)
