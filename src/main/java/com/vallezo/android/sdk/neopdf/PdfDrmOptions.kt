/*
 * Immutable, serializable bundle of DRM settings for opening a PDF; drmType takes one of the DRM_
 * constants and defaults to DRM_NONE, and each builder function returns a newly constructed
 * builder on every call.
 */
package com.vallezo.android.sdk.neopdf

import java.io.Serializable

data class PdfDrmOptions(
        val drmType: Int = DRM_NONE,
        val key: String? = null,
        val keyLen: Int = 0,
        val uuid: String? = null,
        val rand: String? = null
) : Serializable {
    companion object {
        const val DRM_NONE = 0
        const val DRM_PASSWORD = 1
        const val DRM_ONYX = 2
        const val DRM_JEB = 3

        fun passwordBuilder(): PdfPasswordBuilder {
            return PdfPasswordBuilder()
        }

        fun onyxDrmBuilder(): OnyxDrmBuilder {
            return OnyxDrmBuilder()
        }

        fun jebDrmBuilder(): JebDrmBuilder {
            return JebDrmBuilder()
        }
    }
}
