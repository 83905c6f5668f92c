package com.vallezo.android.sdk.replicator.note.data.zoom

import com.vallezo.android.sdk.base.data.TouchPoint
import java.io.Serializable

/**
 * Where a note was zoomed: the viewport scale and the viewport's position as fractions of the
 * zoomed page.
 */
class NoteZoomInfo : Serializable {
    var viewportScale: Float = 1f
    var viewPortPos: TouchPoint? = null
}
