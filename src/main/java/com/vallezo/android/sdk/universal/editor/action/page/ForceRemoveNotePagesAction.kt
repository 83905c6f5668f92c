/*
 * Deletes the stored note content of the given pages and emits true when done. create wraps the
 * work in an Observable that runs on the note scheduler. For each page, removeNotePages deletes
 * its point directory and shape zip files, then deletes resources that no other page of the
 * document uses. Shape records for every listed page are deleted last, because the resource check
 * reads those records.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.PointPaths
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.loadPageShapeListWithResourceQuery
import com.vallezo.android.sdk.replicator.note.db.loadShapeListQuery
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.ShapeDocumentUtils
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

import java.io.File

class ForceRemoveNotePagesAction(editorBundle: EditorBundle, val pageIdList: List<String>) : RxBaseAppAction<Boolean>(editorBundle) {

    override fun create(): Observable<Boolean> {
        return Observable.just(pageIdList)
            .observeOn(editorBundle.noteScheduler())
            .doOnNext({
                removeNotePages(it)
            })
            .map { true }
    }

    /**
     * deletePageShapes reads the class field pageIdList, not this argument; the two are the same
     * list because create passes that field in.
     */
    private fun removeNotePages(pageIdList: List<String>) {
        val docId = editorBundle.docId()
        val providerHolder: NoteProviderHolder = editorBundle.noteBundle().noteDoc.providerHolder
        pageIdList.forEach { pageId ->
            deletePageFiles(docId, pageId)
            removeOrphanResources(providerHolder, docId, pageId)
        }
        deletePageShapes(providerHolder, docId)
    }

    private fun deletePageFiles(docId: String, pageId: String) {
        val pointDir = PointPaths.appPagePointDir(docId, pageId)
        Paths.deleteDirectory(pointDir)
        // documentId is set on each args entry before the entry is passed to shapeZipFilePath.
        ShapeDocumentUtils.docPageShapeArgsList(docId, pageId).forEach {
            it.documentId = docId
            FileUtils.deleteFile(File(ShapeDocumentUtils.shapeZipFilePath(it)))
        }
    }

    private fun deletePageShapes(providerHolder: NoteProviderHolder, docId: String) {
        providerHolder.noteShapeProvider.deleteDocPageShapes(docId, pageIdList)
    }

    // Deletes the resources used by this page that no other page of the document references.
    private fun removeOrphanResources(providerHolder: NoteProviderHolder, docId: String, pageId: String) {
        // Collects the resourceId of each shape on this page into a set; orEmpty turns null ids
        // into non-null strings so they fit the set.
        val resourceList = providerHolder.noteShapeProvider.loadShapeList(
            loadPageShapeListWithResourceQuery(docId, listOf(pageId))
                .setVarargSelectResults(SelectResult.property("resourceId"))
        ).map { it.resourceId.orEmpty() }.toMutableSet()
        // Reads resource ids from every shape in the document whose pageUniqueId is not this page,
        // including pages later in the list that are not yet deleted.
        val remaining = providerHolder.noteShapeProvider.loadShapeList(
            loadShapeListQuery(docId)
                .andWith(CouchUtils.notEqualExpression("pageUniqueId", pageId))
                .setVarargSelectResults(SelectResult.property("resourceId"))
        ).map { it.resourceId }.toSet()
        // Leaves only ids used by this page alone: page uses {r1, r2}, other pages use {r2}, so
        // only r1 stays.
        resourceList.removeAll(remaining)
        resourceList.let {
            // For each matching resource record, its local file is deleted first and then the
            // record is removed.
            providerHolder.noteResourceProvider.loadResourceList(it.toList()).forEach { resource ->
                FileUtils.deleteFile(resource.localPath)
                providerHolder.noteResourceProvider.removeResource(resource.uniqueId)
            }
        }
    }
}
