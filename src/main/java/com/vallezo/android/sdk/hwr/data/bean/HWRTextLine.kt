/*
 * Serializable text line made of a label and its characters.
 */
package com.vallezo.android.sdk.hwr.data.bean

import android.graphics.RectF
import java.io.Serializable

class HWRTextLine(var label : String , var chars : List<HWRChar>): Serializable {

    /**
     * Starts as an empty RectF with all edges at zero until a caller sets it.
     */
    var boundingBox = RectF()
}
