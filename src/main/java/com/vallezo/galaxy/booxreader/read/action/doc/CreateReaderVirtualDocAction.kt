/*
 * Builds a virtual document for a fixed-layout file, but only when the file has no enabled virtual
 * pages yet. create() moves to the core scheduler and calls openVirtualDoc. If
 * shouldCreateVirtualDoc passes, openVirtualDoc runs a chain on the reader scheduler: open a
 * reader, collect one page info per page, destroy that reader, then close the current document and
 * run CreateReaderVirtualDocRequest with the collected pages. A single DocReaderInfo travels
 * through these steps, and each step fills in and returns that same instance. The action emits
 * itself whether or not a virtual document was built.
 */
package com.vallezo.galaxy.booxreader.read.action.doc

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.filepicker.DocumentType
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.getReaderPageInfo
import com.vallezo.android.sdk.replicator.note.db.loadEnabledVirtualPageQuery
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.ensureCloseDoc
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.galaxy.booxreader.read.request.CreateReaderVirtualDocRequest

import io.reactivex.rxjava3.core.Observable

class CreateReaderVirtualDocAction(
    editorBundle: EditorBundle,
    val docArgs: OpenDocArgs,
    @JvmField val metadata: Metadata
) : RxBaseAppAction<CreateReaderVirtualDocAction>(editorBundle) {

    /**
     * File extensions that qualify for a virtual document; shouldCreateVirtualDoc compares them
     * against the extension taken from the document's file name.
     */
    @JvmField
    val allowedExtensions: List<String> = DocumentType.allFixedDocExtension()

    /**
     * Mutable holder passed along the chain: ensureReaderOpened sets reader, and loadPageInfos
     * replaces pageInfoList.
     */
    class DocReaderInfo(
        val metadata: Metadata,
        var reader: Reader? = null,
        var pageInfoList: MutableList<ReaderPageInfo> = mutableListOf()
    )

    override fun create(): Observable<CreateReaderVirtualDocAction> {
        return Observable.just(metadata)
            .observeOn(editorBundle.coreScheduler())
            .concatMap { this.openVirtualDoc(it) }
    }

    /**
     * Destroys the reader by path after the page infos are collected, so the reader opened by
     * ensureReaderOpened is not kept open while the request runs.
     */
    fun closeReaderForInfo(docReaderInfo: DocReaderInfo): DocReaderInfo {
        editorBundle.workBundle.readerBundle.destroyReaderByPath(
            docReaderInfo.metadata.nativeAbsolutePath()
        )
        return docReaderInfo
    }

    fun executeVirtualDocRequest(docReaderInfo: DocReaderInfo): CreateReaderVirtualDocRequest {
        val request = CreateReaderVirtualDocRequest(editorBundle.workBundle, docArgs)
        // The collected page infos are copied into the request before execute runs; an empty list
        // is passed through as is.
        request.readerPathInfoList.addAll(docReaderInfo.pageInfoList)
        request.execute()
        return request
    }

    /**
     * False for any extension outside allowedExtensions; otherwise true only when the enabled
     * virtual page count is zero or less, so a document that already has virtual pages is not
     * rebuilt.
     */
    fun shouldCreateVirtualDoc(): Boolean {
        val docName = FileUtils.getFileName(metadata.nativeAbsolutePath())
        val ext = FileUtils.getFileExtension(docName)
        if (allowedExtensions.contains(ext).not()) {
            return false
        }
        val docProviderInfo = ProviderInfoUtils.getDocDataProviderInfo(
            AccountDataBundle.getSyncUserId(),
            metadata.uniqueId
        )
        val virtualModelProvider =
            editorBundle.workBundle.dbProviderBundle.getVirtualModelProvider(docProviderInfo)
        val count = virtualModelProvider.loadVirtualPageCount(loadEnabledVirtualPageQuery())
        return count <= 0L
    }

    fun loadPageInfos(docReaderInfo: DocReaderInfo): DocReaderInfo {
        // With no reader, the holder is returned unchanged and its page list stays empty.
        val reader = docReaderInfo.reader ?: return docReaderInfo
        val totalPage = reader.navigator.totalPage
        val infoList = mutableListOf<ReaderPageInfo>()
        // One entry per page index from 0 to totalPage-1; for example, totalPage 3 reads positions
        // for pages 0, 1 and 2, and totalPage 0 yields an empty list.
        for (i in 0 until totalPage) {
            val readerPosition = reader.navigator.positionByPageIndex(i)
            infoList.add(reader.getReaderPageInfo(readerPosition))
        }
        docReaderInfo.pageInfoList = infoList
        return docReaderInfo
    }

    /**
     * When the check fails, the action emits itself at once and no reader is opened.
     */
    fun openVirtualDoc(metadata: Metadata): Observable<CreateReaderVirtualDocAction> {
        if (shouldCreateVirtualDoc().not()) {
            return Observable.just(this)
        }
        return Observable.just(DocReaderInfo(metadata))
            .observeOn(editorBundle.readerScheduler())
            .map { this.ensureReaderOpened(it) }
            .map { this.loadPageInfos(it) }
            .map { this.closeReaderForInfo(it) }
            .flatMap { this.createVirtualDocAndClose(it) }
            .map { this }
    }

    fun ensureReaderOpened(docReaderInfo: DocReaderInfo): DocReaderInfo {
        val reader = editorBundle.workBundle.readerBundle
            .ensureReaderByPath(
                docReaderInfo.metadata.nativeAbsolutePath(),
                docArgs.password
            )
        docReaderInfo.reader = reader
        return docReaderInfo
    }

    /**
     * Calls ensureCloseDoc before and after the request; the request itself runs on the core
     * scheduler. The original holder is emitted at the end.
     */
    fun createVirtualDocAndClose(
        docReaderInfo: DocReaderInfo
    ): Observable<DocReaderInfo> {
        return Observable.just(docReaderInfo)
            .flatMap { editorBundle.ensureCloseDoc() }
            .observeOn(editorBundle.coreScheduler())
            .map { this.executeVirtualDocRequest(docReaderInfo) }
            .flatMap { editorBundle.ensureCloseDoc() }
            .map { docReaderInfo }
    }
}
