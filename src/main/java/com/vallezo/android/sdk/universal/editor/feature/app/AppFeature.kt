/*
 * Declares app-scene capabilities, with reflowed documents unsupported unless an implementation
 * overrides it.
 */
package com.vallezo.android.sdk.universal.editor.feature.app

interface AppFeature {
    fun supportReflowDoc(): Boolean {
        return false
    }
}
