/*
 * Mutable background settings with fixed defaults; type starts as an empty string.
 */
package com.vallezo.android.sdk.universal.editor.data

class GeoBKGroundAttr {
    var type = ""
    var color = 0xFF888888.toInt()
    var spacing = 10f
    var opacity = 100f
}
