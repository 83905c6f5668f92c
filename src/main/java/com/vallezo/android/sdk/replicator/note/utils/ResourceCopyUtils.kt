/*
 * Creates a fresh resource id that keeps the source id's suffix after its last underscore.
 */
package com.vallezo.android.sdk.replicator.note.utils

import com.vallezo.android.sdk.data.utils.UUIDUtils

object ResourceCopyUtils {

    const val SEPARATOR = "_"

    fun copyResourceId(srcId: String): String {
        if (srcId.isEmpty()) {
            return srcId
        }
        val index = srcId.lastIndexOf(SEPARATOR)
        var destId = UUIDUtils.rawUUID()
        // For example "abc_png" gives "<uuid>_png"; with no underscore, or one only at index 0, a
        // bare UUID is returned.
        if (index in 1 until srcId.length) {
            val ext = srcId.substring(index + 1)
            destId += SEPARATOR + ext
        }
        return destId
    }
}
