/*
 * Reading-mode features: editing is turned off and the pen may scroll instead.
 */
package com.vallezo.android.sdk.universal.editor.feature.touch

class ReadingTouchModeFeature : TouchModeFeature {
    override fun supportEdit(): Boolean {
        return false
    }

    override fun supportScrollWithPen(): Boolean {
        return true
    }
}
