/*
 * Keeps the stored page tag records and tag-page thumbnails in step with page edits. On the note
 * scheduler it picks the dirty virtual pages, or, when none are marked, the virtual pages whose
 * box id matches a dirty note page. It handles those pages one at a time. For each loaded, dirty
 * cached page it compares the tag shapes still on the page with the tag shapes in its removed map.
 * From that it chains thumbnail saving, purging of vanished tag ids, a page-index update and
 * thumbnail deletion, and finally emits the action itself.
 */
package com.vallezo.android.sdk.universal.editor.action.tag

import android.util.Log

import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.path.ThumbnailPaths
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.extension.isTagShape
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.purgeDocPageTag
import com.vallezo.android.sdk.replicator.note.db.updatePageTagModelPageIndex
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

import java.io.File

import onyx.org.apache.commons.io.FileUtils
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getTagBean
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getDirtyNotePages
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getCacheNotePage

/**
 * Emits itself once the tag work for every selected dirty page has run, so callers can chain on
 * completion.
 */
class UpdateDocPageTagAction(editorBundle: EditorBundle) : RxBaseAppAction<UpdateDocPageTagAction>(editorBundle) {
    override fun create(): Observable<UpdateDocPageTagAction> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .flatMap { updateDirtyVirtualPages() }
                .map { this }
    }

    /**
     * With no virtual pages at all it finishes at once, because dirty note pages can only be
     * matched against that list.
     */
    fun updateDirtyVirtualPages(): Observable<UpdateDocPageTagAction> {
        val virtualPageList = editorBundle.workBundle.virtualPolicy.getVirtualPageList()
        if (virtualPageList.isNullOrEmpty()) {
            return Observable.just(this)
        }
        var dirtyVirtualPages: List<VirtualPage> = editorBundle.workBundle.virtualPolicy.getDirtyVirtualPages()
        var dirtyNotePages = listOf<NotePage>()

        // The note document's dirty pages are read only as a fallback when the virtual policy
        // reports none dirty.
        if (dirtyVirtualPages.isEmpty()) {
            dirtyNotePages = editorBundle.workBundle.noteBundle.noteDoc.getDirtyNotePages().toList()
        }

        // Maps dirty note pages to virtual pages by comparing each pageUniqueId with the virtual
        // page's box id, so note pages without a virtual page are dropped.
        if (dirtyVirtualPages.isEmpty() && dirtyNotePages.isNotEmpty()) {
            val dirtyPageIds = dirtyNotePages.map { it.pageUniqueId }
            dirtyVirtualPages = virtualPageList.filter { dirtyPageIds.contains(it.box.id) }
        }
        val tag = this.toSimpleNameString()
        if (Debug.debug) {
            Log.d(tag, "virtualPageList.size = ${virtualPageList.size}, dirtyVirtualPages.size = ${dirtyVirtualPages.size}")
        }
        // Checked again after the fallback, since both sources may yield nothing.
        if (dirtyVirtualPages.isEmpty()) {
            return Observable.just(this)
        }
        // concatMap subscribes to one page's chain only after the previous one completes, so
        // database writes and file deletions for different pages never interleave.
        return Observable.fromIterable(dirtyVirtualPages)
                .observeOn(editorBundle.noteScheduler())
                .concatMap { updateVirtualPage(it) }
                .takeLastOne()
                .map { this }
    }

    fun updateVirtualPage(virtualPage: VirtualPage): Observable<UpdateDocPageTagAction> {
        val noNeedToSaveAction = Observable.just(this)
        // If no cached note page is found for the box's note id, there is nothing to save for this
        // page.
        val cacheNotePage = editorBundle.noteBundle().noteDoc.getCacheNotePage(
            virtualPage.box.noteInfo?.id ?: ""
        ) ?: return noNeedToSaveAction
        val virtualPageId = virtualPage.config.pageId
        val virtualPageIndex = editorBundle.workBundle.virtualPolicy.getVirtualPageIndex(virtualPageId)
        // Tag records are touched only for pages that are both loaded and modified, so untouched
        // or unloaded pages keep their stored tags.
        if (!cacheNotePage.isDirty || !cacheNotePage.isLoaded) {
            return noNeedToSaveAction
        }
        val pageShapeList: List<Shape> = cacheNotePage.shapeList
        val containTagShapeList = pageShapeList.filter { it.isTagShape() }
        val deletedTagShapeList: List<Shape> = cacheNotePage.removedShapeMap.values
                .filter { it.isTagShape() }
        // Pages whose current and removed shapes include no tag shapes need no tag work.
        if (containTagShapeList.isNullOrEmpty() && deletedTagShapeList.isNullOrEmpty()) {
            return noNeedToSaveAction
        }

        // The steps are combined with flatMapIf, each guarded by its own predicate. Arguments are
        // evaluated first, so every inner Observable, and the removed-tag id set, is built even
        // when its predicate is false. Example: a page with one remaining tag shape and one
        // removed tag shape saves the thumbnail, purges tag ids, and updates the index, but keeps
        // the thumbnail.
        return noNeedToSaveAction
                .flatMapIf({
                    containTagShapeList.isNotEmpty()
                }, SaveTagPageThumbnailAction(editorBundle, virtualPageId).build())
                .flatMapIf({
                    deletedTagShapeList.isNotEmpty()
                }, purgeRemovedPageTags(virtualPageId, containTagShapeList, deletedTagShapeList))
                .flatMapIf({
                    containTagShapeList.isNotEmpty()
                }, updatePageIndex(virtualPageId, virtualPageIndex))
                .flatMapIf({
                    // The thumbnail is deleted only when removed tag shapes exist and no tag shape
                    // remains on the page.
                    containTagShapeList.isEmpty() && deletedTagShapeList.isNotEmpty()
                }, deletePageThumbnail(virtualPageId))
                .map { this }
    }

    /**
     * Writes the page's current virtual index into the user note provider's tag models for this
     * document and page.
     */
    fun updatePageIndex(pageId: String, pageIndex: Int): Observable<Long> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map {
                    KSyncBundle.getUserNoteProvider().updatePageTagModelPageIndex(editorBundle.docId(), pageId, pageIndex)
                }
    }

    /**
     * Emits 0L without touching the database when no tag id has vanished.
     */
    fun purgeRemovedPageTags(pageId: String,
                             curTagShapeList: List<Shape>,
                             deletedTagShapeList: List<Shape>): Observable<Long> {
        var observable = Observable.just(0L)
        val deletedTagIdList = deletedTagShapeList.collectTagUniqueIds()
        val tagIdList = curTagShapeList.collectTagUniqueIds()
        // ids of deleted tags that no longer appear on the page
        val removedTagIds = LinkedHashSet<String>()
        // Example: deleted shapes carry tags {a, b} and current shapes carry {b}, so only a is
        // purged; b is still used elsewhere on the page.
        deletedTagIdList.diff(tagIdList, removedTagIds, LinkedHashSet<String>())
        if (removedTagIds.isNullOrEmpty()) {
            return observable
        }
        val provider = KSyncBundle.getUserNoteProvider()
        observable = observable.observeOn(editorBundle.noteScheduler())
                .map { purgeDocPageTag(provider, editorBundle.docId(), pageId, removedTagIds.toList()) }
        return observable
    }

    /**
     * Removes the page's tag model first, then deletes the thumbnail file on the IO sequence
     * scheduler. Commons IO's deleteQuietly returns false instead of throwing when the file is
     * missing or cannot be deleted.
     */
    fun deletePageThumbnail(pageId: String): Observable<Boolean> {
        return DeletePageTagModelAction(editorBundle, pageId).build()
                .observeOn(editorBundle.ioSequenceScheduler())
                .map { ThumbnailPaths.appPageThumbnailPath(editorBundle.docId(), pageId) }
                .map { it.toAbsolutePath().toString() }
                .map { FileUtils.deleteQuietly(File(it)) }
    }

    /**
     * Flattens the tag lists of all shapes and converts them to a set, so a tag shared by several
     * shapes appears once.
     */
    fun List<Shape>.collectTagUniqueIds(): Set<String> {
        return map { it.getTagBean().tagList }.flatten().map { it.uniqueId }.toSet()
    }
}
