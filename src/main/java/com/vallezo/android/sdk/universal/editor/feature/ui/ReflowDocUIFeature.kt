/*
 * Keeps the UIFeature defaults, except that it reports a reflow document and turns off page
 * borders and page scaling.
 */
package com.vallezo.android.sdk.universal.editor.feature.ui

class ReflowDocUIFeature : UIFeature {

    override fun supportPageBorder(): Boolean {
        return false
    }

    override fun supportScalePage(): Boolean {
        return false
    }

    override val isReflowDoc: Boolean
        get() = true
}
