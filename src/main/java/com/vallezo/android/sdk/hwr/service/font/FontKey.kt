/*
 * Identifies a font by family, style and size. equalsTo compares all three fields, and hashCode
 * hashes the same three, so keys that match under equalsTo hash alike.
 */
package com.vallezo.android.sdk.hwr.service.font

import java.util.Objects

class FontKey(
    var family: String,
    var style: Int,
    var size: Int
) {

    fun equalsTo(obj: Any): Boolean {
        if (obj === this) {
            return true
        }
        if (obj !is FontKey) {
            return false
        }
        return style == obj.style && size == obj.size && family == obj.family
    }

    override fun hashCode(): Int {
        return Objects.hash(family, style, size)
    }

}
