/*
 * Scrolls the box manager to an absolute position and redisplays the view. create stops any
 * running scroll synchronously. The chain then runs scrollTo, postVirtualDocViewInfo and display,
 * and emits the action itself.
 */
package com.vallezo.android.sdk.universal.editor.action.draft

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.stopScroll

import io.reactivex.rxjava3.core.Observable

class ScrollToDisplayAction(editorBundle: EditorBundle, newX: Float, newY: Float)
    : RxBaseAppAction<ScrollToDisplayAction>(editorBundle) {
    private val scrollX = newX
    private val scrollY = newY
    override fun create(): Observable<ScrollToDisplayAction> {
        editorBundle.stopScroll()
        return createCoreObservable {
            it.obtainBoxManager().scrollTo(scrollX, scrollY)
            // This runs after scrollTo, so the view info it posts is taken once the box manager
            // has moved.
            it.postVirtualDocViewInfo()
        }.flatMap { display() }
                .map { this }
    }
}
