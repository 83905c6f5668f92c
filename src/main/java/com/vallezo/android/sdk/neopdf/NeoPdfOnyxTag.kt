/*
 * A serializable tag with an id, a commit id, app, platform and two flags, paired with the
 * metadata key below.
 */
package com.vallezo.android.sdk.neopdf

import java.io.Serializable

data class NeoPdfOnyxTag(
    var id: String = "",
    var commitId: String = "",
    var exported: Boolean = false,
    var app: String = "",
    var enabled: Boolean = false,
    var platform: String = ""
) : Serializable {

    companion object {
        const val PDF_METADATA_KEY = "onyxtag"
    }
}
