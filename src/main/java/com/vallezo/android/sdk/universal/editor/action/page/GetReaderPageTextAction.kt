/*
 * Collects the text of the PDF-typed virtual pages and can also store it in the note full-text
 * provider. create() first chooses the pages inside createCoreObservable, then reads their text on
 * the reader scheduler, then passes the list through saveIfEnabled. The virtualPages field is
 * shared state: when it starts empty, it is filled from the virtual policy and kept for later
 * calls.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.reader.extension.getPageText
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.fts.model.FTSContent
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler

import io.reactivex.rxjava3.core.Observable

class GetReaderPageTextAction(editorBundle: EditorBundle, virtualPageList: List<VirtualPage> = arrayListOf()) : RxBaseAppAction<List<FTSContent>>(editorBundle) {

    /**
     * Read only when saveIfEnabled runs, so set it before subscribing; when true, the emitted list
     * is also saved before it reaches the subscriber.
     */
    var saveToLocal: Boolean = false
    private var virtualPages = virtualPageList

    override fun create(): Observable<List<FTSContent>> {
        return editorBundle.createCoreObservable { filterPdfPages() }
            .observeOn(editorBundle.readerScheduler())
            .map { readPageTexts(it) }
            .flatMap { saveIfEnabled(it) }
    }


    private fun readPageTexts(virtualPageList: List<VirtualPage>): List<FTSContent> {
        val content = mutableListOf<FTSContent>()
        val id = getOrElse(editorBundle.docId().takeIf { it.isNotEmpty() }) {
            editorBundle.workBundle.openDocArgs.documentId
        }
        virtualPageList.forEach {
            // A page whose reader cannot be obtained for its content path is skipped, so the
            // result can hold fewer entries than the input list.
            val reader = editorBundle.workBundle.readerBundle.ensureReaderByPath(it.config.contentPath) ?: return@forEach

            val textGroup = reader.getPageText(it.config.contentPageId)
            // The text is looked up by contentPageId inside the content file, but the record is
            // keyed by the virtual page's pageId.
            val ftsContent = FTSContent().apply {
                pageUniqueId = it.config.pageId
                this.content = textGroup
            }
            content.safeAdd(ftsContent)
        }
        return content
    }

    private fun filterPdfPages(): List<VirtualPage> {
        // An empty list (the constructor default) is replaced by the policy's full page list, and
        // the assignment keeps that list for any later create().
        if (virtualPages.isNullOrEmpty()) {
            virtualPages = editorBundle.workBundle.virtualPolicy.getVirtualPageList()
        }
        // Only PDF content is read; for example, three pages of which one is a PDF yield a single
        // page to read.
        return virtualPages.filter { ContentConstants.isPDF(it.config.contentType) }
    }

    /**
     * The same list is emitted either way; when saving is enabled, the save runs in doOnNext on
     * KSyncBundle.observeOn, and an exception from it ends the stream with an error instead.
     */
    private fun saveIfEnabled(content: List<FTSContent>): Observable<List<FTSContent>> {
        if (!saveToLocal) {
            return Observable.just(content)
        }
        return Observable.just(content)
            .observeOn(KSyncBundle.observeOn)
            .doOnNext {
                val noteFtsProvider = editorBundle.workBundle.noteBundle.noteDoc.providerHolder.noteFtsProvider
                noteFtsProvider.save(content)
            }
    }

}
