/*
 * Deletes a list of note pages from the editor as one reactive chain. The chain resolves the
 * pages' indexes, prepares a removal animation and drops table-of-contents entries. It then
 * removes each page in turn, saves document info, plays the animation and resets the command
 * manager. For each page, removeSinglePage runs these steps in order: save its note pages, delete
 * excerpts, delete tag models, collect and delete shapes (including referenced ones), and finally
 * remove the page from the core by index. animatorContext is filled by prepareBoxAnimation and
 * read by displayWithBoxAnimation, so those two calls must keep their order.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.request.excerpt.DeleteExcerptListRequest
import com.vallezo.android.sdk.note.request.page.SaveNotePageByIdsRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.displayWithBoxAnimation
import com.vallezo.android.sdk.universal.editor.action.extension.saveDocInfo
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.page.GetPageIndexFromIdAction
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction
import com.vallezo.android.sdk.universal.editor.action.tag.DeletePageTagModelAction
import com.vallezo.android.sdk.universal.editor.action.tag.DeletePageTocAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.SaveThumbnailAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.UpdateThumbnailOrientationAction
import com.vallezo.android.sdk.universal.editor.data.EditorAnimatorContext
import com.vallezo.android.sdk.universal.editor.events.app.PagesRemovedEvent
import com.vallezo.android.sdk.universal.editor.events.note.DeleteExcerptResultEvent
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.prepareBoxAnimation
import com.vallezo.android.sdk.universal.editor.request.RemovePageRequest
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.toPageIdSet
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getOrNullNotePage

/**
 * pageIdList holds the ids of the pages to remove and may be empty, in which case no page work or
 * PagesRemovedEvent happens.
 */
