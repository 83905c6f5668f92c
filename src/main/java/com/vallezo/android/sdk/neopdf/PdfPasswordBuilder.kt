package com.vallezo.android.sdk.neopdf

/**
 * Open options for a password protected PDF, built like OnyxDrmBuilder and JebDrmBuilder.
 */
class PdfPasswordBuilder {
    var password: String = ""

    fun build(): PdfDrmOptions {
        // The password is the key; its length is stored beside it.
        return PdfDrmOptions(PdfDrmOptions.DRM_PASSWORD, password, password.length)
    }
}
