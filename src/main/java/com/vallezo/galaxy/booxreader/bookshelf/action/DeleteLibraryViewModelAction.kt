/*
 * Asks the user on the main thread to confirm deleting a library, then deletes it and emits the
 * same LibraryViewModel. create builds the chain. The confirm dialog yields a Boolean through a
 * PublishSubject. TruePredicate drops a false answer. deleteLibrary then either hides the default
 * library through MiscConfig or submits a DeleteLibraryRequest, and UnitMapper discards that
 * request's result.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import com.onegravity.rteditor.spans.ForegroundColorSpan
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.db.request.DeleteLibraryRequest
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.LibraryViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.settings.data.MiscConfig
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class DeleteLibraryViewModelAction(override val activity: Activity,
                                   bundle: DocumentCollectionBundle,
                                   private val libraryViewModel: LibraryViewModel) : BaseAppAction<LibraryViewModel>(bundle) {
    override fun create(): Observable<LibraryViewModel> {
        // If the user cancels, filter drops the false value, so no deletion happens and no view
        // model is emitted downstream.
        return Observable.just(libraryViewModel)
                .observeOn(mainUIScheduler)
                .flatMap(this::showDeleteConfirmDialog)
                .filter(TruePredicate)
                .flatMap { deleteLibrary() }
                .map { libraryViewModel  }
    }

    /**
     * The subject is returned before the user answers. The dialog callbacks later push true or
     * false into it through done, and flatMap relays that answer.
     */
    private fun showDeleteConfirmDialog(libraryViewModel: LibraryViewModel): Observable<Boolean> {
        val library = libraryViewModel.library
        val subject = PublishSubject.create<Boolean>()
        var content = ResManager.getStringSafely(R.string.delete_library_tips, library.name)
        val spannableString = SpannableString(content)
        // The red span covers only the last library.name.length characters, so it highlights the
        // name only when the formatted tip ends with it. For example, with a 30-character tip and
        // a 5-character name, it colors indices 25 to 30.
        spannableString.setSpan(ForegroundColorSpan(Color.RED),
                spannableString.length - library.name.length,
                spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        CommonDialog.Builder(activity)
                .setTitle(R.string.delete_library)
                .setContent(spannableString)
                .setConfirmCallback({ dialog, which -> done(subject, true) })
                .setCancelCallback({ dialog ->  done(subject, false) })
                .setCancelable(false)
                .setCancelTouchOutside(false)
                .create()
                .show()
        return subject
    }

    private fun deleteLibrary(): Observable<Unit> {
        // The default library is only hidden, not removed from the database.
        if (libraryViewModel.library.isDefaultLibrary) {
            MiscConfig.showDefaultLibrary = false
            return Observable.just(Unit)
        }
        val deleteLibraryRequest = DeleteLibraryRequest(dbBundle(), libraryViewModel.library)
        // The request's own result is not needed, so UnitMapper turns it into Unit as a completion
        // signal.
        return submitDBRequest(deleteLibraryRequest).map(UnitMapper)
    }
}
