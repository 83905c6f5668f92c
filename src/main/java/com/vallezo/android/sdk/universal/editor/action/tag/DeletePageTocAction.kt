/*
 * Removes table-of-contents entries belonging to a set of pages while keeping their surviving
 * children in the tree. The work runs on the core scheduler, and DeleteTocEntryFormPageEvent is
 * then posted on the main UI scheduler. Children are re-parented before the entries are deleted,
 * because both steps look the entries up by page id.
 */
package com.vallezo.android.sdk.universal.editor.action.tag

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.replicator.note.utils.TocListUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.app.DeleteTocEntryFormPageEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable

class DeletePageTocAction(
    editorBundle: EditorBundle,
    val pageIds: List<String>
) : RxBaseAppAction<DeletePageTocAction>(editorBundle) {

    override fun create(): Observable<DeletePageTocAction> {
        return Observable.just(pageIds)
            .observeOn(editorBundle.coreScheduler())
            .doOnNext {
                reparentChildren(pageIds)
            }
            .doOnNext { removeTocByPageIds(it) }
            .observeOn(mainUIScheduler)
            .doOnNext { editorBundle.postEvent(DeleteTocEntryFormPageEvent()) }
            .map { this }
    }

    // Moves children of the removed pages' toc entries up to the first entry's parent.
    fun reparentChildren(pageIds: List<String>) {
        val virtualModelProvider = editorBundle.workBundle.getVirtualModelProvider()
        val tocList = virtualModelProvider.loadVirtualTocModelListByPage(pageIds)
        val tocIds = tocList.map { it.uniqueId }
        // Children that sit on one of the deleted pages are dropped here, since those pages'
        // entries are removed anyway; for example, deleting pages A and B keeps a child on page C
        // but not one on page B.
        val descendants = virtualModelProvider.loadVirtualTocModelListByParent(tocIds).filterNot{
            pageIds.contains(it.pageId)
        }
        if (tocList.isEmpty()) {
            return
        }
        val firstElement = tocList.firstOrNull()
        // The first entry's parent becomes the new parent of every moved child. A null parent
        // passes an empty list to the sibling lookup below.
        val newPagePosition = firstElement?.parentId
        val totalTocList = virtualModelProvider.loadVirtualTocModelListByParent(
            if (newPagePosition == null) emptyList() else listOf(newPagePosition)
        ).toMutableList()
        descendants.forEach {
            it.parentId = newPagePosition
            it.resetOrderIndex()
            totalTocList.add(it)
        }
        // Sorts the existing siblings plus the moved children into natural order, renumbers their
        // order index, and saves the list that reorderIndex returns.
        val changed = TocListUtils.reorderIndex(TocListUtils.sortVirtualTocModelListToNatural(totalTocList))
        virtualModelProvider.saveVirtualTocList(changed)
        Debug.d(DeletePageTocAction::class.java, "Toc reparentChildren: size: ${descendants.toString()} total: ${totalTocList.size} changed: ${changed.size}")
    }

    fun removeTocByPageIds(pageIds: List<String>) {
        val virtualModelProvider = editorBundle.workBundle.getVirtualModelProvider()
        val size = virtualModelProvider.removeVirtualTocByPageId(pageIds)
        Debug.d(DeletePageTocAction::class.java, "Toc list size: ${pageIds.size} deleted: ${size}")
    }
}
