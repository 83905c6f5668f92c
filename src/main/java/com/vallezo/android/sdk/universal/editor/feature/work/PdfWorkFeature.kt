/*
 * Reuses the normal layout and scaling, but turns off cover pages and treats the first page as the
 * cover.
 */
package com.vallezo.android.sdk.universal.editor.feature.work

class PdfWorkFeature : NormalWorkFeature() {

    override fun supportCoverPage(): Boolean {
        return false
    }

    override fun useFirstPageAsCoverPage(): Boolean {
        return true
    }
}
