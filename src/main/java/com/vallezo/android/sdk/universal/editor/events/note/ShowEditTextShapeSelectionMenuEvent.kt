/*
 * Pairs a virtual page box with the shapes whose selection menu should show.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape

class ShowEditTextShapeSelectionMenuEvent(val virtualPageBoxInfo: BoxInfo, val shapeList: List<Shape>)
