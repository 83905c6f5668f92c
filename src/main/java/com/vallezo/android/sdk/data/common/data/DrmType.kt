/*
 * Integer DRM type codes; only BUILTIN_PASSWORD counts as a DRM document.
 */
package com.vallezo.android.sdk.data.common.data

object DrmType {
    const val UNKNOWN = 0
    const val NONE = 1

    const val BUILTIN_PASSWORD = 2

    fun isDrmDocument(drmType: Int): Boolean {
        return drmType == BUILTIN_PASSWORD
    }
}
