/*
 * Holds one non-null ShapeTransformBean reference in a read-only val that has no default.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean

class ReplaceTransformBeanEvent(val transformBean: ShapeTransformBean)
