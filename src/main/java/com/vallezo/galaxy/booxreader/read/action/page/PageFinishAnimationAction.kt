/*
 * Turns a page direction into the matching screen change and emits this action once that change
 * has emitted. create() drops NONE, so that direction completes without emitting and starts no
 * screen change.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.galaxy.booxreader.read.data.PageDirection

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate

class PageFinishAnimationAction constructor(editorBundle: EditorBundle,
                                            private val direction: PageDirection)
     : RxBaseAppAction<PageFinishAnimationAction>(editorBundle) {

    override fun create(): Observable<PageFinishAnimationAction> {
        // The direction is checked and mapped on the main UI scheduler, so the screen-change
        // actions are built from that thread.
        return Observable.just(direction)
            .observeOn(mainUIScheduler)
            .filter(NotNoneDirectionPredicate)
            .flatMap { buildFinishAnimation(it) }
    }

    /**
     * NEXT and PREV run their screen action and map each of its emissions to this action. Any
     * other direction emits this action once and runs nothing.
     */
    fun buildFinishAnimation(direction: PageDirection): Observable<PageFinishAnimationAction> {
        return when (direction) {
            PageDirection.NEXT -> {
                NextScreenAction(editorBundle)
                    .build()
                    .map { this }
            }
            PageDirection.PREV -> {
                PrevScreenAction(editorBundle)
                    .build()
                    .map { this }
            }
            else -> {
                Observable.just(this)
            }
        }
    }

    private object NotNoneDirectionPredicate : Predicate<PageDirection> {
        override fun test(direction: PageDirection): Boolean {
            return direction != PageDirection.NONE
        }
    }
}
