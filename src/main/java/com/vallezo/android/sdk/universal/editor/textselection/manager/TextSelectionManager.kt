/*
 * Coordinates one text-selection session by delegating to four helper managers that share this
 * object or its stateInfo: cursor touch handling, per-page selection records, cross-page dragging
 * and highlight hit-testing. Page results enter through updateSelectionResult, which stores each
 * page's record and merges all records into the single selection kept in stateInfo. Touches enter
 * through onTouchDown, which works only while that merged selection exists and otherwise resets
 * everything. startTextSelection seeds the cursor and page managers and the first page result, and
 * reset tears the session down across all helpers.
 */
package com.vallezo.android.sdk.universal.editor.textselection.manager

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.toTouchData
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.bean.ScreenTextSelectionResult
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.events.note.StartTextSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils

class TextSelectionManager(val editorBundle: EditorBundle, val stateInfo: TextSelectionStateInfo) {

    private val cursorTouchManager = CursorTouchManager(this)
    private val pageSelectionInfoManager = PageSelectionInfoManager(stateInfo)
    private val crossPageManager = TextSelectionCrossPageManager(this)
    val textSelectionHighlightManager = TextSelectionHighlightManager(this)

    /**
     * The hit box goes to both the cursor and page managers. The cursor touch state is
     * re-evaluated only for a real cross-page hit, so callers using the default None type, such as
     * onTouchDown, skip that step.
     */
    fun updateHitBoxInfo(hitBoxInfo: BoxInfo, crossPageType: CrossPageType = CrossPageType.None) {
        cursorTouchManager.updateHitBoxInfo(hitBoxInfo)
        pageSelectionInfoManager.updateHitPageList(hitBoxInfo, crossPageType)
        if (crossPageType != CrossPageType.None) {
            cursorTouchManager.updateCursorTouchStateOnCross()
        }
    }

    fun setSelection(selection: ReaderSelection?) {
        stateInfo.selection = selection
    }

    /**
     * Clears only the page records, content path and merged selection. Cross-page and cursor state
     * survive, so callers that need a full teardown use reset instead.
     */
    fun clearSelection() {
        TextSelectionLogUtils.d(stateInfo.javaClass) { "clear selection" }
        pageSelectionInfoManager.clear()
        stateInfo.contentPath = ""
        setSelection(null)
    }

    fun createCrossHitPageInfoArgs(touchData: TouchData) = cursorTouchManager.createCrossHitPageInfoArgs(touchData)

    fun createReverseToCurrentEndPositionArgs(touchData: TouchData) = cursorTouchManager.createReverseToCurrentEndPositionArgs(touchData)

    fun createReverseToCurrentStartPositionArgs(touchData: TouchData) = cursorTouchManager.createReverseToCurrentStartPositionArgs(touchData)

    fun createSelectOnScreenArgs(touchData: TouchData) = cursorTouchManager.createSelectOnScreenArgs(touchData)

    fun createSelectToPageEndArgs(touchData: TouchData) = cursorTouchManager.createSelectToPageEndArgs(touchData)

    fun createSelectToPageStartArgs(touchData: TouchData) = cursorTouchManager.createSelectToPageStartArgs(touchData)

    fun crossPageFinish() {
        crossPageManager.crossPageFinish()
    }

    fun hasSelection(): Boolean {
        return stateInfo.selection != null
    }

    fun isReverseCrossPage(crossPageType: CrossPageType): Boolean {
        return cursorTouchManager.isReverseCrossPage(crossPageType)
    }

    fun loopCrossPageSelectText(touchData: TouchData) {
        crossPageManager.loopCrossPageSelectText(touchData)
    }

    fun onCrossPageChanged() {
        pageSelectionInfoManager.onPageChanged()
        TextSelectionLogUtils.d(TextSelectionManager::class.java) { "onPageChanged, set selection" }
    }

    fun onTouchDone() {
        crossPageManager.onTouchDone()
    }

