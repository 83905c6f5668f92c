/*
 * Runs cross-page text selection for a held touch. create defers to crossPageByHoldIfNeeded, which
 * emits this action right away if a crossing is already in progress. Otherwise it starts a
 * crossing and subscribes to a vertical or horizontal scroll observable wrapped by
 * countTerminalOperator. Every callback given to that operator calls crossPageFinish, and the
 * first one then continues the selection loop unless the action has been disposed.
 */
package com.vallezo.android.sdk.universal.editor.textselection.action

import com.vallezo.android.sdk.base.extension.countTerminalOperator
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.isCrossingAction
import com.vallezo.android.sdk.universal.editor.extension.isVerticalScroll
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils
import io.reactivex.rxjava3.core.Observable

class CrossPageByHoldAction(private val textSelectionManager: TextSelectionManager,
                            private val touchData: TouchData): RxBaseAppAction<CrossPageByHoldAction>(textSelectionManager.editorBundle) {

    override fun create(): Observable<CrossPageByHoldAction> {
        return Observable.just(this)
            .flatMap {
                crossPageByHoldIfNeeded()
            }
    }

    /**
     * The current crossing is finished before the next loop step; a disposed action stops here, so
     * a cancelled hold does not restart selection.
     */
    private fun loopCrossPageSelect() {
        textSelectionManager.crossPageFinish()
        if (!isDisposed) {
            textSelectionManager.loopCrossPageSelectText(touchData)
        }
    }

    private fun crossPageByHoldIfNeeded(): Observable<CrossPageByHoldAction> {
        // This re-entry guard keeps a second hold from starting another crossing while one is
        // active.
        if (textSelectionManager.stateInfo.isCrossingAction()) {
            TextSelectionLogUtils.d(CrossPageByHoldAction::class.java) {
                "crossPageByHoldImpl error crossStateInfo"
            }
            return Observable.just(this)
        }
        // startCrossPage runs before the scroll observable is built, and each terminal callback
        // below calls crossPageFinish, so every start is paired with a finish.
        textSelectionManager.startCrossPage()
        return buildScrollAction()
            .countTerminalOperator({
                loopCrossPageSelect()
            }, {
                textSelectionManager.crossPageFinish()
            }) {
                textSelectionManager.crossPageFinish()
            }
            .map { this }
    }

    /**
     * The manager's scroll orientation selects the action class; both actions receive the same
     * manager and touch data.
     */
    private fun buildScrollAction() : Observable<*> {
        return if (textSelectionManager.isVerticalScroll()) {
            VerticalScrollCrossPageTextSelectionAction(textSelectionManager, touchData).build()
        } else {
            HorizontalCrossPageTextSelectionAction(textSelectionManager, touchData).build()
        }
    }

}
