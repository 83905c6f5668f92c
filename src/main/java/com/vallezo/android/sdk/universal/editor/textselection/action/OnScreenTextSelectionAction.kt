/*
 * Routes one touch made during text selection down one of three paths, checked in order: a
 * cross-page step taken by the manager in reflow layouts, a cross-page selection run by
 * CrossPageTextSelectorAction when the touch falls outside the hit box's visible rect, or a plain
 * selection on the current page. Selection state is read fresh from textSelectionManager.stateInfo
 * on each access. A cross-page run must be bracketed: startCrossPage is called before the child
 * action is built, and crossPageFinish is passed in all three countTerminalOperator callbacks.
 */
package com.vallezo.android.sdk.universal.editor.textselection.action

import com.vallezo.android.sdk.base.extension.countTerminalOperator
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.reader.data.isTextReflow
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.bean.CrossScreenArgs
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.android.sdk.universal.editor.extension.hasValidContentInfo
import com.vallezo.android.sdk.universal.editor.extension.isCrossIdle
import com.vallezo.android.sdk.universal.editor.extension.isVerticalScroll
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

class OnScreenTextSelectionAction(private val textSelectionManager: TextSelectionManager,
                                  private val touchData: TouchData) : RxBaseAppAction<OnScreenTextSelectionAction>(textSelectionManager.editorBundle) {

    override fun create(): Observable<OnScreenTextSelectionAction> {
        // Starting from just(this) defers handleScreenTextSelection until subscription, and the
        // final map discards whatever the chosen path emits, so subscribers always receive this
        // action.
        return Observable.just(this@OnScreenTextSelectionAction)
                .flatMap { action -> action.handleScreenTextSelection(touchData) }
                .map { this }
    }

    /**
     * Picks a direction by comparing the touch with the visible rect edges on the scroll axis
     * only; for example, with vertical scroll and a rect spanning y 100 to 900, y 950 gives
     * NextPage, y 50 gives PrevPage and y 500 gives None.
     */
    private fun createCrossScreenArgs(touchData: TouchData): CrossScreenArgs {
        val rect = stateInfo.hitBoxInfo?.visibleRect
        val isVerticalScroll = textSelectionManager.isVerticalScroll()
        val crossScreenType = when {
            // A missing hit box yields None, even though isTouchOutsideVisibleRect treats that
            // same case as outside.
            rect == null -> CrossPageType.None
            isVerticalScroll && rect.top > touchData.touchPoint.y -> CrossPageType.PrevPage
            isVerticalScroll && rect.bottom < touchData.touchPoint.y -> CrossPageType.NextPage
            !isVerticalScroll && rect.left > touchData.touchPoint.x -> CrossPageType.PrevPage
            !isVerticalScroll && rect.right < touchData.touchPoint.x -> CrossPageType.NextPage
            else -> CrossPageType.None
        }
        return CrossScreenArgs(textSelectionManager, crossScreenType, touchData)
    }

    private val stateInfo: TextSelectionStateInfo
        get() = textSelectionManager.stateInfo

    /**
     * Returning just(this) on the first two paths completes at once without running any selector
     * action.
     */
    private fun handleScreenTextSelection(currentTouch: TouchData): Observable<*> {
        if (!stateInfo.hasValidContentInfo()) {
            TextSelectionLogUtils.d(OnScreenTextSelectionAction::class.java) { "invalid state" }
            return Observable.just(this@OnScreenTextSelectionAction)
        }
        if (isTextReflowLayout() && textSelectionManager.tryCrossPageSelectText(currentTouch)) {
            TextSelectionLogUtils.d(OnScreenTextSelectionAction::class.java) { "crossPageManager execute" }
            return Observable.just(this@OnScreenTextSelectionAction)
        }
        // The idle check keeps a second cross-page selection from starting while one is in
        // progress; touchData here is the same object create passed in as currentTouch.
        if (stateInfo.isCrossIdle() && isTouchOutsideVisibleRect(touchData)) {
            textSelectionManager.startCrossPage()
            return CrossPageTextSelectorAction(createCrossScreenArgs(touchData))
                    .build()
                    .countTerminalOperator({
                        //execute successfully
                        textSelectionManager.crossPageFinish()
                    }, Consumer {
                        textSelectionManager.crossPageFinish()
                    }, {
                        textSelectionManager.crossPageFinish()
                    })
        }
        return CurrentPageTextSelectorAction(textSelectionManager, currentTouch).buildFast()
    }

    /**
     * A null hit box or rect makes contains fall back to false, so the touch counts as outside.
     */
    private fun isTouchOutsideVisibleRect(touchData: TouchData): Boolean {
        return !(stateInfo.hitBoxInfo?.visibleRect?.contains(touchData.touchPoint.x, touchData.touchPoint.y)
                ?: false)
    }

    private fun isTextReflowLayout(): Boolean {
        return editorBundle.getDocLayoutType().isTextReflow()
    }

}
