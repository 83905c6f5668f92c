/*
 * Opens a reader-side virtual document and then hands the bundle's note document and this
 * request's page info list to the editor. execute runs three steps in a fixed order: open the
 * virtual document, process the note document, then notify the virtual policy. The page info list
 * is lent to workBundle.openDocArgs only while onDocCreated runs.
 */
package com.vallezo.galaxy.booxreader.read.request

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocBean
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.config.AppType
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class CreateReaderVirtualDocRequest(
    workBundle: WorkBundle,
    private val openDocArgs: OpenDocArgs,
) : RxBaseAppRequest(workBundle) {

    /**
     * Public and mutable so a caller can fill it before execute; notifyVirtualDocCreated lends
     * this same list to the bundle.
     */
    val readerPathInfoList: MutableList<ReaderPageInfo> = ArrayList<ReaderPageInfo>()

    override fun execute(workBundle: WorkBundle) {
        openVirtualDocument()
        handleNoteDoc()
        notifyVirtualDocCreated()
    }

    fun handleNoteDoc() {
        // Reads the bundle's openDocArgs, not the constructor argument.
        val noteDocBean: NoteDocBean = workBundle.openDocArgs.toNoteDocBean()
        workBundle.noteBundle.noteDoc.handle(noteDocBean)
    }

    fun openVirtualDocument() {
        // Builds fresh arguments rather than reusing the constructor's: only document id, path and
        // password are copied, the user id comes from the account sync data, and the app type is
        // fixed to READER.
        val args = OpenDocArgs()
        args.userId = AccountDataBundle.getSyncUserId()
        args.documentId = openDocArgs.documentId
        args.activeScene = 3
        args.appType = AppType.READER
        args.path = openDocArgs.path
        args.password = openDocArgs.password
        workBundle.openVirtualDoc(args)
    }

    fun notifyVirtualDocCreated() {
        // The list is attached only for the duration of onDocCreated.
        workBundle.openDocArgs.readerPathInfoList = this.readerPathInfoList
        workBundle.virtualPolicy.onDocCreated()
        // Swapping in a new empty list detaches this request's list from the bundle; the request's
        // own list keeps its contents.
        workBundle.openDocArgs.readerPathInfoList = ArrayList()
    }
}
