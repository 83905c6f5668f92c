/*
 * Asks the user to confirm removing a book's annotations, then deletes them only if the user
 * confirms. showConfirmDialog returns a subject that the dialog's callbacks fill in, and create
 * flatMaps that answer into deleteAnnotationsIfConfirmed, which passes the same Boolean
 * downstream.
 */
package com.vallezo.galaxy.booxreader.account.action

import android.content.Context
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.note.common.document.doc.NoteAnnotationProvider
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class RemoveBookNoteAction(
    val context: Context,
    bundle: DocumentCollectionBundle,
    private val bookId: String,
    private val annotationIds: List<String>
) :
    BaseAppAction<Boolean>(bundle) {
    /**
     * The dialog is built and shown on mainUIScheduler, and the deletion then moves to
     * noteObserveOn.
     */
    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .flatMap { showConfirmDialog() }
            .observeOn(noteObserveOn)
            .flatMap { deleteAnnotationsIfConfirmed(it) }
    }

    /**
     * A false answer is emitted unchanged, so subscribers see the user's choice either way, and
     * every id in annotationIds goes to one delete call.
     */
    fun deleteAnnotationsIfConfirmed(delete: Boolean): Observable<Boolean> {
        if (delete) {
            NoteAnnotationProvider.deleteAnnotationsWithOnce(bookId, annotationIds)
        }
        return Observable.just(delete)
    }

    fun showConfirmDialog(): Observable<Boolean> {
        val subject = PublishSubject.create<Boolean>()
        // setCancelable(false) blocks dismissal by other means, so the subject receives a value
        // only from the confirm or cancel callback.
        val confirmDialog: CommonDialog = CommonDialog.Builder(context)
            .setTitle(R.string.remove_book_annotation_tip_title)
            .setMessage(R.string.remove_book_annotation_tip_content)
            .setConfirmText(R.string.delete)
            .setCancelText(R.string.cancel)
            .setConfirmCallback { _, _ ->
                done(subject, true)
            }
            .setCancelCallback { _ ->
                done(
                    subject,
                    false
                )
            }
            .setCancelable(false)
            .create()
        confirmDialog.show()
        return subject
    }
}
