/*
 * Extends an ongoing text selection across a page boundary when a drag touch lands on a visible
 * box. `create` hit-tests the touch, and `crossPage` dispatches on the cross-page type. A forward
 * crossing first extends the selection to the current page's end or start with
 * `TextSelectToPageEndAction` or `TextSelectToPageStartAction`, then runs
 * `selectCurrentPageAfterHit`. A reverse crossing skips that first step. `onCrossPageChanged` is
 * called before either branch, and `onErrorReturn` means the stream emits this action rather than
 * an error.
 */
package com.vallezo.android.sdk.universal.editor.textselection.action

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.bean.CrossScreenArgs
import com.vallezo.android.sdk.universal.editor.extension.hitTestVisibleBox
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils

import io.reactivex.rxjava3.core.Observable

class CrossPageTextSelectorAction : RxBaseAppAction<CrossPageTextSelectorAction> {

    private val textSelectionManager: TextSelectionManager
    private val crossScreenArgs: CrossScreenArgs
    private val touchData: TouchData

    constructor(crossScreenArgs: CrossScreenArgs) : super(crossScreenArgs.textSelectionManager.editorBundle) {
        this.crossScreenArgs = crossScreenArgs
        this.textSelectionManager = crossScreenArgs.textSelectionManager
        this.touchData = crossScreenArgs.touchData
    }

    /**
     * The predicate is true only when `hitTestVisibleBox` returns a non-null value. Every outcome,
     * including a failure in any nested action, ends as a single emission of this action, so
     * callers never receive `onError` from it.
     */
    override fun create(): Observable<CrossPageTextSelectorAction> {
        // Only cross pages when the touch hits a visible box
        return Observable.just(this)
                .flatMapIf({textSelectionManager.hitTestVisibleBox(touchData)?.let {true}?:false},
                        { crossPage() })
                .map { this }
                .onErrorReturn { this }
    }

    fun getArgs() = crossScreenArgs

    /**
     * Handles the `NextPage` case. The reverse check is made after `onCrossPageChanged`, so it
     * sees whatever state that call leaves in the manager.
     */
    private fun crossNextPage(touchData: TouchData) : Observable<CrossPageTextSelectorAction> {
        TextSelectionLogUtils.d(CrossPageTextSelectorAction::class.java) {"crossNextPage ${isReverseCrossPage()}" }
        textSelectionManager.onCrossPageChanged()
        return if (isReverseCrossPage()) {
            selectCurrentPageAfterHit()
        } else {
            // Forward case: the selection on the current page is carried to that page's end before
            // the next page is hit-tested and selected on.
            TextSelectToPageEndAction(textSelectionManager, touchData)
                .build()
                .flatMap {
                    selectCurrentPageAfterHit()
                }
        }
    }

    /**
     * Any type other than `PrevPage` or `NextPage` emits this action without calling into the
     * manager.
     */
    private fun crossPage() : Observable<CrossPageTextSelectorAction> {
        return when(crossScreenArgs.crossPageType) {
            CrossPageType.PrevPage -> crossPrevPage(touchData)
            CrossPageType.NextPage -> crossNextPage(touchData)
            else -> Observable.just(this)
        }
    }


    /**
     * Mirrors `crossNextPage`, but extends to the current page's start instead of its end.
     */
    private fun crossPrevPage(touchData: TouchData) : Observable<CrossPageTextSelectorAction> {
        TextSelectionLogUtils.d(CrossPageTextSelectorAction::class.java) {"crossPrevPage ${isReverseCrossPage()}" }
        textSelectionManager.onCrossPageChanged()
        return if (isReverseCrossPage()) {
            selectCurrentPageAfterHit()
        } else {
            TextSelectToPageStartAction(textSelectionManager, touchData)
                .build()
                .flatMap {
                    selectCurrentPageAfterHit()
                }
        }
    }

    private fun isReverseCrossPage() : Boolean {
        return textSelectionManager.isReverseCrossPage(crossScreenArgs.crossPageType)
    }

    /**
     * Runs the hit-test action first, then selects on screen with the same `touchData`.
     * `HitCrossPageAndUpdateInfoAction` may have set that object's `boxInfo` to the crossed page,
     * so the selection targets the new box. The final map turns the result back into this action.
     */
    private fun selectCurrentPageAfterHit() : Observable<CrossPageTextSelectorAction> {
        return HitCrossPageAndUpdateInfoAction(crossScreenArgs)
            .build()
            .flatMap {
                CurrentPageTextSelectorAction(textSelectionManager, touchData).build()
            }.map {
                this
            }
    }


}
