/*
 * Holds a shape's rich text and its text style, both nullable.
 */
package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

interface ShapeRichText {

    var richText: String?

    var textStyle: ShapeTextStyle?
}
