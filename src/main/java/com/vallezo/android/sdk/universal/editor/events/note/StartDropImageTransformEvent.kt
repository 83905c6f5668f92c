/*
 * Event pairing a document id with the transform for a dropped image.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean

class StartDropImageTransformEvent(val docId: String, val transformBean: ShapeTransformBean)
