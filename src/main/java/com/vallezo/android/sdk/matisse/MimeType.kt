package com.vallezo.android.sdk.matisse

import java.util.EnumSet

/**
 * The kinds of media the picker offers, by MIME type.
 */
enum class MimeType(val mimeTypeName: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    companion object {
        @JvmStatic
        fun ofImage(): Set<MimeType> = EnumSet.of(JPEG, PNG, GIF, BMP, WEBP)

        @JvmStatic
        fun ofGif(): Set<MimeType> = EnumSet.of(GIF)
    }
}
