/*
 * Brings stored page-tag indexes in line with the editor's current virtual page order. create
 * moves onto the note scheduler and then runs updatePageTagIndexes. That method loads the enabled
 * page tags for this document and looks up each tag's page by unique id in the work bundle's
 * virtual policy. It then saves only the tags whose index changed.
 */
package com.vallezo.android.sdk.universal.editor.action.tag

import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.createEnabledPageTagQueryArgs
import com.vallezo.android.sdk.replicator.note.db.loadPageTagList
import com.vallezo.android.sdk.replicator.note.db.savePageTagModels
import com.vallezo.android.sdk.replicator.note.db.model.PageTagModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class CheckAndUpdateTagPageIndexAction(editorBundle: EditorBundle) : RxBaseAppAction<CheckAndUpdateTagPageIndexAction>(editorBundle) {

    override fun create(): Observable<CheckAndUpdateTagPageIndexAction> {
        // observeOn makes the database reads and writes in doOnNext run on the note scheduler.
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { it.updatePageTagIndexes() }
    }

    fun updatePageTagIndexes() {
        val editorPage = editorBundle.workBundle.virtualPolicy
        val userNoteProvider = KSyncBundle.getUserNoteProvider()
        val pageTagModelList = loadPageTagList(userNoteProvider,
                createEnabledPageTagQueryArgs()
                        .andWith(CouchUtils.equalExpression("documentId", editorBundle.docId())))
        if (pageTagModelList.isEmpty()) {
            return
        }
        val alteredPageTagModels = ArrayList<PageTagModel>()
        pageTagModelList.forEach {
            // 有可能页面id不存在，对应的pageIndex 就不存在，是-1。
            val pageIndex = it.pageIndex
            val newPageIndex = editorPage.getVirtualPageIndex(it.pageUniqueId)
            // A negative lookup means the page id was not found, so the tag keeps its old index. A
            // matching index, for example stored 3 and looked up 3, also needs no update.
            if (newPageIndex < 0 || pageIndex == newPageIndex) {
                return@forEach
            }
            it.pageIndex = newPageIndex
            alteredPageTagModels.add(it)
        }
        // With no changed tags, nothing is written.
        if (alteredPageTagModels.isNotEmpty()) {
            userNoteProvider.savePageTagModels(alteredPageTagModels)
        }
    }
}
