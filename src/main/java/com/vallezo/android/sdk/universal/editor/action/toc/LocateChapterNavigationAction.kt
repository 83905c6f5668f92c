/*
 * Finds the chapter that contains a reader position, or the chapter before or after it, for
 * chapter navigation. The table of contents comes from LoadTocContentInfoAction and is flattened
 * into a TreeMap whose string keys are compared with position.asString(). The chapter and its
 * neighbours are chosen on the core scheduler. On the reader scheduler, the chosen chapter's
 * pageId is then turned back into a ReaderPosition.
 */
package com.vallezo.android.sdk.universal.editor.action.toc

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.extension.isInvalid
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.replicator.note.db.model.extenstion.flatten
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.data.ChapterNavigation
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import io.reactivex.rxjava3.core.Observable
import java.util.TreeMap

class LocateChapterNavigationAction(editorBundle: EditorBundle, private val position: ReaderPosition, private val locateTocType: LocateTocType = LocateTocType.CURRENT) : RxBaseAppAction<ChapterNavigation>(editorBundle) {

    override fun create(): Observable<ChapterNavigation> {
        return Observable.just(position).flatMap(::locateChapterNavigation)
    }

    private fun applyNavigationPosition(navigation: ChapterNavigation) {
        if (!navigation.isValid()) {
            return
        }
        // If no reader is available, navigation.position is left as it was.
        editorBundle.workBundle.ensureReaderByPath()?.apply {
            navigation.position = this.navigator.positionByPositionString(navigation.current!!.pageId)
        }
    }

    private fun locateChapterNavigation(position: ReaderPosition): Observable<ChapterNavigation> {
        // An invalid position returns an empty navigation without loading the table of contents.
        if (position.isInvalid()) {
            return Observable.just(ChapterNavigation())
        }
        return loadTocTree()
            .observeOn(editorBundle.coreScheduler())
            .map { it.flatten() }
            .map { findNavigation(it, position) }
            .observeOn(editorBundle.readerScheduler())
            .doOnNext(::applyNavigationPosition)
    }

    private fun findNavigation(tocMap: TreeMap<String, VirtualTocModel>, position: ReaderPosition): ChapterNavigation {
        if (tocMap.isEmpty()) {
            return ChapterNavigation()
        }
        // Picks the greatest key that is not above the position string, in string order. For keys
        // "a" and "c", position "b" gives "a". A position before every key gives null.
        var current = tocMap.floorEntry(position.asString())
        when (locateTocType) {
            LocateTocType.CURRENT -> {}
            // PREV gives null when there is no current entry or when it is the first one; it does
            // not wrap.
            LocateTocType.PREV -> current = current?.let { tocMap.lowerEntry(it.key) }
            // NEXT wraps: a null current, or the last key (whose higherEntry is null), both fall
            // back to the first entry. With keys "a" and "c" and current "c", this gives "a".
            LocateTocType.NEXT -> current = current?.let { tocMap.higherEntry(it.key) } ?: tocMap.firstEntry()
        }
        val result = ChapterNavigation(current?.value)
        result.previous = current?.let { tocMap.lowerEntry(it.key) }?.value
        // next wraps to the first entry the same way, but previous stays null at the start.
        result.next = current?.let { tocMap.higherEntry(it.key) }?.value ?: run { tocMap.firstEntry()?.value }
        return result
    }

    private fun loadTocTree(): Observable<Tree<VirtualTocModel>> {
        // A fresh load action is created for each lookup, so an empty stored table of contents
        // triggers the reader fallback again.
        val loadTocAction = LoadTocContentInfoAction(editorBundle)
        return loadTocAction.build()
    }
}
