/*
 * Pairs a hit-tested text shape with a read-only flag that defaults to true.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

data class TextShapeHitTestEvent(val shape: Shape,
                                 val readOnly: Boolean = true)
