/*
 * Tracks one view's drag state from the drag events passed to onDrag: whether the drag is inside
 * the view, and the last position it reported. The position is zeroed when a drag starts or ends,
 * so (0, 0) also means no position has been seen.
 */
package com.vallezo.android.sdk.universal.common.drag

import android.view.DragEvent
import android.view.View

class DragAndDropHelper {

    /**
     * Set on ENTERED and cleared on EXITED and ENDED; STARTED leaves it unchanged.
     */
    var entered: Boolean = false
    var lastDragX: Float = 0f
    var lastDragY: Float = 0f

    fun onDrag(v: View, event: DragEvent) {
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                lastDragX = 0f
                lastDragY = 0f
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                entered = true
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                entered = false
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                lastDragX = event.x
                lastDragY = event.y
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                lastDragX = 0f
                lastDragY = 0f
                entered = false
            }

            else -> {
            }
        }
    }
}
