/*
 * Serializable open settings; drmOptions defaults to no DRM and can be replaced.
 */
package com.vallezo.android.sdk.neopdf

import java.io.Serializable

class PdfOpenOptions : Serializable {
    var drmOptions = PdfDrmOptions()
}
