/*
 * Bundles the inputs for beautifying selected ink: host activity, editor bundle, source shapes,
 * selection rectangle and language; only the rectangle can be reassigned.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.Rect

import androidx.appcompat.app.AppCompatActivity

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle

data class InkBeautifyArgs(
    val activityContext: AppCompatActivity,
    val editorBundle: EditorBundle,
    val originShapes:List<Shape>,
    var selectionRectInActivity: Rect,
    val lang: String,
)
