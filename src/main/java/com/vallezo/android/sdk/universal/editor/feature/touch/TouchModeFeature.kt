/*
 * Capability flags for each touch mode. The defaults allow editing but not finger editing or pen
 * scrolling, and each mode overrides only what differs.
 */
package com.vallezo.android.sdk.universal.editor.feature.touch

interface TouchModeFeature {
    fun supportEdit(): Boolean {
        return true
    }

    fun supportFingerEdit(): Boolean {
        return false
    }

    fun supportScrollWithPen(): Boolean {
        return false
    }
}
