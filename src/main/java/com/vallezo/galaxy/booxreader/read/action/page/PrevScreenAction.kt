/*
 * Moves the box manager back one screen and, when that succeeds, chains display and pre-rendering
 * of the previous screen. create switches to the core scheduler and runs prevScreen in doOnNext,
 * which stores its result in prevScreenSuccess. flatMapIf then reads that flag, so prevScreen must
 * run before it. The stream always ends by emitting the action itself.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.preRenderPrevScreen
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo

import io.reactivex.rxjava3.core.Observable

class PrevScreenAction(editorBundle: EditorBundle) :
    RxBaseAppAction<PrevScreenAction>(editorBundle) {

    /**
     * Written by each prevScreen call and read by the predicate in create; false until prevScreen
     * first runs.
     */
    var prevScreenSuccess = false

    override fun create(): Observable<PrevScreenAction> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .doOnNext {
                prevScreen()
            }
            .flatMapIf({ prevScreenSuccess }, {
                display().flatMap {
                    editorBundle.preRenderPrevScreen()
                }
            })
            .map { this }
    }

    fun prevScreen(): Boolean {
        val workBundle = editorBundle.workBundle
        val boxManager = workBundle.obtainBoxManager()
        val success = boxManager.prevScreen()
        // View info is posted whether or not the move succeeded, so observers also see the state
        // after a failed move.
        workBundle.postVirtualDocViewInfo()
        prevScreenSuccess = success
        return success
    }

}