    /**
     * A hit-test result of -1 counts as a miss: the whole session is reset instead of starting a
     * cursor drag. On a hit, the touch's box is recorded as the hit box first, with no cross-page
     * type, and only then is the cursor index handed to the cursor manager.
     */
    fun onTouchDown(touchData: TouchData) {
        stateInfo.selection?.let { selection ->
            val hitTestCursor = textSelectionHighlightManager.hitTestCursor(selection, touchData)
            if (hitTestCursor == -1) {
                TextSelectionLogUtils.d(TextSelectionManager::class.java) { "hit cursor is invalid; reset" }
                reset()
                return
            }
            updateHitBoxInfo(touchData.ensureBoxInfo())
            cursorTouchManager.onTouchDown(touchData, hitTestCursor)
            return
        }
        TextSelectionLogUtils.d(TextSelectionManager::class.java) { "selection is null; reset" }
        reset()
    }

    fun removeBeReversedPage(pageId: String, hitPageId: String) {
        pageSelectionInfoManager.removePage(pageId, hitPageId)
    }

    /**
     * clearSelection runs first, then the cross-page and cursor managers reset, so no page record
     * or merged selection outlives the helpers' state.
     */
    fun reset() {
        TextSelectionLogUtils.d(TextSelectionManager::class.java) { "reset" }
        clearSelection()
        crossPageManager.reset()
        cursorTouchManager.reset()
    }

    fun startCrossPage() {
        crossPageManager.startCrossPage()
    }

    fun startTextSelection(args: StartTextSelectionArgs) {
        // Back-date the press so it counts as already past the long-press delay
        val touchPoint = args.touchPoint.copy().also {
            it.timestamp = it.timestamp - editorBundle.handlerManager().longPressTime()
        }
        // The cursor manager gets the back-dated copy. For example, a press stamped 10000 with a
        // long-press time of 500 is passed as 9500. The page manager and current touch data below
        // use the original point.
        cursorTouchManager.initTextSelection(touchPoint, args.virtualBoxInfo)
        pageSelectionInfoManager.startTextSelection(args)
        cursorTouchManager.startTextSelection(args)
        updateCurrentTouchData(args.touchPoint.toTouchData(0, boxInfo = args.virtualBoxInfo))
        // Seeds the first page's result from the start arguments. If that page info carries no
        // selection, only the content path is stored.
        updateSelectionResult(ScreenTextSelectionResult().also {
            it.pageSelectionInfo = args.selection
            it.contentPath = args.contentPath
        })
        TextSelectionLogUtils.d(TextSelectionManager::class.java) { "startTextSelection" }
    }

    fun tryCrossPageSelectText(touchData: TouchData): Boolean = crossPageManager.tryCrossPageSelectText(touchData)

    /**
     * The cross-down point is updated even for a null selection. Page info changes only when a
     * selection is present.
     */
    fun updateCrossPageInfo(selection: PageSelectionInfo?, touchData: TouchData) {
        cursorTouchManager.updateCrossDownPoint(selection, touchData)
        if (selection != null) {
            pageSelectionInfoManager.updateCrossPageInfoIfNeeded(selection)
        }
    }


    fun updateCurrentTouchData(current: TouchData) {
        crossPageManager.updateCurrentTouchData(current)
    }

    /**
     * The content path is written before the null check. A result without a selection therefore
     * still changes the path but keeps the previous merged selection.
     */
    fun updateSelectionResult(result: ScreenTextSelectionResult) {
        stateInfo.contentPath = result.contentPath
        if (result.pageSelectionInfo?.selection == null) {
            TextSelectionLogUtils.d(TextSelectionManager::class.java) { "selection is null, ${result.pageSelectionInfo?.pageId}" }
            return
        }
        pageSelectionInfoManager.updatePageSelectionInfo(result)
        setSelection(pageSelectionInfoManager.loadMergedSelection())
    }

    /**
     * Page records are shifted by the scroll offset first, and the recomputed display rects then
     * replace the merged selection.
     */
    fun verticalScroll(offset: Float) {
        pageSelectionInfoManager.verticalScroll(offset)
        setSelection(pageSelectionInfoManager.updateSelectionDisplayRect())
    }
}
