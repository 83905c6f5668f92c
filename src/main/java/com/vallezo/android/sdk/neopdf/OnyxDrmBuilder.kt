package com.vallezo.android.sdk.neopdf

class OnyxDrmBuilder {
    var drmType = 2

    // Book key or certificate
    var certificate: String = ""

    // Device ID
    var deviceId: String = ""

    fun build(): PdfDrmOptions {
        // deviceId fills the uuid slot; the other options keep their defaults.
        return PdfDrmOptions(drmType, certificate, uuid = deviceId)
    }
}
