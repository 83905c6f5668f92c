/*
 * Names where a theme font comes from; isLocalOrCloud is true only for LOCAL_FONT and CLOUD_FONT.
 */
package com.vallezo.android.sdk.reader.db.model

enum class DocThemeFontType {
    DEFAULT,
    SYSTEM,
    LOCAL_FONT,
    CLOUD_FONT;

    fun isCloud(): Boolean {
        return this == CLOUD_FONT
    }

    fun isLocal(): Boolean {
        return this == LOCAL_FONT
    }

    fun isLocalOrCloud(): Boolean {
        return isLocal() || isCloud()
    }

    fun isSystem(): Boolean {
        return this == SYSTEM
    }
}
