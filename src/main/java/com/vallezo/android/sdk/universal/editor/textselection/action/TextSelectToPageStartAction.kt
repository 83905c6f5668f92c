/*
 * Extends the selection from the touch back to the start of the page. The manager builds the
 * arguments and SelectOnScreenAction performs the selection. Its output is turned into a
 * ScreenTextSelectionResult, which is saved on the manager before it is emitted.
 */
package com.vallezo.android.sdk.universal.editor.textselection.action

import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SelectOnScreenAction
import com.vallezo.android.sdk.universal.editor.bean.ScreenTextSelectionResult
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager
import io.reactivex.rxjava3.core.Observable

/**
 * touch to page start on screen
 */
class TextSelectToPageStartAction(private val textSelectionManager: TextSelectionManager,
                                  private val touchData: TouchData) : RxBaseAppAction<ScreenTextSelectionResult>(textSelectionManager.editorBundle) {

    override fun create(): Observable<ScreenTextSelectionResult> {
        // The flatMap runs at subscription time, so createSelectToPageStartArgs reads the
        // manager's state only then.
        return Observable.just(this@TextSelectToPageStartAction)
                .flatMap {
                    selectToPageStart()
                }
    }

    private fun selectToPageStart(): Observable<ScreenTextSelectionResult> {
        return SelectOnScreenAction(editorBundle, textSelectionManager.createSelectToPageStartArgs(touchData))
                .build()
                .map {
                    toSelectionResult(it)
                }
    }

    private fun toSelectionResult(action: SelectOnScreenAction): ScreenTextSelectionResult {
        val pageSelectionInfo = action.getPageSelectionInfo()
        return ScreenTextSelectionResult().apply {
            contentPath = action.contentPath
            this.pageSelectionInfo = pageSelectionInfo
            // Runs after contentPath and pageSelectionInfo are set, so the manager stores a
            // complete result before the observable emits it.
            textSelectionManager.updateSelectionResult(this)
        }
    }
}
