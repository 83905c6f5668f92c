/*
 * Gives the draft scene its work behaviour. It builds a DraftBoxManager whose page supplier adds a
 * page through the bundle's virtualPolicy and returns a copy of that page's box. It also uses the
 * draft scale range. Cover page, multi-page and auto-scale to viewport are off, and page
 * background is on.
 */
package com.vallezo.android.sdk.universal.editor.feature.work

import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.geometry.boxmanager.DraftBoxManager
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import org.apache.commons.lang3.Range

class DraftWorkFeature : WorkFeature {

    override fun createBoxManager(workBundle: WorkBundle): BoxManager {
        // The lambda passes its argument straight to addPage. It runs each time DraftBoxManager
        // calls it, not when the manager is created.
        return DraftBoxManager({
         return@DraftBoxManager workBundle.virtualPolicy.addPage(it).box.copy()
        })
    }

    override fun scaleRange(workBundle: WorkBundle): Range<Float> {
        return ScaleConfig.draftNoteScaleRange
    }

    override fun supportCoverPage(): Boolean {
        return false
    }

    override fun supportMultiPage(): Boolean {
        return false
    }

    override fun supportAutoScaleToViewport(): Boolean {
        return false
    }

    override fun supportPageBackground(): Boolean {
        return true
    }
}
