/*
 * Copies a picked PDF into the import temp directory, then asks the reader for its page count, and
 * keeps both results on the action. create chains the steps in order: copyDocumentToTempFile sets
 * filePath, and loadTotalPage reads it, so counting depends on the copy having emitted first. The
 * final result is delayed by one second and delivered on mainUIScheduler.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.reader.request.LoadTotalPageRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToIOSequence
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.data.DocumentFileEntry
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.request.CopyDocumentWithUriRequest
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class OpenPdfFileForPagesAction(editorBundle: EditorBundle,
                                val fileEntry: DocumentFileEntry) : RxBaseAppAction<OpenPdfFileForPagesAction>(editorBundle) {

    /**
     * Stays 0 when the copy produced no path, since the reader request is then skipped.
     */
    var totalPage = 0
    /**
     * Empty until the copy request emits. loadTotalPage treats an empty value as the signal to
     * skip counting.
     */
    var filePath: String = ""

    override fun create(): Observable<OpenPdfFileForPagesAction> {
        return Observable.just(this)
            .flatMap {
                copyDocumentToTempFile()
            }.flatMap {
                loadTotalPage()
            }.delay(1000, TimeUnit.MILLISECONDS)
            .observeOn(mainUIScheduler)
    }

    fun copyDocumentToTempFile(): Observable<String> {
        val path = AppConfig.importDocumentTempFileDir()
        val request = CopyDocumentWithUriRequest(editorBundle.workBundle, path).also {
            it.uri = fileEntry.fileUri
        }
        // documentPath is read from the request inside map, so it is taken only after the IO
        // sequence emits, not at submit time.
        return submitRequestToIOSequence(request).map {
            request.documentPath
        }.doOnNext {
            filePath = it
        }
    }

    fun loadTotalPage(): Observable<OpenPdfFileForPagesAction> {
        if (filePath.isEmpty()) {
            return Observable.just(this)
        }
        // The reader opens the copied temp file rather than the original URI, using the password
        // carried by the file entry.
        return submitRequestToReader(
            LoadTotalPageRequest(editorBundle.readerBundle(), filePath, fileEntry.filePassword)
        ).map {
            totalPage = it.totalPage
            this
        }
    }
}
