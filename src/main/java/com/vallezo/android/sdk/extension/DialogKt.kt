/*
 * Sizes a dialog's window, capping a width wider than the screen so the dialog fits on it.
 */
package com.vallezo.android.sdk.extension

import android.app.Dialog

import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.ResManager

const val SCREEN_PADDING = 15f

fun Dialog.setLayout(width: Int, height: Int) {
    // At density 3 on a 1080px screen, width 1200 becomes 1080 − 90 = 990. A width equal to or
    // below the screen width, including negative layout constants, passes through, and so does
    // height. A null window does nothing.
    window?.setLayout(
        if (width > ResManager.getScreenWidth())
            (ResManager.getScreenWidth() - DimenUtils.dp2PxFloat(SCREEN_PADDING * 2)).toInt()
        else width, height
    )
}
