package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean

/**
 * lastActivateHandlerName: Last touched handler name
 */
class TransformEditEvent(
        val transformBean: ShapeTransformBean,
        val lastActivateHandlerName: String = "",
)
