/*
 * Dialog base that pads below the status bar, draws into the notch, uses a transparent dialog
 * theme and asks for height -1.
 */
package com.vallezo.galaxy.booxreader.common.base

import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.galaxy.booxreader.R

abstract class FullScreenDialogFragment : BaseDialogFragment() {
    override val fitStatusBar = true

    override val displayInNotch = true

    override fun dialogTheme(): Int {
        return R.style.TransparentDialogTheme
    }

    override fun dialogHeight(): Int {
        return -1
    }
}
