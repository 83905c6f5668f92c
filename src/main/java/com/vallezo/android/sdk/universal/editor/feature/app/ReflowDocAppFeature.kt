/*
 * Scene feature set that reports reflowed documents as supported.
 */
package com.vallezo.android.sdk.universal.editor.feature.app

class ReflowDocAppFeature : AppFeature {
    override fun supportReflowDoc(): Boolean {
        return true
    }
}
