/*
 * Pairs an image file path with an optional source shape that defaults to null.
 */
package com.vallezo.android.sdk.note.common.data.shape

import com.vallezo.android.sdk.note.common.shape.Shape

data class CreateImageShapeBean(val filePath: String,
                                val sourceShape: Shape? = null)
