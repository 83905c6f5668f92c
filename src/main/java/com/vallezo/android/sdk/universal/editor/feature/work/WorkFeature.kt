/*
 * Sets the work behaviour for each scene. Every implementation must build a box manager from a
 * bundle. The scale range and the flags have defaults: the paged scale range, cover page
 * supported, first page not used as cover, multi-page and auto-scale on, and page background off.
 */
package com.vallezo.android.sdk.universal.editor.feature.work

import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import org.apache.commons.lang3.Range

interface WorkFeature {
    fun createBoxManager(workBundle: WorkBundle): BoxManager

    fun scaleRange(workBundle: WorkBundle): Range<Float> {
        return ScaleConfig.pageScaleRange
    }

    fun supportCoverPage(): Boolean {
        return true
    }

    fun useFirstPageAsCoverPage(): Boolean {
        return false
    }

    fun supportMultiPage(): Boolean {
        return true
    }

    fun supportAutoScaleToViewport(): Boolean {
        return true
    }

    fun supportPageBackground(): Boolean {
        return false
    }
}
