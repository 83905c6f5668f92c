/*
 * Deletes a library after the user confirms in a dialog. create shows the dialog on the main UI
 * scheduler and then moves to observeOn. There it drops a declined answer and submits a
 * DeleteLibraryRequest. The chain emits true once the request emits, and emits nothing if the user
 * cancels.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import com.onegravity.rteditor.spans.ForegroundColorSpan
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.request.DeleteLibraryRequest
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class DeleteLibraryAction(private val context: Context, bundle: DocumentCollectionBundle, private val library: Library) : BaseAppAction<Boolean>(bundle) {

    override fun create(): Observable<Boolean> {
        return Observable.just(library)
                .observeOn(mainUIScheduler)
                .flatMap {
                    showDeleteConfirmDialog()
                }
                .observeOn(observeOn)
                .filter {
                    it
                }
                .flatMap {
                    deleteLibrary(it)
                }
    }

    private fun showDeleteConfirmDialog(): Observable<Boolean> {
        val result = PublishSubject.create<Boolean>()
        val spanStr = SpannableString(ResManager.getStringSafely(R.string.delete_library_tips, library.name))
        // The red span covers the last library.name.length characters, so the formatted tip must
        // end with the name. For a 20-character tip and the name Poems (5 characters), the span
        // runs from 15 to 20.
        spanStr.setSpan(ForegroundColorSpan(Color.RED), spanStr.length - library.name.length, spanStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        CommonDialog.Builder(context)
                .setTitle(R.string.delete_library)
                .setContent(spanStr)
                .setCancelCallback { result.done(false) }
                .setConfirmCallback { _, _ ->
                    result.done(true)
                }
                .setCancelable(false)
                .setCancelTouchOutside(false)
                .create().show()
        return result
    }

    private fun deleteLibrary(result: Boolean): Observable<Boolean> {
        // Whatever the request emits is mapped to true, so the caller only learns that the
        // deletion finished.
        return submitDBRequest(DeleteLibraryRequest(dbBundle(), library)).map {
            true
        }
    }
}
