/*
 * Split-screen operations a host provides: reporting whether split screen is on and a position's
 * size, splitting around an editor view, and exiting.
 */
package com.vallezo.android.sdk.universal.editor.view

import android.graphics.RectF
import android.view.View
import com.vallezo.android.sdk.universal.editor.config.SplitScreenPosition

interface SplitScreenListener {

    fun isEnabledSplitScreen(): Boolean

    fun getSplitScreenSize(position: SplitScreenPosition): RectF

    fun splitScreen(editorView: View, position: SplitScreenPosition)

    fun exitSplitScreen(goneView: View)
}
