/*
 * Inserts a table-of-contents entry among its siblings and renumbers them. The entry first gets a
 * page id from EnsureTocEntryPageIdAction. Then, on the core scheduler, insertTocEntry loads the
 * siblings, sorts them together with the new entry, records its position and saves the reordered
 * list. On success, TocEntryInsertedEvent is posted with that position.
 */
package com.vallezo.android.sdk.universal.editor.action.toc

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.replicator.note.utils.TocListUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.app.TocEntryInsertedEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable

class InsertTocEntryAction(editorBundle: EditorBundle,
                           val tocEntry: VirtualTocModel) : RxBaseAppAction<Boolean>(editorBundle) {

    /**
     * Holds the new entry's position in the sorted sibling list once any "root" entry is removed.
     * It is set by insertTocEntry and read afterwards for the event.
     */
    private var insertIndex: Int = 0

    override fun create(): Observable<Boolean> {
        return EnsureTocEntryPageIdAction(editorBundle, tocEntry).build().observeOn(editorBundle.coreScheduler()).map {
            insertTocEntry()
        }.doOnNext {
            if (it) {
                editorBundle.postEvent(TocEntryInsertedEvent(tocEntry, insertIndex))
            }
        }
    }

    private fun insertTocEntry(): Boolean {
        val args = CBQueryArgs()
        val parentId = tocEntry.parentId
        // Siblings are the entries with the same parent, and a null or empty parentId matches
        // entries stored without one. Only entries with status 0 are loaded.
        if (parentId.isNullOrEmpty()) {
            args.andWith(CouchUtils.nullOrEmpty("parentId"))
        } else {
            args.andWith(CouchUtils.equalExpression("parentId", parentId))
        }
        args.andWith(CouchUtils.equalExpression("status", 0))
        val list = editorBundle.workBundle.virtualPolicy.loadTocEntries(args).toMutableList()
        tocEntry.beforeSave()
        list.add(tocEntry)
        list.forEach {
            it.pageIndex = editorBundle.workBundle.virtualPolicy.getVirtualPageIndex(it.pageId)
        }
        val list2 = TocListUtils.sortVirtualTocModelListToNatural(list)
        list2.copy().apply {
            removeIf { it.uniqueId == "root" }
        }.indexOf(tocEntry).let {
            insertIndex = it
        }
        return editorBundle.workBundle.virtualPolicy.updateTocEntry(TocListUtils.reorderIndex(list2))
    }
}
