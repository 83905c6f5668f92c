/*
 * Integer codes for resource file kinds: image, SVG, PDF and JSON.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object ResourceFileType {
    const val IMAGE = 0
    const val SVG = 1
    const val PDF = 2
    const val JSON = 3
}
