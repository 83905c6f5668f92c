/*
 * Picks a box manager from three bundle settings: pages per screen, layout type and
 * continuous-page mode. The scale range depends only on the continuous flag. createBoxManager
 * checks eight explicit combinations, and anything outside them falls through to the vertical
 * continuous manager. The class is open, so PdfWorkFeature keeps both methods and changes only the
 * cover-page flags.
 */
package com.vallezo.android.sdk.universal.editor.feature.work

import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.geometry.boxmanager.HBoxContinuousManager
import com.vallezo.android.sdk.geometry.boxmanager.HBoxManager
import com.vallezo.android.sdk.geometry.boxmanager.HDualBoxManager
import com.vallezo.android.sdk.geometry.boxmanager.VBoxContinuousManager
import com.vallezo.android.sdk.geometry.boxmanager.VBoxManager
import com.vallezo.android.sdk.geometry.boxmanager.VDualBoxContinuousManager
import com.vallezo.android.sdk.geometry.boxmanager.VDualBoxManager
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.action.extension.displayPagePerScreen
import com.vallezo.android.sdk.universal.editor.action.extension.layoutType
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledContinuousPage
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import org.apache.commons.lang3.Range

open class NormalWorkFeature : WorkFeature {

    override fun createBoxManager(workBundle: WorkBundle): BoxManager {
        val displayPagePerScreen = workBundle.displayPagePerScreen
        val layoutType = workBundle.layoutType
        // Only 1 and 2 are recognised. Any other count, such as 3, leaves both flags false and
        // reaches the final fallback.
        val singlePageScreen = displayPagePerScreen == 1
        val twoPageScreen = displayPagePerScreen == 2

        // Layout 0 counts as horizontal and 1 as vertical. Any other value matches neither branch
        // set.
        val horizontal = layoutType == 0
        val vertical = layoutType == 1

        val continuousPageMode = workBundle.isEnabledContinuousPage
        if (singlePageScreen && horizontal && continuousPageMode) {
            return HBoxContinuousManager()
        } else if (singlePageScreen && horizontal && !continuousPageMode) {
            return HBoxManager()
        } else if (singlePageScreen && vertical && continuousPageMode) {
            return VBoxContinuousManager()
        } else if (singlePageScreen && vertical && !continuousPageMode) {
            return VBoxManager()
        } else if (twoPageScreen && horizontal && continuousPageMode) {
            return HBoxContinuousManager()
        } else if (twoPageScreen && horizontal && !continuousPageMode) {
            return HDualBoxManager()
        } else if (twoPageScreen && vertical && !continuousPageMode) {
            return VDualBoxManager()
        } else if (twoPageScreen && vertical && continuousPageMode) {
            return VDualBoxContinuousManager()
        }
        // Fallback for unmatched settings, e.g. displayPagePerScreen 3 or layoutType 2. It returns
        // VBoxContinuousManager whatever the continuous flag is.
        return VBoxContinuousManager()
    }

    override fun scaleRange(workBundle: WorkBundle): Range<Float> {
        // Continuous mode has its own range. Otherwise the paged range is used, which is the same
        // as the WorkFeature default.
        if (workBundle.isEnabledContinuousPage) {
            return ScaleConfig.continuousPageScaleRange
        }
        return ScaleConfig.pageScaleRange
    }
}
