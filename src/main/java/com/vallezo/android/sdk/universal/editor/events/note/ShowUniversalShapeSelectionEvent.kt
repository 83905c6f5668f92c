/*
 * Event that bundles the selected shapes with their page box and a bounding rectangle.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import android.graphics.RectF
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape

/**
 * A plain class, so two events compare by identity, not by their contents.
 */
class ShowUniversalShapeSelectionEvent(val virtualPageBoxInfo: BoxInfo, val shapes: List<Shape>, val rectF: RectF)
