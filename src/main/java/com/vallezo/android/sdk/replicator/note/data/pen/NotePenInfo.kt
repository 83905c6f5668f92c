package com.vallezo.android.sdk.replicator.note.data.pen

import java.io.Serializable

/**
 * Pen settings a note keeps besides stroke width, colour and shape type.
 */
class NotePenInfo : Serializable {
    var fillColor: Int = 0
}
