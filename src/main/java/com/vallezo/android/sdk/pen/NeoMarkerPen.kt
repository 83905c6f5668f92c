/*
 * Marker pen with a single path result; its default config sets only the marker type.
 */
package com.vallezo.android.sdk.pen

class NeoMarkerPen(penHandle: Long = 0) :
    NeoSinglePathResultPen(penHandle) {

    companion object {
        fun defaultPenConfig(): NeoPenConfig {
            return NeoPenConfig().apply {
                type = NeoPenConfig.NEOPEN_PEN_TYPE_MARKER
            }
        }
    }
}
