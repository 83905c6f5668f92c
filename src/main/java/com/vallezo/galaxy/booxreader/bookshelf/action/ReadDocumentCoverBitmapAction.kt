/*
 * Reads a document's cover bitmap by opening the document, finding the reader registered for its
 * path and running a cover request whose outcome is stored in result. If the open fails with
 * ReaderException code 1, a password dialog appears. Confirming it writes the password into
 * openArgs and emits on passwordSubject, which resubscribes the whole chain so the document is
 * reopened with that password. The document is closed in doFinally whatever the outcome, and the
 * action itself is emitted to the caller.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.app.Activity
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.data.OpenDocumentArgs
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.request.CloseDocumentRequest
import com.vallezo.android.sdk.reader.request.OpenRequest
import com.vallezo.android.sdk.reader.request.ReadDocumentCoverRequest
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.exception.CancelInputPasswordException
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.ReadCoverResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class ReadDocumentCoverBitmapAction constructor(bundle: DocumentCollectionBundle, private val metadata: Metadata) : BaseAppAction<ReadDocumentCoverBitmapAction>(bundle) {

    /**
     * Shared by every retry, so a password set by applyPassword carries into the next OpenRequest.
     */
    private val openArgs: OpenDocumentArgs
    var forceReadCoverFromDocument: Boolean = true
    val result: ReadCoverResult = ReadCoverResult()
    /**
     * These stay null until the first password prompt. Afterwards, onOpenError treats a non-null
     * dialog as meaning a password was already tried.
     */
    private var passwordSubject: PublishSubject<Boolean>? = null
    private var passwordDialog: CommonDialog? = null

    init {
        openArgs = OpenDocumentArgs()
        openArgs.documentId = metadata.associationId
        openArgs.path = metadata.nativeAbsolutePath()
    }

    override fun create(): Observable<ReadDocumentCoverBitmapAction> {
        return Observable.just(metadata)
                .flatMap { openDocument(it) }
                .filter { it.second != null }
                .flatMap(this::readCover)
                .observeOn(mainUIScheduler)
                .retryWhen { errors -> errors.flatMap { onOpenError(it) } }
                .doOnNext { passwordDialog?.dismiss() }
                .doFinally { closeDocument() }
                .map { this }
    }

    private fun closeDocument() {
        executeReaderRequest(CloseDocumentRequest(readerBundle(), metadata.nativeAbsolutePath()))
                .subscribeWithDefault()
    }

    private fun applyPassword(publishSubject: PublishSubject<Boolean>, dialog: CommonDialog, text: String) {
        if (text.isEmpty()) {
            // The subject gets no signal here, so no retry starts, and the dialog stays open
            // because confirm does not dismiss it.
            dialog.editError.text = ResManager.getString(R.string.reader_password_empty)
        } else {
            openArgs.password = text
            publishSubject.onNext(true)
        }
    }

    private fun openDocument(metadata: Metadata): Observable<Pair<Metadata, Reader?>> {
        val request = OpenRequest(readerBundle())
        request.openDocumentArgs = openArgs
        return executeReaderRequest(request)
                .map { metadata to readerBundle().getReaderByPath(metadata.nativeAbsolutePath()) }
    }

    private fun readCover(pair: Pair<Metadata, Reader?>): Observable<ReadDocumentCoverRequest> {
        val request = ReadDocumentCoverRequest(readerBundle(), dbBundle(), pair.second!!, pair.first)
        request.forceReadCoverFromDocument = forceReadCoverFromDocument
        return executeReaderRequest(request)
                .doOnNext {
                    result.success = true
                    result.readFromDocument = it.readFromDocument
                    result.cover = it.coverBitmap
                }
    }

    private fun onOpenError(throwable: Throwable): Observable<Boolean> {
        val activity = activity ?: return Observable.error(throwable)
        if (throwable is ReaderException) {
            val readerException: ReaderException = throwable
            // Code 1: the document needs a password, or the one entered was wrong
            if (readerException.code == 1) {
                // First password failure: create the dialog and subject. Any later code 1 error
                // means the entered password was rejected, so the error text is set and the same
                // subject is returned to wait for the next confirm.
                if (passwordDialog == null) {
                    return showPasswordDialog(activity)
                } else {
                    passwordDialog!!.editError.text = ResManager.getStringSafely(R.string.reader_password_wrong)
                    return passwordSubject!!
                }
            }
        }
        return Observable.error(throwable)
    }

    private fun showPasswordDialog(activity: Activity): Observable<Boolean> {
        passwordSubject = PublishSubject.create()
        val dialogBuilder = CommonDialog.Builder(activity)
                .setTitle(R.string.reader_password_tips)
                .hideContent(true)
                .setEditContentHide(false)
                .setHideError(false)
                .setEditHint(R.string.reader_password_hint)
                .setConfirmText(R.string.done)
                .setCancelText(R.string.cancel)
                .setConfirmDismiss(false)
                .setConfirmCallback { dialog, text -> applyPassword(passwordSubject!!, dialog as CommonDialog, text) }
                .setCancelCallback { _ -> passwordSubject!!.onError(CancelInputPasswordException()) }
                .setCancelable(false)
                .setCancelTouchOutside(false)
        passwordDialog = dialogBuilder.create()
        passwordDialog!!.show()
        return passwordSubject!!
    }

}
