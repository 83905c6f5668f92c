/*
 * Names two charcoal shape versions as the Int constants 1 and 2.
 */
package com.vallezo.android.sdk.note.common.pen.data

object PenTexture {

    const val CHARCOAL_SHAPE_V1 = 1
    const val CHARCOAL_SHAPE_V2 = 2

}
