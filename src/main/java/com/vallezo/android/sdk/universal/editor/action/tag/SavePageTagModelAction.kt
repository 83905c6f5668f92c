/*
 * Makes sure a page has a PageTagModel for each tag in a ShapeTagBean and emits the resulting
 * list. create moves to the note scheduler and calls savePageTags. savePageTags loads or creates
 * one model per tag through getPageTagModel, stamps each model with the page's virtual index, and
 * writes back only some of them.
 */
package com.vallezo.android.sdk.universal.editor.action.tag

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTagBean
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.loadPageTagModel
import com.vallezo.android.sdk.replicator.note.db.savePageTagModels
import com.vallezo.android.sdk.replicator.note.db.model.PageTagModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class SavePageTagModelAction(editorBundle: EditorBundle,
                             val pageId: String,
                             val tagBean: ShapeTagBean)
    : RxBaseAppAction<List<PageTagModel>>(editorBundle) {

    override fun create(): Observable<List<PageTagModel>> {
        return Observable.just(pageId)
                .observeOn(editorBundle.noteScheduler())
                .map { savePageTags(it) }
    }

    @Throws(CouchbaseLiteException::class)
    fun savePageTags(pageId: String): List<PageTagModel> {
        val noteProvider = KSyncBundle.getUserNoteProvider()
        val virtualPolicy = editorBundle.workBundle.virtualPolicy
        val modelList = tagBean.tagList.map {
            getPageTagModel(noteProvider, pageId, it.uniqueId)
        }
        modelList.forEach {
            it.pageIndex = virtualPolicy.getVirtualPageIndex(it.pageUniqueId)
        }
        // Only models with an empty uniqueId are written, each after resetRevisionId. The others
        // keep their new pageIndex in the returned list but are not saved by this call.
        noteProvider.savePageTagModels(modelList.filter { it.uniqueId.isEmpty() }.onEach { it.resetRevisionId() })
        return modelList
    }

    fun getPageTagModel(noteProvider: NoteProvider,
                        pageId: String,
                        tagId: String): PageTagModel {
        val documentId = editorBundle.docId()
        // Looks the model up by document, page and tag id, and falls back to a new PageTagModel
        // for the same ids when none is found.
        return noteProvider.loadPageTagModel(documentId, pageId, tagId)
                .getOrElse {
                    PageTagModel.create(documentId, pageId, tagId)
                }
    }
}
