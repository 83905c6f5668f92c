/*
 * Serializable per-child entry: id, optional layout, and width and height shares defaulting to 1.
 */
package com.vallezo.android.sdk.genericshape

import java.io.Serializable

class GeoLayoutChildParams<T : GeoLayout> : Serializable {
    var id = ""
    var geoLayout: T? = null
    var widthPercent = 1F
    var heightPercent = 1F
}
