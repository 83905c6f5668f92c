/*
 * Decides how many pages fit on one screen and whether pages scroll continuously, then writes that
 * choice to both the editor bundle and the shared GlobalDocSettings. updatePagingMode chooses two
 * pages without scrolling only for a landscape single window with dual-column mode on and a
 * left-to-right document. Otherwise it chooses one page and uses the scroll setting stored for the
 * layout type. It then narrows the reader view to one page's width. reloadBoxManagerIfNeed runs
 * that update and rebuilds only when it reports a change, while changePageTurnMode applies a
 * chosen layout type and scroll flag.
 */
package com.vallezo.galaxy.booxreader.read.extension

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.geometry.data.PagePerScreen
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.ReloadBoxManagerWithSettingsAction
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledContinuousPage
import com.vallezo.android.sdk.universal.editor.action.extension.setEnabledContinuousPage
import com.vallezo.android.sdk.universal.editor.action.extension.setLayoutType
import com.vallezo.android.sdk.universal.editor.action.extension.setPagePerScreen
import com.vallezo.android.sdk.universal.editor.action.extension.layoutType
import com.vallezo.android.sdk.universal.editor.action.extension.pagePerScreen
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings
import com.vallezo.android.sdk.universal.editor.extension.activity
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.isRTL
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

import io.reactivex.rxjava3.core.Observable

object ReaderPagingModeController {

    /**
     * 更新分页模式
     */
    fun updatePagingMode(editorBundle: EditorBundle, editorViewSize: Size): Boolean {
        // Old values are read before any setter runs, because reading them afterwards would always
        // report no change.
        val oldPagePerScreen = editorBundle.pagePerScreen
        val oldContinuousPage = editorBundle.workBundle.isEnabledContinuousPage
        val screenRatio: Int
        val isEnabledContinuousPage: Boolean
        // All three conditions must hold, so a right-to-left document in dual-column landscape
        // still falls back to one page per screen.
        if (isLandscapeSingleWindow(editorBundle) && ReaderConfigManager.isDualColumnMode() && !editorBundle.isRTL()) {
            //开启双列模式适应横屏分页，横屏模式双列阅读。
            screenRatio = PagePerScreen.DOUBLE.count
            isEnabledContinuousPage = false
        } else {
            val layoutType = editorBundle.workBundle.getDocLayoutType()
            screenRatio = PagePerScreen.SINGLE.count
            // The scroll-or-flip choice is looked up per layout type, so each layout type can keep
            // its own setting.
            isEnabledContinuousPage = ReaderConfigManager.getPageFlipMode(layoutType).isContinuousPage
        }
        var changedMode = false
        // A change in either the page count or the scroll flag counts as a mode change.
        if (oldPagePerScreen != screenRatio || oldContinuousPage != isEnabledContinuousPage) {
            changedMode = true
        }
        // Both stores are written on every call, even when nothing changed, which keeps
        // GlobalDocSettings in step with the bundle.
        editorBundle.setPagePerScreen(screenRatio)
        GlobalDocSettings.pagePerScreen = screenRatio
        editorBundle.setEnabledContinuousPage(isEnabledContinuousPage)
        GlobalDocSettings.isEnabledContinuousPage = isEnabledContinuousPage
        // Example: a 1600-wide editor with two pages per screen gives the reader an 800-wide view
        // with the same height.
        updateReaderViewSize(editorBundle, editorViewSize, screenRatio)
        return changedMode
    }

    /**
     * 是否单视图横屏模式
     */
    fun isLandscapeSingleWindow(editorBundle: EditorBundle): Boolean {
        val activity = editorBundle.activity()
        // A bundle with no activity counts as not landscape single window.
        return activity != null && com.vallezo.android.sdk.base.extension.Activity.isLandscapeSingleWindowModel(activity)
    }

    fun updateReaderViewSize(editorBundle: EditorBundle, editorViewSize: Size, perScreen: Int) {
        // An empty size is skipped, so the reader never gets a zero width.
        if (editorViewSize.isEmpty) {
            return
        }
        // Integer division drops the remainder, so 1601 split by 2 gives 800, and nothing happens
        // if no reader is found.
        editorBundle.workBundle.ensureReaderByPath()?.updateViewSize(editorViewSize.copy(width = editorViewSize.width / perScreen))
    }

    /**
     * 切换翻页样式
     * isContinuousPage : 翻页或滚屏
     */
    fun changePageTurnMode(editorBundle: EditorBundle, layoutType: Int, isContinuousPage: Boolean): Boolean {
        val isLandscapeSingleWindow = isLandscapeSingleWindow(editorBundle)
        var contentContinuousPage = isContinuousPage
        // In a landscape single window the caller's scroll request is overridden to page flipping.
        if (isLandscapeSingleWindow) {
            //横屏单视图模式下不使用连续滑动
            contentContinuousPage = false
        }
        // The comparison uses the bundle's state before the setters below run, so it reflects the
        // new choice against the old one.
        val changedMode = editorBundle.workBundle.let {
            it.layoutType != layoutType || it.isEnabledContinuousPage != contentContinuousPage
        }
        editorBundle.setLayoutType(layoutType)
        GlobalDocSettings.layoutType = layoutType
        editorBundle.setEnabledContinuousPage(contentContinuousPage)
        GlobalDocSettings.isEnabledContinuousPage = contentContinuousPage
        return changedMode
    }

    /**
     * As a member extension of the object, this can only be called with ReaderPagingModeController
     * in scope.
     */
    fun EditorBundle.reloadBoxManagerIfNeed(editorViewSize: Size): Observable<*> {
        val modeChanged = updatePagingMode(this, editorViewSize)
        return if (modeChanged.not()) {
            // When nothing changed, the bundle itself is emitted and no reload is built.
            Observable.just(this)
        } else {
            ReloadBoxManagerWithSettingsAction(this).build()
        }
    }
}
