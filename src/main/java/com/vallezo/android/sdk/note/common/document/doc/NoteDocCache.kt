/*
 * Tracks a document's cached pages and unloads them under memory pressure. cachePage records a
 * page in cachedPageMap and recomputes the cached pages' point byte sizes. Once the total reaches
 * the constant limit and the memory manager reports no headroom, it asks that manager to release
 * memory. saveAndUnloadPage is the release step: it saves and unloads pages, drops them from the
 * cache map and posts one PageUnloadedEvent for the batch.
 */
package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.base.eventbus.safelyPostEvent
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.common.event.PageUnloadedEvent
import com.vallezo.android.sdk.replicator.note.data.constant.NoteConstant

object NoteDocCache {

    fun cachePage(noteDoc: NoteDocument, cachePageId: String) {
        // The entry starts at 0; calculatePointByteSize writes the real size.
        noteDoc.cachedPageMap[cachePageId] = 0
        if (calculatePointByteSize(noteDoc) < NoteConstant.MAX_CACHED_PAGE_MEMORY_COUNT) {
            return
        }
        if (noteDoc.memoryManagement.checkTraceMemoryAvailable()) {
            return
        }
        noteDoc.memoryManagement.requireReleaseMemory(noteDoc, cachePageId ?: "")
    }

    fun calculatePointByteSize(noteDoc: NoteDocument): Long {
        var totalByteSize: Long = 0
        noteDoc.cachedPageMap.entries.forEach {
            // Ids with no NotePage in pageDataMap are skipped and keep their stored value.
            val page = noteDoc.pageDataMap[it.key] as NotePage? ?: return@forEach
            val byteSize = page.shapePointByteSize
            it.setValue(byteSize)
            totalByteSize += byteSize
        }
        return totalByteSize
    }

    fun saveAndUnloadPage(noteDoc: NoteDocument, pageIdList: Collection<String>): List<String> {
        val unloadedPageIds: MutableList<String> = mutableListOf()
        for (pageId in pageIdList) {
            if (noteDoc.pageDataMap.containsKey(pageId)) {
                (noteDoc.pageDataMap[pageId] as NotePage?)?.apply {
                    if (this.isLoaded) {
                        NoteDocNotePage.toggleValidShapePageSet(noteDoc, this)
                        NotePageSave.saveAndUnloadPage(this)
                    }
                }
                // Ids present in the map are reported even when the page was not loaded.
                unloadedPageIds.add(pageId)
                noteDoc.cachedPageMap.remove(pageId)
            }
            // The check runs after every id, so later ids in the list stay loaded once memory is
            // available again.
            if (noteDoc.memoryManagement.checkTraceMemoryAvailable()) {
                break
            }
        }
        if (unloadedPageIds.isNotEmpty()) {
            Debug.d(noteDoc.javaClass, "${noteDoc.toSimpleNameString()} unload page count:${unloadedPageIds.size}")
            noteDoc.eventBus?.safelyPostEvent(PageUnloadedEvent(unloadedPageIds))
        }
        return unloadedPageIds
    }


}
