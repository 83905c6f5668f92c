package com.vallezo.android.sdk.replicator.note.data.background

import java.io.Serializable

/**
 * How a background is laid on the page (a BKGroundScaleType).
 */
class BKGroundConfig : Serializable {
    var scaleType: Int = BKGroundScaleType.FIT_XY
}
