/*
 * Lets the user rename a library through an edit dialog and saves the new name. Libraries are
 * loaded first to fill existingNames and to find whether the given library is still stored; if it
 * is not, the chain ends without showing anything. The dialog runs on the UI scheduler and stays
 * open on confirm, so validateLibraryName can show errors in place and emits only once a name
 * passes. saveLibrary then writes matchedLibrary and, on the UI scheduler, copies the name back
 * and closes the dialog.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.content.Context
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.request.LoadLibraryByQueryArgsRequest
import com.vallezo.android.sdk.reader.db.request.SaveLibraryRequest
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class EditLibraryAction(
    val context: Context,
    bundle: DocumentCollectionBundle,
    private val library: Library) : BaseAppAction<Boolean>(bundle) {

    private val maxNameLength = ResManager.getInteger(com.vallezo.android.sdk.reader.R.integer.max_library_name_length)
    private val existingNames = mutableListOf<String>()
    /**
     * Set by collectLibraryNames. Later steps use !! on it, which holds because the filter in
     * create drops the chain while it is null.
     */
    private var matchedLibrary: Library? = null

    override fun create(): Observable<Boolean> {
        return loadLibraries()
            .doOnNext {
                collectLibraryNames(it.libraryList)
            }
            .filter {
                matchedLibrary != null
            }.observeOn(mainUIScheduler)
            .flatMap {
                showEditDialog()
            }
            .filter {
                it.second
            }
            .flatMap {
                saveLibrary(it)
            }
    }

    private fun collectLibraryNames(libraryList: MutableList<Library>) {
        for (dbLibrary in libraryList) {
            if (dbLibrary.uniqueId == library.uniqueId) {
                matchedLibrary = library
            }
            existingNames.add(dbLibrary.name)
        }
    }

    private fun validateLibraryName(
        publish: PublishSubject<Pair<CommonDialog, Boolean>>,
        dialog: CommonDialog,
        libraryName: String
    ) {
        // The checks run in order. The first failure writes its tip to the dialog's error line and
        // returns without emitting, which leaves the dialog open for another try. For example, a
        // 25-character name against a limit of 20 shows the too-long tip filled with 25 and 20.
        if (libraryName.isEmpty()) {
            dialog.editError.text = ResManager.getStringSafely(R.string.library_name_is_empty)
            return
        }
        if (libraryName.length > maxNameLength) {
            dialog.editError.text = ResManager.getStringSafely(R.string.library_name_too_long_tips,
                libraryName.length, maxNameLength)
            return
        }
        if (existingNames.contains(libraryName)) {
            dialog.editError.text = ResManager.getStringSafely(R.string.library_name_exists_tips)
            return
        }
        // The new name goes onto matchedLibrary only. library keeps its old name until saveLibrary
        // succeeds.
        matchedLibrary!!.name = libraryName
        done(publish, Pair(dialog, true))
    }

    private fun showEditDialog(): Observable<Pair<CommonDialog, Boolean>> {
        val publish = PublishSubject.create<Pair<CommonDialog, Boolean>>();
        CommonDialog.Builder(context)
            .setTitle(R.string.edit_library)
            .hideContent()
            .setEditContentHide(false)
            .setConfirmDismiss(false)
            .setHideError(false)
            .setEditTextMaxLength(maxNameLength)
            .setEditTextContent(library.name)
            .setConfirmCallback { dialog, text ->
                validateLibraryName(publish, dialog as CommonDialog, text)
            }.setCancelCallback { dialog ->
                done(publish, Pair(dialog as CommonDialog, false))
            }
            .setCancelable(false)
            .setCancelTouchOutside(false)
            .create()
            .show()
        return publish
    }

    private fun loadLibraries(): Observable<LoadLibraryByQueryArgsRequest> {
        return submitDBRequest(LoadLibraryByQueryArgsRequest(dbBundle(), CBQueryArgs()))
    }

    private fun saveLibrary(dialogResult: Pair<CommonDialog, Boolean>): Observable<Boolean> {
        // The dialog is dismissed here rather than on confirm, because setConfirmDismiss(false)
        // keeps it open through validation.
        return submitDBRequest(SaveLibraryRequest(dbBundle(), matchedLibrary!!))
                .observeOn(mainUIScheduler)
                .map {
                    library.name = matchedLibrary!!.name
                    dialogResult.first.dismiss()
                    true
                }
    }
}
