/*
 * Wraps a single ShapeTransformBean in a read-only property, set at construction.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean

class StartTransformEvent(val transformBean: ShapeTransformBean)
