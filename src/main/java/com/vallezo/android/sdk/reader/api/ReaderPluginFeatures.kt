/*
 * Capability flags: by default saving options is supported, while embedded notes and DRM are not.
 */
package com.vallezo.android.sdk.reader.api

interface ReaderPluginFeatures {
    fun supportSaveOptions(): Boolean = true
    fun supportNoteEmbeded(): Boolean {
        return false
    }

    fun supportDrm(): Boolean {
        return false
    }
}
