/*
 * Moves the document forward by one screen on the core scheduler. Only when that move succeeds
 * does it display the result and pre-render the following screen. The outcome is kept in
 * nextScreenSuccess, which the flatMapIf condition reads after performNextScreen has run in
 * doOnNext.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.preRenderNextScreen
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo

import io.reactivex.rxjava3.core.Observable

class NextScreenAction(editorBundle: EditorBundle) : RxBaseAppAction<NextScreenAction>(editorBundle) {
    /**
     * Written by performNextScreen. Because the action itself is emitted, subscribers can read the
     * result once it arrives.
     */
    var nextScreenSuccess = false

    override fun create(): Observable<NextScreenAction> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .doOnNext { performNextScreen() }
            .flatMapIf({ nextScreenSuccess }, { display().flatMap { editorBundle.preRenderNextScreen() } })
            .map { this }
    }

    private fun performNextScreen(): Boolean {
        val workBundle = editorBundle.workBundle
        val nextPageSuccess = workBundle.obtainBoxManager().nextScreen()
        // Virtual view info is posted whether or not the screen actually moved.
        workBundle.postVirtualDocViewInfo()
        nextScreenSuccess = nextPageSuccess
        return nextPageSuccess
    }
}