class RemovePageByIdListAction(editorBundle: EditorBundle,
                               val pageIdList: List<String>) : RxBaseAppAction<RemovePageByIdListAction>(editorBundle) {

    /**
     * Shared between the prepare and display animation steps of create, which run on the same
     * instance.
     */
    private var animatorContext = EditorAnimatorContext()

    /**
     * Each flatMap ignores its input and starts the next stage, so the stages run strictly one
     * after another; the command manager reset is the final step before the action is emitted.
     */
    override fun create(): Observable<RemovePageByIdListAction> {
        return Observable.just(this)
            .flatMap { loadPageIndexes() }
            .flatMap { editorBundle.prepareBoxAnimation(animatorContext, EditorAnimatorContext.AnimationType.REMOVE) }
            .flatMap { removePageToc() }
            .flatMap { removeAllPages() }
            .flatMap { saveDocInfo() }
            .flatMap { displayWithBoxAnimation(animatorContext) }
            .flatMap { editorBundle.createNoteObservable { it.commandManager.reset() } }
            .map { this }
    }

    /**
     * The resolved indexes are only logged, never kept; onErrorReturnItemWithLog turns a lookup
     * failure into an emission of this, so the removal still continues.
     */
    private fun loadPageIndexes(): Observable<RemovePageByIdListAction> {
        return GetPageIndexFromIdAction(editorBundle, pageIdList)
            .build()
            .doOnNextIf({ it.isNotEmpty()}) {
                // Logging is skipped when none of the ids resolved to an index.
                LogUtils.wTag(this@RemovePageByIdListAction.toSimpleNameString(), "remove pages:" + it)
            }
            .map { this }
            .onErrorReturnItemWithLog(this)
    }

    /**
     * concatMap subscribes to one page's removal only after the previous one completes, and
     * takeLastOne waits for the final emission. For ids [a, b, c] three removals run in that
     * order, and a single PagesRemovedEvent carrying [a, b, c] follows.
     */
    private fun removeAllPages(): Observable<RemovePageByIdListAction> {
        if (pageIdList.isEmpty()) {
            return Observable.just(this)
        }
        // Pages are removed one after another; the event is posted once the last one is done.
        return Observable.fromIterable(pageIdList)
                .concatMap { removeSinglePage(it) }
                .takeLastOne()
                .doOnNext { editorBundle.postEvent(PagesRemovedEvent(pageIdList)) }
                .map { this }
    }

    /**
     * The excerpt and shape lookups find the page through virtualPolicy, so they run before
     * removePageFromCore takes the page out of the core; every step re-emits pageId for the next
     * one.
     */
    private fun removeSinglePage(pageId: String): Observable<String> {
        return Observable.just(pageId)
                .flatMap { savePageNoteIds(it) }
                .flatMap { removePageExcerpts(it) }
                .flatMap { removePageTagModel(it) }
                .flatMap { collectPageShapes(it) }
                .flatMap {  removePageFromCore(it) }
    }

    /**
     * The index is looked up again at removal time instead of being reused from loadPageIndexes,
     * so it reflects pages already removed earlier in the sequence. An empty lookup result submits
     * no request.
     */
    private fun removePageFromCore(pageId: String): Observable<String> {
        return GetPageIndexFromIdAction(editorBundle, listOf(pageId))
                .build()
                .flatMapIf({ it.isNotEmpty() }, { pageIndexes ->
                    RemovePageRequest(editorBundle.workBundle).also {
                        // Only one id was looked up, so the first index is the page's index.
                        it.pageIndex = pageIndexes.first()
                    }.let { request ->
                        // Removing the cover page requires the thumbnail to be regenerated.
                        this@RemovePageByIdListAction.submitRequestToCore(request)
                            .flatMapIf({ request.isCoverPage }, {
                                // The thumbnail is rebuilt only when the request marks the page as
                                // the cover; other pages pass straight through.
                                updateThumbnail()
                            })
                    }
                })
                .map { pageId }
    }

    /**
     * Runs on the note scheduler. A missing virtual page or note page yields an empty shape list
     * through ensureList. That list is extended with referenced shapes, the note pages owning
     * those shapes are saved, and then the shapes are deleted.
     */
    private fun collectPageShapes(pageId: String): Observable<String> {
        return Observable
                .just(pageId)
                .observeOn(editorBundle.noteScheduler())
                .map {
                    // A null virtual page makes the note id null, so getOrNullNotePage receives
                    // null.
                    val virtualPage = editorBundle.workBundle.virtualPolicy.getVirtualPage(it)
                    editorBundle.workBundle.noteBundle.noteDoc.let { doc ->
                        doc.getOrNullNotePage(virtualPage?.box?.noteInfo?.id)
                    }.let { page ->
                        page?.shapeList.ensureList()
                    }
                }
                .flatMap {
                    GetReferenceShapeAction(editorBundle, it).build().map { action -> action.mergeShapeList() }
                }
                .flatMap {
                    // toPageIdSet collapses the shapes to their distinct page ids, so each owning
                    // page is saved once even when it holds many shapes.
                    SaveNotePageByIdsRequest(editorBundle.noteBundle(), it.toPageIdSet())
                        .let { request -> editorBundle.submitRequestToNote(request) }.map { _ -> it }
                }
                .flatMap {
                    // The shape list is passed on unchanged after deletion, then replaced by
                    // pageId.
                    DeleteShapesAction(editorBundle, it).build().map { _ -> it }
                }
                .map { pageId }
    }

    /**
     * Submits a save of this page's note data before any of its content is deleted.
     */
    private fun savePageNoteIds(pageId: String): Observable<String> {
        return SaveNotePageByIdsRequest(editorBundle.noteBundle(), listOf(pageId))
                .let { request -> editorBundle.submitRequestToNote(request) }.map { _ -> pageId }
    }

    /**
     * Runs once for the whole id list, before any per-page removal starts.
     */
    private fun removePageToc(): Observable<RemovePageByIdListAction> {
        return DeletePageTocAction(editorBundle, pageIdList).build()
                .map { this }
    }

    private fun removePageExcerpts(pageId: String): Observable<String> {
        // Reads the shapes on the core side; a page without a virtual or note page gives an empty
        // list for the delete request.
        return editorBundle.createCoreObservable {
            val virtualPage = it.virtualPolicy.getVirtualPage(pageId)
            virtualPage?.let { page -> it.virtualPolicy.getNotePage(page) }?.shapeList.ensureList()
        }.flatMap {
            DeleteExcerptListRequest(editorBundle.noteBundle(), it)
                    .let(this@RemovePageByIdListAction::submitRequestToCore)
        }.doOnNext {
            // Posts one DeleteExcerptResultEvent per entry of the request's result map.
            for (entry in it.resultMap.entries) {
                editorBundle.postEvent(DeleteExcerptResultEvent(entry.value))
            }
        }.map { pageId }
    }

    private fun removePageTagModel(pageId: String): Observable<String> {
        return DeletePageTagModelAction(editorBundle, pageId)
                .build().map { pageId }
    }

    /**
     * The saveAction reference is kept so its orientation is read only after its build has
     * emitted, then passed to the orientation update.
     */
    private fun updateThumbnail(): Observable<RemovePageByIdListAction> {
        return SaveThumbnailAction(editorBundle).let { saveAction ->
            saveAction.build().flatMap { UpdateThumbnailOrientationAction(editorBundle, saveAction.orientation).build() }
        }.map { this }
    }

}
