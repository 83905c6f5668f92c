/*
 * Seeds the shared document bundle with three books in different reading states. It then saves
 * annotation shapes for two of them through the note provider. A fresh view model loads the notes
 * list, and its LiveData is polled until filled. The assertions check that only a book both marked
 * as being read and annotated appears, and how its annotations split into note and highlight
 * counts.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.os.Looper
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.db.model.extenstion.annotationInfoBean
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Mine tab's notes list: read books with annotations, counted as notes and highlights. */
@RunWith(RobolectricTestRunner::class)
class NoteBookListViewModelTest {

    /**
     * Saves one shape per note text for the document, all with the same quote; an empty text still
     * makes a shape.
     */
    private fun annotate(docId: String, vararg notes: String) = NoteProviderHolder.withOnce(documentId = docId) { holder ->
        holder.noteShapeProvider.saveShapeList(notes.map { text ->
            ShapeModel().apply {
                documentUniqueId = docId
                shapeType = 9
                annotationInfoBean = AnnotationInfoBean().apply { quote = "quoted"; note = text }
            }
        })
    }

    @Test
    fun readBooksWithAnnotationsAreListed() {
        val bundle = AppBundle.docCollectionBundle
        bundle.workBundle.setMetadataList(listOf(
            Metadata().apply { uniqueId = "read"; readingStatus = Metadata.READING_STATUS_READING },
            Metadata().apply { uniqueId = "unread" },
            Metadata().apply { uniqueId = "plain"; readingStatus = Metadata.READING_STATUS_FINISHED }))
        // Three annotations, one with an empty note: the expected result is 2 notes, 1 highlight,
        // and all 3 in the annotation list.
        annotate("read", "a thought", "", "another")
        // Annotations on the book that has no reading status set; this book is expected to be left
        // out.
        annotate("unread", "never opened")

        // as the notes screen loads them: on the note scheduler, delivered on the main thread
        val viewModel = NoteBookListViewModel()
        viewModel.loadBookWithNoteList()
        // Up to 300 rounds, each sleeping 10 ms and then running main-looper tasks, so the load
        // gets about 3 s to deliver a value; the value stays null until then.
        repeat(300) { if (viewModel.noteBookList.value == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        val books = viewModel.noteBookList.value!!

        assertEquals(listOf("read"), books.map { it.metadataModel?.metadata?.uniqueId })
        assertEquals(2, books[0].noteCount)
        assertEquals(1, books[0].highLintCount)
        assertEquals(3, books[0].annotationModelList.size)
    }
}
