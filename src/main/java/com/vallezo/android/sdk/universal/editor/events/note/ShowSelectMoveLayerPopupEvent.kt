/*
 * Carries the shapes to move between layers and the view the popup anchors to.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import android.view.View
import com.vallezo.android.sdk.note.common.shape.Shape

data class ShowSelectMoveLayerPopupEvent(val shapes: List<Shape>, val anchorView: View)
