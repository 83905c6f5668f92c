/*
 * Serializable group settings: orientation, plus the optional named parent rectangle and the
 * corner children align to.
 */
package com.vallezo.android.sdk.genericshape

import java.io.Serializable

class GeoLayoutGroupParams : Serializable {

    var orientation: GeoLayoutGroupOrientation = GeoLayoutGroupOrientation.HORIZONTAL
    var alignLocation: String? = null
    var alignLocationOrigin: DrawOrigin = DrawOrigin.LEFT_TOP

}
