/*
 * Touch-mode features that add finger editing to the default edit support.
 */
package com.vallezo.android.sdk.universal.editor.feature.touch

class FingerTouchModeFeature : TouchModeFeature {

    override fun supportFingerEdit(): Boolean {
        return true
    }
}
