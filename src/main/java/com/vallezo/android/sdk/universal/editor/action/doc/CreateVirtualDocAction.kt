/*
 * Builds a virtual document from a note's creation info in one Rx chain. The first template
 * resource's fill colour is loaded on the core observable, then pages are gathered on the reader
 * scheduler, and the reader is destroyed. A CreateVirtualDocRequest is then built and executed on
 * the core scheduler, and the result is emitted on the main thread. Disposing the chain sets
 * isAbort, which stops page gathering, and also aborts whatever request has already been stored in
 * request.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.extension.getReaderPageInfo
import com.vallezo.android.sdk.reader.extension.loadToc
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.fts.provider.FTSProvider
import com.vallezo.android.sdk.replicator.note.bean.NoteCreateInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.request.doc.CreateVirtualDocRequest
import com.vallezo.android.sdk.universal.ui.data.Templates

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.atomic.AtomicBoolean

class CreateVirtualDocAction(editorBundle: EditorBundle,
                             private val noteCreateInfo: NoteCreateInfo,
                             private val progressCallback: ((current: Int, total: Int) -> Unit)? = null):
        RxBaseAppAction<CreateVirtualDocRequest>(editorBundle) {

    /**
     * Set only in createAndExecuteRequest, so it stays null while pages are still loading, and the
     * dispose handler then has nothing to abort.
     */
    var request: CreateVirtualDocRequest? = null
    /**
     * Shared across scheduler threads: the dispose handler writes it and the page loop in
     * loadReaderPages polls it, hence the atomic type.
     */
    var isAbort: AtomicBoolean = AtomicBoolean(false)

    override fun create(): Observable<CreateVirtualDocRequest> {
        return loadTemplateColor()
                .observeOn(editorBundle.readerScheduler())
                .map { loadPagesForScene() }
                .doOnNext { editorBundle.workBundle.readerBundle.destroyReader() }
                .observeOn(editorBundle.coreScheduler())
                .map { createAndExecuteRequest(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    // Stops a page loop that is still running on the reader scheduler.
                    isAbort.set(true)
                    request?.setAbort()
                }
    }

    private fun loadTemplateColor(): Observable<CreateVirtualDocAction> {
        // With no paper, or no resourceId on the first paper, no template lookup happens and
        // pageFillColor keeps its current value.
        val paperBean = noteCreateInfo.paperBeanList.firstOrNull() ?: return Observable.just(this)
        val resourceId = paperBean.paperJsonBean?.resourceId ?: return Observable.just(this)
        return createCoreObservable {
            KSyncBundle.getUserTemplateProvider().loadTemplateResources(listOf(resourceId))
        }.doOnNextIf({ it.isNotEmpty() }, {
            // Only the first loaded resource counts; an empty result leaves pageFillColor
            // unchanged.
            noteCreateInfo.pageFillColor = it.first().fillColor
        }).map { this }
    }

    private fun loadPagesForScene(): Pair<List<ReaderPageInfo>, ReaderDocumentTableOfContent?> {
        // Scene 3 reads every page of the content document, scene 2 needs no pages, others use the templates
        return when(noteCreateInfo.scene) {
            3 -> loadReaderPages()
            2 -> Pair(arrayListOf(), null)
            else -> loadTemplatePages()
        }
    }

    private fun loadTemplatePages(): Pair<List<ReaderPageInfo>, ReaderDocumentTableOfContent?> {
        val list = arrayListOf<ReaderPageInfo>()
        noteCreateInfo.paperBeanList.forEachIndexed { index, paperBean ->
            val paperJsonBean = paperBean.paperJsonBean ?: return@forEachIndexed
            val filePath = Templates.getTemplateFilePath(paperJsonBean, noteCreateInfo.documentId, paperJsonBean.contentPageId)
            // A template file that is missing, or whose reader cannot be opened, is skipped, so
            // the list can be shorter than paperBeanList.
            if (FileUtils.isFileExist(filePath)) {
                val reader = editorBundle.workBundle.readerBundle.ensureReaderByPath(filePath)
                reader?.let {  r ->
                    val position = r.navigator.positionByPositionString(paperJsonBean.contentPageId)
                    val pageInfo = r.getReaderPageInfo(position)
                    list.add(pageInfo)
                }
            }
        }
        // Template pages never come with a table of contents.
        return Pair(list, null)
    }

    private fun loadReaderPages(): Pair<List<ReaderPageInfo>, ReaderDocumentTableOfContent?> {
        val reader = editorBundle.workBundle.readerBundle.ensureReaderByPath(noteCreateInfo.contentPath)
                ?: return Pair(arrayListOf(), null)
        val totalPage = reader.navigator.totalPage
        val list = mutableListOf<ReaderPageInfo>()
        for (pageIndex in 0 until totalPage) {
            if (isAbort.get()) {
                // On abort, the pages already collected are dropped rather than returned
                // partially.
                return Pair(arrayListOf(), null)
            }
            val position = reader.navigator.positionByPageIndex(pageIndex)
            val pageInfo = reader.getReaderPageInfo(position)
            // Text extraction is gated on the document's page count, so some documents get page
            // text and others get page info only.
            if (FTSProvider.isEnabledFtsContent(totalPage)) {
                pageInfo.pageText = reader.pageDataProvider.getPageText(position)
            }
            list.add(pageInfo)
            // The index is zero-based, so a 10-page document reports (0,10) up to (9,10) and never
            // (10,10); the callback runs on the reader scheduler, not the main thread.
            progressCallback?.invoke(pageIndex, totalPage)
        }
        // The TOC is loaded only after every page has been read, and it is skipped when the loop
        // aborts.
        return Pair(list, reader.loadToc())
    }

    private fun createAndExecuteRequest(pair: Pair<List<ReaderPageInfo>, ReaderDocumentTableOfContent?>): CreateVirtualDocRequest {
        val request = CreateVirtualDocRequest(editorBundle.workBundle, noteCreateInfo)
        request.readerPathInfoList.addAll(pair.first)
        request.toc = pair.second
        // Stored before execute() so that a dispose arriving during execution can call setAbort on
        // it.
        this.request = request
        request.execute()
        return request
    }
}
