/*
 * Theme styles; the FIXED_LAYOUT_ entries serve fixed-layout documents.
 */
package com.vallezo.android.sdk.reader.db.model

enum class DocThemeStyleType {
    DEFAULT,
    RETRO,
    FOCUS,
    RELAX,
    PRIVATE,
    FIXED_LAYOUT_DEFAULT,
    FIXED_LAYOUT_TEXTURE,
    FIXED_LAYOUT_SOFTEN,
}
