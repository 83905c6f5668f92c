/*
 * Saves one CloudAnnotation as an Evernote note through the shared static
 * EverNoteProvider.session. execute finds the Evernote notebook whose name matches the
 * annotation's root notebook title and creates that notebook when none matches. saveNote then
 * builds an ENML note and searches that notebook for a note with the same title: with no match it
 * creates the note, and with a match it updates that note under its existing guid. The title
 * search runs after the note is built, so the note's guid is replaced only on the update path.
 */
package com.vallezo.android.sdk.cloudstorage.provider.evernote.request

import com.evernote.client.android.asyncclient.EvernoteNoteStoreClient
import com.evernote.client.android.asyncclient.EvernoteSearchHelper
import com.evernote.client.android.type.NoteRef
import com.evernote.edam.error.EDAMSystemException
import com.evernote.edam.error.EDAMUserException
import com.evernote.edam.notestore.NoteFilter
import com.evernote.edam.type.Note
import com.evernote.edam.type.Notebook
import com.evernote.thrift.TException
import com.vallezo.android.sdk.base.extension.fullTrim
import com.vallezo.android.sdk.base.extension.safelyEqualsIgnoreCase
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.common.utils.AnnotationUtils
import com.vallezo.android.sdk.cloudstorage.common.utils.CloudNoteUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudNoteBook
import com.vallezo.android.sdk.cloudstorage.provider.evernote.EverNoteProvider

class EvernoteSaveAnnotationRequest(val cloudAnnotation: CloudAnnotation): RxBaseRequest<Note>() {

    override fun execute(): Note {
        val noteStore: EvernoteNoteStoreClient = EverNoteProvider.session.evernoteClientFactory.noteStoreClient
        // The annotation must carry a notebook; a null one throws here before any call to
        // Evernote.
        var cloudNoteBook: CloudNoteBook = cloudAnnotation.noteBook!!
        var notebook: Notebook? = findNotebook(noteStore, cloudNoteBook)
        if (notebook == null) {
            notebook = createNotebook(noteStore, cloudAnnotation.noteBook!!)
        }
        // createNotebook returns null on any Evernote failure, so this assertion turns that
        // failure into a NullPointerException.
        return saveNote(noteStore, notebook!!, cloudAnnotation)
    }

    private fun createNotebook(noteStoreClient: EvernoteNoteStoreClient, noteBook: CloudNoteBook): Notebook? {
        // Only the notebook returned by CloudNoteUtils.getRootNoteBook is created, named by its
        // trimmed title, which must be non-null.
        val rootNoteBook: CloudNoteBook = CloudNoteUtils.getRootNoteBook(noteBook)
        val notebook = Notebook()
        notebook.setName(CloudNoteBook.trim(rootNoteBook.title!!))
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

    /**
     * Searches only the given notebook and returns the first note whose title equals noteTitle
     * exactly. Search errors are printed and treated as no match, which sends saveNote down the
     * create path.
     */
    private fun findNoteByTitle(notebook: Notebook, noteTitle: String?): NoteRef? {
        val noteFilter = NoteFilter()
        noteFilter.setNotebookGuid(notebook.guid)
        val search: EvernoteSearchHelper.Search = EvernoteSearchHelper.Search()
            .setNoteFilter(noteFilter)
        try {
            val result: List<NoteRef> = EverNoteProvider.session.evernoteClientFactory.evernoteSearchHelper.execute(search).allAsNoteRef
            for (noteRef in result) {
                if (noteRef.title == noteTitle) {
                    return noteRef
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    @Throws(Exception::class)
    private fun findNotebook(noteStoreClient: EvernoteNoteStoreClient, noteBook: CloudNoteBook): Notebook? {
        var notebooks: List<Notebook> = noteStoreClient.listNotebooks()
        val rootNoteBook: CloudNoteBook = CloudNoteUtils.getRootNoteBook(noteBook)
        for (notebook in notebooks) {
            val notebookName = CloudNoteBook.trim(notebook.name)
            val rootNoteBookTitle: String? = rootNoteBook.title?.let { CloudNoteBook.trim(it) }
            // Names are compared after CloudNoteBook.trim on both sides, through
            // safelyEqualsIgnoreCase; the first matching notebook wins.
            if (notebookName.safelyEqualsIgnoreCase(rootNoteBookTitle)) {
                return notebook
            }
        }
        return null
    }

    private fun buildEnmlContent(annotation: CloudAnnotation): String? {
        // ENML requires the XML declaration, the DOCTYPE and a single en-note root. The annotation
        // goes through annotationContentXMLEscape before getAnnotationBodyContent, so its text
        // sits inside that root.
        var attachment = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\">"
                + "<en-note>" + AnnotationUtils.getAnnotationBodyContent(
            AnnotationUtils.annotationContentXMLEscape(
                annotation
            )
        ) + "</en-note>")
        return attachment
    }

    private fun buildNote(notebook: Notebook, annotation: CloudAnnotation): Note {
        var note = Note()
        val noteTitle: String = CloudNoteUtils.getNoteTitle(annotation.noteBook!!, annotation.title!!)
        note.setTitle(noteTitle.fullTrim())
        val enmlNoteContent = buildEnmlContent(annotation)
        note.content = enmlNoteContent
        // The annotation's guid is sent as is on creation; saveNote overwrites it with the found
        // note's guid before an update.
        note.guid = annotation.guid
        note.notebookGuid = notebook.guid
        return note
    }

    @Throws(Exception::class)
    fun saveNote(noteStore: EvernoteNoteStoreClient, notebook: Notebook, annotation: CloudAnnotation): Note {
        val note: Note = buildNote(notebook, annotation)
        // Recomputes the same fullTrim title that buildNote set, so the search looks for exactly
        // the stored title.
        val noteTitle: String = CloudNoteUtils.getNoteTitle(annotation.noteBook!!, annotation.title!!).fullTrim()!!
        val noteRef: NoteRef? = findNoteByTitle(notebook, noteTitle)
        if (noteRef == null) {
            return noteStore.createNote(note)
        }
        note.guid = noteRef.guid
        return noteStore.updateNote(note)
    }

}
