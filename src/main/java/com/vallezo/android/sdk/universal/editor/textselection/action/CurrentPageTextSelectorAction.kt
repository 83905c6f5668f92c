/*
 * Runs an on-screen selection for a touch and, when it produces a selection, stores it in the
 * `TextSelectionManager` and redraws the highlights.
 */
package com.vallezo.android.sdk.universal.editor.textselection.action

import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SelectOnScreenAction
import com.vallezo.android.sdk.universal.editor.bean.ScreenTextSelectionResult
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils

import io.reactivex.rxjava3.core.Observable

class CurrentPageTextSelectorAction(private val textSelectionManager: TextSelectionManager,
                                    private val touchData: TouchData) :
    RxBaseAppAction<CurrentPageTextSelectorAction>(textSelectionManager.editorBundle) {

    /**
     * The map discards whatever `selectOnScreen` emits and re-emits this action for each emission.
     */
    override fun create(): Observable<CurrentPageTextSelectorAction> {
        return Observable
            .just(this)
            .flatMap { selectOnScreen() }
            .map { this }
    }

    /**
     * The arguments come from the manager's state at call time for this touch. `doOnNext` applies
     * each result as a side effect and leaves the emitted items unchanged.
     */
    private fun selectOnScreen() : Observable<*> {
        val args = textSelectionManager.createSelectOnScreenArgs(touchData)
        return SelectOnScreenAction(editorBundle, args).build().doOnNext {
            updateSelectionResult(it)
        }
    }

    /**
     * A null selection returns early, so the previously stored result and the highlights stay as
     * they were. Otherwise the result is stored before the highlight manager is invalidated, and
     * the selected text is logged against the touch sequence.
     */
    private fun updateSelectionResult(action: SelectOnScreenAction) {
        val pageSelectionInfo = action.getPageSelectionInfo()
        if (pageSelectionInfo.selection == null) {
            return
        }
        val result = ScreenTextSelectionResult().also {
            it.contentPath = action.contentPath
            it.pageSelectionInfo = pageSelectionInfo
        }
        textSelectionManager.updateSelectionResult(result)
        textSelectionManager.textSelectionHighlightManager.invalidate()
        TextSelectionLogUtils.logSequence(touchData) {"result ${result.pageSelectionInfo?.selection?.text()}" }
    }

}
