/*
 * Extends a text selection across a page boundary when the touch lands in the top-left region on
 * any page but the first, or in the bottom-right region on any page but the last. For a cross, it
 * may first select to the current page's edge. It then moves the work bundle's screen on the core
 * scheduler and, only if that move succeeds, publishes and displays the new view info on the main
 * thread. Next it hit-tests the new page, selects to that page's edge and finally invalidates the
 * highlight on the main thread. crossPageType is set before the chain is built because later steps
 * read it.
 */
package com.vallezo.android.sdk.universal.editor.textselection.action

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.bean.CrossScreenArgs
import com.vallezo.android.sdk.universal.editor.bean.ScreenTextSelectionResult
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.collectVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.currentPageIndex
import com.vallezo.android.sdk.universal.editor.extension.isInBottomRightRegion
import com.vallezo.android.sdk.universal.editor.extension.isInTopLeftRegion
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.pageCount
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.updateVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class HorizontalCrossPageTextSelectionAction(val textSelectionManager: TextSelectionManager, val touchData: TouchData) :
    RxBaseAppAction<HorizontalCrossPageTextSelectionAction>(textSelectionManager.editorBundle) {

    /**
     * Stays None when no cross happens; otherwise it is written once per run, before
     * isReverseCrossPage or CrossScreenArgs read it.
     */
    private var crossPageType: CrossPageType = CrossPageType.None

    /**
     * Whatever the inner chain emits is mapped back to this action, so callers always receive the
     * action itself.
     */
    override fun create(): Observable<HorizontalCrossPageTextSelectionAction> {
        return Observable.just(this)
            .flatMap { crossPageIfNeeded() }
            .map { this }
    }

    /**
     * The previous-page check runs first, so it wins if both checks pass; with no cross, the
     * action is emitted unchanged.
     */
    private fun crossPageIfNeeded(): Observable<*> {
        if (shouldCrossPrevPage()) {
            crossPageType = CrossPageType.PrevPage
            return crossPrevPage()
        }
        if (shouldCrossNextPage()) {
            crossPageType = CrossPageType.NextPage
            return crossNextPage()
        }
        return Observable.just(this)
    }

    /**
     * On page index 0 this is false whatever the touch, so there is no crossing before the first
     * page.
     */
    private fun shouldCrossPrevPage(): Boolean = textSelectionManager.editorBundle.currentPageIndex() > 0 &&
            textSelectionManager.isInTopLeftRegion(touchData)

    /**
     * Example: with pageCount 5 and current index 4, 4 < 4 is false, so the last page never
     * crosses forward.
     */
    private fun shouldCrossNextPage(): Boolean = textSelectionManager.editorBundle.currentPageIndex() <
            textSelectionManager.editorBundle.pageCount() - 1
            && textSelectionManager.isInBottomRightRegion(touchData)

    private fun isReverseCrossPage(): Boolean = textSelectionManager.isReverseCrossPage(crossPageType)

    /**
     * onCrossPageChanged runs here and again in hitCrossPageAndUpdateInfo, once before leaving the
     * page and once after the screen moves.
     */
    private fun crossPrevPage(): Observable<*> {
        TextSelectionLogUtils.d(HorizontalCrossPageTextSelectionAction::class.java) {
            "crossPrevPage ${isReverseCrossPage()}"
        }
        textSelectionManager.onCrossPageChanged()
        return toPageStartOrSelf()
            .flatMap { prevScreenAndDisplay() }
            .flatMap { hitCrossPageAndUpdateInfo() }
            .flatMap { selectToPageStart() }
            .invalidateHighlightAfter()
    }

    private fun crossNextPage(): Observable<*> {
        TextSelectionLogUtils.d(HorizontalCrossPageTextSelectionAction::class.java) {
            "crossNextPage ${isReverseCrossPage()}"
        }
        textSelectionManager.onCrossPageChanged()
        return toPageEndOrSelf()
            .flatMap { nextScreenAndDisplay() }
            .flatMap { hitCrossPageAndUpdateInfo() }
            .flatMap { selectToPageEnd() }
            .invalidateHighlightAfter()
    }

    /**
     * If the screen move failed (first is false), view info is not stored, no event is posted and
     * nothing is displayed, but an item is still emitted so the chain continues.
     */
    private fun Observable<Pair<Boolean, VirtualDocViewInfo>>.displayIfNeeded(): Observable<*> {
        return this
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNextIf({ it.first }, { updateViewInfo(it) })
            .doOnNextIf({ it.first }, { postViewInfoEvent(it) })
            .flatMapIf({ it.first }, { display() })
            .map { this@displayIfNeeded }
    }

    /**
     * The invalidate runs on the main thread after each upstream emission, and its return value
     * replaces that item.
     */
    private fun Observable<*>.invalidateHighlightAfter(): Observable<*> {
        return this.observeOn(AndroidSchedulers.mainThread())
            .map { textSelectionManager.textSelectionHighlightManager.invalidate() }
    }

    /**
     * Outside a reverse cross, the selection on the current page is extended to its start before
     * the screen moves back; in a reverse cross, this step is skipped.
     */
    private fun toPageStartOrSelf(): Observable<*> {
        return if (isReverseCrossPage()) {
            Observable.just(this)
        } else {
            selectToPageStart()
        }
    }

    private fun selectToPageStart(): Observable<ScreenTextSelectionResult> =
        TextSelectToPageStartAction(textSelectionManager, touchData).build()

    private fun selectToPageEnd(): Observable<ScreenTextSelectionResult> =
        TextSelectToPageEndAction(textSelectionManager, touchData).build()

    /**
     * Mirrors toPageStartOrSelf, extending to the page end before moving forward unless the cross
     * is reversed.
     */
    private fun toPageEndOrSelf(): Observable<*> {
        return if (isReverseCrossPage()) {
            Observable.just(this)
        } else {
            selectToPageEnd()
        }
    }

    private fun nextScreenAndDisplay(): Observable<*> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map {
                val workBundle = editorBundle.workBundle
                // The success flag decides whether displayIfNeeded updates, posts and displays.
                val success = workBundle.obtainBoxManager().nextScreen()
                val viewInfo = workBundle.collectVirtualDocViewInfo()
                Pair(success, viewInfo)
            }
            .displayIfNeeded()
    }

    private fun prevScreenAndDisplay(): Observable<*> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map {
                val workBundle = editorBundle.workBundle
                val success = workBundle.obtainBoxManager().prevScreen()
                val viewInfo = workBundle.collectVirtualDocViewInfo()
                Pair(success, viewInfo)
            }
            .displayIfNeeded()
    }

    private fun updateViewInfo(it: Pair<Boolean, VirtualDocViewInfo>) {
        editorBundle.updateVirtualDocViewInfo(it.second)
    }

    private fun postViewInfoEvent(it: Pair<Boolean, VirtualDocViewInfo>) {
        editorBundle.postEvent(VirtualDocViewInfoEvent(it.second))
    }

    /**
     * The arguments capture crossPageType as it was set in crossPageIfNeeded.
     */
    private fun hitCrossPageAndUpdateInfo(): Observable<*> {
        textSelectionManager.onCrossPageChanged()
        val crossPageArgs = CrossScreenArgs(textSelectionManager, crossPageType, touchData)
        return HitCrossPageAndUpdateInfoAction(crossPageArgs).build()
    }
}
