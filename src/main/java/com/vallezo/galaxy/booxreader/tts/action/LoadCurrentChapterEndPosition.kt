/*
 * Resolves a reading position from the chapter navigation found next from the current position,
 * and emits it. A valid position supplied by the caller is used as the starting point. Otherwise
 * the current page position is loaded through LoadCurrentPagePositionAction. That position is
 * passed to LocateChapterNavigationAction with LocateTocType.NEXT, and the located navigation's
 * position is emitted. An invalid starting position or navigation result is filtered out, so the
 * observable emits nothing instead of failing. Each lookup is a nested action built against the
 * same editorBundle.
 */
package com.vallezo.galaxy.booxreader.tts.action

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.LoadCurrentPagePositionAction
import com.vallezo.android.sdk.universal.editor.action.toc.LocateChapterNavigationAction
import com.vallezo.android.sdk.universal.editor.action.toc.LocateTocType
import com.vallezo.android.sdk.universal.editor.data.ChapterNavigation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class LoadCurrentChapterEndPosition(editorBundle: EditorBundle,
                            val currentPosition: ReaderPosition? = null) : RxBaseAppAction<ReaderPosition>(editorBundle) {

    override fun create(): Observable<ReaderPosition> {
        return Observable.just(this)
            .flatMap {
                resolveCurrentPosition()
            }
            .filter(ValidPositionFilter())
            .flatMap {
                locateChapterNavigation(it)
            }
            .filter(ValidChapterFilter())
            .map(ChapterPositionMapper())
    }

    private fun resolveCurrentPosition(): Observable<ReaderPosition> {
        // A null currentPosition (the default) or an invalid one falls through to loading the
        // current page position.
        if (currentPosition.isValid()) {
            return Observable.just(currentPosition!!)
        }
        return LoadCurrentPagePositionAction(editorBundle).build()
    }

    private fun locateChapterNavigation(position: ReaderPosition): Observable<ChapterNavigation> {
        return LocateChapterNavigationAction(editorBundle, position, LocateTocType.NEXT).build()
    }


    class ValidPositionFilter: Predicate<ReaderPosition> {
        override fun test(t: ReaderPosition): Boolean {
            return t.isValid()
        }
    }


    class ValidChapterFilter: Predicate<ChapterNavigation> {
        override fun test(t: ChapterNavigation): Boolean {
            // Both the navigation and its position must be valid, which is what lets
            // ChapterPositionMapper apply !! to position.
            return t.isValid() && t.position.isValid()
        }
    }


    class ChapterPositionMapper: Function<ChapterNavigation, ReaderPosition> {
        override fun apply(t: ChapterNavigation): ReaderPosition {
            return t.position!!
        }
    }


}
