/*
 * Uploads one CloudNote's PDF to Evernote as a note that holds the file as its only resource,
 * using the session passed to the constructor. execute first rejects PDFs over maxPdfSizeBytes,
 * then finds or creates the Evernote notebook named after the note's root notebook. saveNote
 * builds the note with the attached PDF and then searches that notebook for a note with a matching
 * title. With no match it creates a new note; with a match it updates that note under the found
 * guid.
 */
package com.vallezo.android.sdk.cloudstorage.provider.evernote.request

import com.evernote.client.android.EvernoteSession
import com.evernote.client.android.EvernoteUtil
import com.evernote.client.android.asyncclient.EvernoteNoteStoreClient
import com.evernote.client.android.asyncclient.EvernoteSearchHelper
import com.evernote.client.android.type.NoteRef
import com.evernote.client.conn.mobile.FileData
import com.evernote.edam.error.EDAMErrorCode
import com.evernote.edam.error.EDAMSystemException
import com.evernote.edam.error.EDAMUserException
import com.evernote.edam.notestore.NoteFilter
import com.evernote.edam.type.Note
import com.evernote.edam.type.Notebook
import com.evernote.edam.type.Resource
import com.evernote.edam.type.ResourceAttributes
import com.evernote.thrift.TException
import com.vallezo.android.sdk.base.extension.fullTrim
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.utils.CloudNoteUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.model.CloudNoteBook
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import okhttp3.internal.closeQuietly
import onyx.org.apache.commons.io.FileUtils

class EvernoteSaveNoteRequest(val session: EvernoteSession, val cloudNote: CloudNote): RxBaseRequest<Note>() {

    companion object {
        /**
         * The maximum upload size for PDF is 80 megabytes.
         */
        const val maxPdfSizeBytes = 80 * 1024 * 1024L
    }

    @Throws(EDAMUserException::class)
    override fun execute(): Note {
        // The size check runs before any network call, so an oversized file fails without touching
        // the note store.
        validatePdfSize()

        val noteStore: EvernoteNoteStoreClient = session.evernoteClientFactory.noteStoreClient
        var notebook: Notebook? = findNotebook(noteStore, cloudNote)
        if (notebook == null) {
            notebook = createNotebook(noteStore, cloudNote)
        }
        // A null result from createNotebook makes this assertion throw a NullPointerException.
        return saveNote(noteStore, notebook!!, cloudNote)
    }

