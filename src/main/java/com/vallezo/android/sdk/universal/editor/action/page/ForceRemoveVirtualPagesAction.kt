/*
 * Marks the virtual pages with the given ids as removed and deletes content files they no longer
 * share. createCoreObservable hands a WorkBundle to removeAndListPages. That method loads the page
 * models for pageIdList and sets their status to 2 with revisionId cleared. It saves them and then
 * deletes their content files unless a listed page or the default template still uses them. It
 * returns the uniqueIds of the loaded models, which ForceRemovePagesAction passes on to note
 * removal.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.extension.transform
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.replicator.note.db.loadVirtualPageById
import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.doc.VirtualPageRelativePathInfo
import com.vallezo.android.sdk.universal.editor.doc.toVirtualPagePathInfoList
import com.vallezo.android.sdk.universal.editor.extension.docId

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage.Companion.toPagePathInfoList

class ForceRemoveVirtualPagesAction(editorBundle: EditorBundle, val pageIdList: List<String>) : RxBaseAppAction<List<String>>(editorBundle) {

    override fun create(): Observable<List<String>> {
        return editorBundle.createCoreObservable { workBundle ->
            removeAndListPages(workBundle)
        }
    }

    /**
     * Ids with no stored model yield no entry, so the returned list can be shorter than
     * pageIdList.
     */
    private fun removeAndListPages(workBundle: WorkBundle): List<String> {
        val virtualModelProvider = workBundle.getVirtualModelProvider()
        val pageModelList = virtualModelProvider
            .loadVirtualPageModelList(
                loadVirtualPageById(pageIdList)
            ).toMutableList()
        markPagesDeleted(workBundle, pageModelList)
        deletePageContentFiles(workBundle, pageModelList)
        return pageModelList.map { it.uniqueId }
    }

    /**
     * Every model gets the same status and revisionId, and all of them are saved in one
     * saveVirtualPageList call.
     */
    private fun markPagesDeleted(workBundle: WorkBundle, pageModelList: List<VirtualPageModel>) {
        pageModelList.forEach { model ->
            model.revisionId = ""
            model.status = 2
        }
        workBundle.getVirtualModelProvider().saveVirtualPageList(pageModelList)
    }

    private fun deletePageContentFiles(workBundle: WorkBundle, pageModelList: List<VirtualPageModel>) {
        // doc may be null; the safe calls below then make the template comparison always unequal,
        // so only the page list protects files.
        val doc = workBundle.getVirtualModelProvider().loadVirtualDocModel()
        // Relative content paths of the pages the virtual policy currently lists.
        val existedPageRelativePathList = workBundle.virtualPolicy.getVirtualPageList().toPagePathInfoList().map { it.relativePath }
        // Keep content still used by the remaining pages or by the default template.
        pageModelList.filter {
            !existedPageRelativePathList.contains(it.contentRelativePath) && (doc?.defaultTemplate?.contentRelativePath != it.contentRelativePath)
        }.map {
            VirtualPageRelativePathInfo(it.contentType, it.contentRelativePath)
        }.distinct().transform {
            it.toVirtualPagePathInfoList(editorBundle.docId())
        }.forEach {
            FileUtils.deleteFile(it.absolutePath)
        }
    }
}
