/*
 * Maps each Shape to a ShapeAttributesBean, and since the map is mutable, holders can still change
 * its entries.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.data.shape.ShapeAttributesBean
import com.vallezo.android.sdk.note.common.shape.Shape

data class ChangeShapeAttributesEvent(val shapeAttrPairs: MutableMap<Shape, ShapeAttributesBean>)
