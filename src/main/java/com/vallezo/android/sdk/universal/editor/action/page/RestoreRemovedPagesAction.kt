/*
 * Restores the pages with the given ids that were marked removed, brings back removed shapes
 * linked to them, then reopens the document on the first restored page. create chains the steps.
 * Page records are reset and reindexed on the core scheduler, and linked shapes are reset and
 * written on the note scheduler. The document is then reopened, the first restored page shown and
 * tag page indexes checked. The restored VirtualPageModel list from restoreVirtualPages feeds both
 * the shape step and the navigation step. Toasts report failure on error or success on completion.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.OrderListUtils
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.replicator.note.db.inShapeIdListQuery
import com.vallezo.android.sdk.replicator.note.db.loadShapeListQuery
import com.vallezo.android.sdk.replicator.note.db.loadVirtualPageById
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.ReopenDocumentAction
import com.vallezo.android.sdk.universal.editor.action.tag.CheckAndUpdateTagPageIndexAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

/**
 * Emits true for each emission of the final tag check, and any failing step ends the stream with
 * its error instead.
 */
class RestoreRemovedPagesAction(editorBundle: EditorBundle, private val pageIdList: List<String>) : RxBaseAppAction<Boolean>(editorBundle) {

    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map {
                // Runs on the core scheduler, and its returned list is the value every later step
                // receives.
                restoreVirtualPages()
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                // doOnNext passes the restored page list on unchanged to the reopen step.
                restoreShapesForPages(it)
            }
            .flatMap {
                reopenAndGotoPage(it)
            }
            .flatMap {
                // After this flatMap the stream carries the tag check's emissions, which the final
                // map turns into true.
                CheckAndUpdateTagPageIndexAction(editorBundle).build()
            }
            .observeOn(mainUIScheduler)
            .doOnError {
                ToastUtils.show(R.string.restore_fail)
            }
            .doOnComplete {
                ToastUtils.show(R.string.removed_page_restore)
            }.map { true }
    }


    /**
     * The jump to a page is chained after the reopen emits. With an empty list, the page id passed
     * is an empty string.
     */
    private fun reopenAndGotoPage(pageModelList: List<VirtualPageModel>): Observable<GotoPageByIdAction> {
        return ReopenDocumentAction(editorBundle).build()
            .flatMap {
                val pageId = pageModelList.firstOrNull()?.uniqueId ?: ""
                GotoPageByIdAction(editorBundle, pageId).build()
            }
    }


    // Brings back the removed shapes connected to shapes on the restored pages.
    private fun restoreShapesForPages(pageModelList: List<VirtualPageModel>) {
        // The holder is used for the file writes through NotePageSave, and its noteShapeProvider
        // is used for database loads and saves.
        val noteShapeProvider = editorBundle.noteBundle().noteDoc.providerHolder
        pageModelList.forEach { pageModel ->
            val shapeQuery = loadShapeListQuery(editorBundle.docId(), pageModel.uniqueId)
                .andWith(CouchUtils.notNullOrMissing("shapeConnectionBean"))
            val connectionShape = noteShapeProvider.noteShapeProvider.loadShapeList(shapeQuery)
            // A set, so an id referenced by several shapes is queried once.
            val connectionIds = mutableSetOf<String>()
            connectionShape.forEach { shape ->
                connectionIds.safeAddAll((shape.shapeConnectionBean?.connectionShapeIds))
            }
            // Of the connected shapes, only those with status 1 are reloaded and switched to
            // status 0.
            val statusQuery =
                inShapeIdListQuery(connectionIds.toList()).andWith(
                    CouchUtils.equalExpression(
                        "status",
                        1
                    )
                )
            val shapes = noteShapeProvider.noteShapeProvider.loadShapeList(statusQuery)
                .onEach {
                    it.status = 0
                }
            Debug.i(
                this.javaClass,
                "${connectionIds.size} connectionShapes:${shapes.size}"
            )
            // Connected shapes may lie on other pages, so they are grouped by their own
            // pageUniqueId, not by the page being restored. A null id is grouped under an empty
            // string.
            val maps = mutableMapOf<String, MutableList<ShapeModel>>()
            shapes.forEach {
                val pageUniqueId = it.pageUniqueId ?: ""
                maps.getOrPut(pageUniqueId) { mutableListOf() }.add(it)
            }
            maps.forEach { (pageId, shapes) ->
                val infoVersion = ShapeModel.newRevisionId()
                shapes.forEach {
                    it.infoRevisionId = infoVersion
                }
                NotePageSave.saveShapeToFile(
                    noteShapeProvider,
                    shapes,
                    pageId,
                    infoVersion
                )
            }
            // The whole batch is saved to the database after the per-page file writes.
            noteShapeProvider.noteShapeProvider.saveShapeList(shapes)
        }
    }

    /**
     * Sets the requested pages to status 0, reorders the full page list, saves it and returns only
     * the restored pages.
     */
    private fun restoreVirtualPages(): List<VirtualPageModel> {
        val restorePages = editorBundle.workBundle.getVirtualModelProvider().loadVirtualPageModelList(
            loadVirtualPageById(pageIdList)
        ).onEach {
            it.status = 0
        }
        // Restored pages are appended to the loaded pages and sorted by orderIndex. sortedBy is
        // stable, so with equal indexes the loaded pages stay ahead of the appended ones.
        val allVirtualPages =
            editorBundle.workBundle.getVirtualModelProvider().loadVirtualPageModelList().toMutableList()
                .also {
                    it.safeAddAll(restorePages)
                }.sortedBy { it.orderIndex }.toMutableList()
        // reorderIndexChecked reads and writes orderIndex through the two lambdas. The restored
        // pages are appended to its result so that their status change is saved whatever it
        // returns.
        val reorderPages = OrderListUtils.reorderIndexChecked(allVirtualPages, {
            it.orderIndex
        }, { node, index ->
            node.orderIndex = index
        }).also {
            it.safeAddAll(restorePages)
        }
        val resetRevisionIds =
            reorderPages.distinctBy { it.uniqueId }.onEach {
                it.revisionId = ""
            }
        Debug.i(this.javaClass, "restorePages:${restorePages.size},reorderPages${resetRevisionIds.size}")
        editorBundle.workBundle.getVirtualModelProvider().saveVirtualPageList(resetRevisionIds)
        return restorePages
    }
}