    /**
     * Sets the note content to an ENML body holding only the en-media tag built from the resource,
     * so the PDF is the note's whole content.
     */
    private fun attachPdf(note: Note, file: File) {
        val resource: Resource? = buildPdfResource(file)
        note.addToResources(resource)
        val emlNote = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\">"
                + "<en-note>" + EvernoteUtil.createEnMediaTag(resource) + "</en-note>")
        note.content = emlNote
    }

    @Throws(EDAMUserException::class)
    private fun validatePdfSize() {
        // Example: a 90 MB file is 94,371,840 bytes, above the 83,886,080-byte limit, so
        // LIMIT_REACHED is thrown. A file of exactly 83,886,080 bytes passes.
        val len = FileUtils.sizeOf(File(cloudNote.resource!!.pdfPath!!))
        if (len > maxPdfSizeBytes) {
            Debug.e(EvernoteSaveNoteRequest::class.java, "pdf file len: " + len)
            throw EDAMUserException(EDAMErrorCode.LIMIT_REACHED)
        }
    }

    /**
     * Returns null when reading the file throws IOException; the stream is used only to compute
     * the hash.
     */
    private fun buildPdfResource(file: File): Resource? {
        val data: FileData?
        val mime = "application/pdf"
        var resource: Resource? = null
        var bufferedInputStream: BufferedInputStream? = null
        try {
            bufferedInputStream = BufferedInputStream(file.inputStream())
            // Hashing reads the buffered stream to its end. FileData is given the hash together
            // with a separate File for the same path, not the consumed stream.
            data = FileData(EvernoteUtil.hash(bufferedInputStream), File(file.path))
            val attributes = ResourceAttributes()
            // The resource's file name comes from CloudNoteUtils.getNotePdfTitle, not from the
            // file on disk.
            attributes.fileName = CloudNoteUtils.getNotePdfTitle(cloudNote)
            resource = Resource()
            resource.data = data
            resource.mime = mime
            resource.attributes = attributes
            bufferedInputStream?.closeQuietly()
        } catch (e: IOException) {
            e.printStackTrace()
            if (bufferedInputStream != null) {
                bufferedInputStream?.closeQuietly()
            }
        } finally {
            if (bufferedInputStream != null) {
                bufferedInputStream?.closeQuietly()
            }
        }
        return resource
    }

    private fun buildNote(notebook: Notebook, cloudNote: CloudNote): Note {
        val note = Note()
        note.title = CloudNoteUtils.getNoteTitle(cloudNote.noteBook!!, cloudNote.title!!).fullTrim()
        note.guid = cloudNote.guid
        note.notebookGuid = notebook.guid
        // resource.pdfPath must be non-null; the same path already passed validatePdfSize earlier
        // in execute.
        attachPdf(note, File(cloudNote.resource!!.pdfPath!!))
        return note
    }

    private fun createNotebook(noteStoreClient: EvernoteNoteStoreClient, cloudNote: CloudNote): Notebook? {
        val rootNoteBook: CloudNoteBook = CloudNoteUtils.getRootNoteBook(cloudNote.noteBook!!)
        val notebook = Notebook()
        // A null root title leaves the notebook name null instead of throwing, unlike the
        // annotation request, which asserts the title.
        notebook.setName(rootNoteBook.title?.let { CloudNoteBook.trim(it) })
        var noteBookAfterCreate: Notebook? = null
        try {
            noteBookAfterCreate = noteStoreClient.createNotebook(notebook)
        } catch (e: EDAMUserException) {
            e.printStackTrace()
        } catch (e: EDAMSystemException) {
            e.printStackTrace()
        } catch (e: TException) {
            e.printStackTrace()
        }
        return noteBookAfterCreate
    }

    private fun findNote(
        notebook: Notebook,
        cloudNote: CloudNote
    ): NoteRef? {
        val noteFilter = NoteFilter()
        noteFilter.setNotebookGuid(notebook.guid)
        val search: EvernoteSearchHelper.Search = EvernoteSearchHelper.Search().setNoteFilter(noteFilter)
        try {
            // Only notes in the given notebook are searched, and the first whose title equals the
            // getNoteTitle result exactly is returned. Any search exception is printed and treated
            // as no match.
            val noteRefList: List<NoteRef> = session.evernoteClientFactory.evernoteSearchHelper.execute(search).allAsNoteRef
            for (item in noteRefList) {
                if (item.title == CloudNoteUtils.getNoteTitle(cloudNote.noteBook!!, cloudNote.title!!)) {
                    return item
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @Throws(Exception::class)
    private fun findNotebook(noteStoreClient: EvernoteNoteStoreClient, cloudNote: CloudNote): Notebook?{
        val notebooks: List<Notebook> = noteStoreClient.listNotebooks()
        val rootNoteBook: CloudNoteBook = CloudNoteUtils.getRootNoteBook(cloudNote.noteBook!!)
        for (item in notebooks) {
            val note = CloudNoteBook.trim(item.name)
            val rootTitle = rootNoteBook.title?.let { CloudNoteBook.trim(it) }
            // Trimmed names are compared with plain ==, which is case-sensitive, unlike the
            // annotation request, which uses safelyEqualsIgnoreCase.
            if (note == rootTitle) {
                return item
            }
        }
        return null
    }

    @Throws(Exception::class)
    fun saveNote(noteStore: EvernoteNoteStoreClient, notebook: Notebook, cloudNote: CloudNote): Note {
        // The PDF is hashed and attached before the title search, so both the create and update
        // paths send the full resource.
        val note = buildNote(notebook, cloudNote)
        val noteRef = findNote(notebook, cloudNote)
        if (noteRef == null) {
            return noteStore.createNote(note)
        }
        // Only the guid changes for an update; title, notebook and PDF content are sent again in
        // full.
        note.guid = noteRef.guid
        return noteStore.updateNote(note)
    }


}
