/*
 * Inserts a template-based page into the open document as one Rx chain. The chain prepares an
 * append animation, then gets a local template file, either by copying it from a URI or by falling
 * back to a stored PDF template. It opens that file in the reader, loads the chosen page's info,
 * submits the insert to core, saves document info and note pages, and plays the box animation. The
 * steps share state through insertPageArgs: the first two write templatePath, and opening and page
 * loading read it, so their order matters. The chain finally emits this action.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.data.OpenDocumentArgs
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.reader.request.LoadReaderPageInfoRequest
import com.vallezo.android.sdk.reader.request.OpenRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.extension.displayWithBoxAnimation
import com.vallezo.android.sdk.universal.editor.action.extension.saveDocInfo
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToIOSequence
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.action.page.SaveNotePagesAction
import com.vallezo.android.sdk.universal.editor.data.EditorAnimatorContext
import com.vallezo.android.sdk.universal.editor.data.InsertPageArgs
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.prepareBoxAnimation
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.viewSize
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.request.CopyDocumentWithUriRequest
import com.vallezo.android.sdk.universal.editor.request.InsertPageRequest
import com.vallezo.android.sdk.universal.ui.data.Templates
import io.reactivex.rxjava3.core.Observable

class InsertPageAction(editorBundle: EditorBundle, private val insertPageArgs: InsertPageArgs)
    : RxBaseAppAction<InsertPageAction>(editorBundle) {

    /**
     * The same instance is filled by prepareBoxAnimation at the start and consumed by
     * displayWithBoxAnimation at the end, so it must not be replaced in between.
     */
    var animatorContext = EditorAnimatorContext()

    override fun create(): Observable<InsertPageAction> {
        return Observable.just(this)
            .flatMap {
                editorBundle.prepareBoxAnimation(animatorContext, EditorAnimatorContext.AnimationType.APPEND)
            }
            .flatMap {
                copyTemplateDocument()
            }
            .flatMap {
                ensurePdfTemplatePath()
            }
            .flatMap {
                openTemplateDocument()
            }
            .flatMap {
                loadReaderPageInfo()
            }
            .flatMap {
                // Here it is the ReaderPageInfo from the previous step; every other step ignores
                // its input and works from insertPageArgs.
                submitInsertPage(it)
            }
            .flatMap {
                saveDocInfo()
            }
            .flatMap {
                saveNotePages()
            }
            .flatMap{
                displayWithBoxAnimation(animatorContext)
            }
            .map {
                this
            }
    }

    private fun copyTemplateDocument(): Observable<InsertPageAction> {
        // Without a URI nothing is copied, and templatePath keeps whatever the caller set.
        val templateUri = insertPageArgs.templateUri ?: return Observable.just(this)
        val request = CopyDocumentWithUriRequest(editorBundle.workBundle)
        request.uri = templateUri
        return submitRequestToIOSequence(request).map {
            // Points templatePath at the local copy, so the later open and page-info steps read
            // the copied file rather than the URI.
            insertPageArgs.templatePath = it.documentPath
            this
        }
    }

    // Falls back to the locally stored PDF template file when no template path is set.
    private fun ensurePdfTemplatePath(): Observable<InsertPageAction> {
        val jsonBean = insertPageArgs.templateJsonBean ?: return Observable.just(this)
        // Only fills in a path for PDF content types, and only when neither the caller nor the
        // copy step produced one.
        if (insertPageArgs.templatePath.isEmpty() && ContentConstants.isTemplatePDF(jsonBean.contentType)) {
            return editorBundle.createCoreObservable {
                val templatePath = Templates.getTemplateFilePath(jsonBean, editorBundle.docId(), jsonBean.contentPageId)
                // If the file is absent, templatePath stays empty and openTemplateDocument then
                // skips opening.
                if (FileUtils.isFileExist(templatePath)) {
                    this.insertPageArgs.templatePath = templatePath
                }
            }.map {
                this
            }
        }
        return Observable.just(this)
    }

    private fun loadReaderPageInfo(): Observable<ReaderPageInfo> {
        val request = LoadReaderPageInfoRequest(editorBundle.readerBundle())
        // Uses the path settled by the earlier steps, which may still be empty when no template
        // file was found.
        request.path = insertPageArgs.templatePath
        request.pageIndex = insertPageArgs.templatePageIndex
        request.password = insertPageArgs.password
        return submitRequestToReader(request).map { request.readerPageInfo }
    }

    private fun openTemplateDocument(): Observable<InsertPageAction> {
        // An empty path means there is no template document to open, so the chain passes straight
        // through.
        if (insertPageArgs.templatePath.isEmpty()) {
            return Observable.just(this)
        }
        val request = OpenRequest(editorBundle.readerBundle())
        // The template is opened under the current document's id, using the template's own path
        // and password and the editor's view size.
        val openDocumentArgs = OpenDocumentArgs(editorBundle.workBundle.openDocArgs.documentId,
            insertPageArgs.templatePath, insertPageArgs.password,
            editorBundle.viewSize())
        request.openDocumentArgs = openDocumentArgs
        return submitRequestToReader(request).map { this }
    }

    private fun submitInsertPage(readerPageInfo: ReaderPageInfo): Observable<InsertPageRequest> {
        val request = InsertPageRequest(editorBundle.workBundle)
        // A null template bean is filled from the last saved template option. This writes into
        // insertPageArgs, the object the caller passed in.
        insertPageArgs.templateJsonBean = insertPageArgs.templateJsonBean ?: MMKVNote.getTemplateOption().get()
        request.insertPageArgs = insertPageArgs
        request.readerPageInfo = readerPageInfo
        return submitRequestToCore(request)
            .map{ request }
    }

    private fun saveNotePages(): Observable<*> {
        return SaveNotePagesAction(editorBundle).build()
    }
}
