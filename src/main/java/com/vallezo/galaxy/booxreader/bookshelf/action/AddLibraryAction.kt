/*
 * Lets the user name and create a new library. Existing libraries are loaded from the database, a
 * dialog collects and validates a name, and the accepted name is saved. create() chains these
 * steps in order: load, dialog, filter, save, guide, event. libraryNames is filled by the load
 * step and read during validation, so the dialog must only appear after loading finishes. The
 * dialog reports back through a PublishSubject carrying the dialog, the name and a confirmed flag.
 * Cancelling emits false, which stops the chain, so nothing is saved or posted.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.app.Activity

import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.trim
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.request.AddLibraryRequest
import com.vallezo.android.sdk.reader.db.request.LoadLibraryByQueryArgsRequest
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.event.AddLibraryEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.event.ReaderGuideEvent
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class AddLibraryAction(val context: Activity, bundle: DocumentCollectionBundle) :
        BaseAppAction<Library>(bundle) {

    /**
     * The upper bound on name length comes from resources and is used both as the edit field's max
     * length and in validation.
     */
    val maxNameLength = ResManager.getInteger(com.vallezo.android.sdk.reader.R.integer.max_library_name_length)
    /**
     * Declared read-only but backed by an ArrayList; collectLibraryNames casts it to MutableList
     * to append the loaded names.
     */
    val libraryNames: List<String> = ArrayList()

    override fun create(): Observable<Library> {
        return loadLibraryRequest()
                .doOnNext { collectLibraryNames(it.libraryList) }
                .observeOn(mainUIScheduler)
                .flatMap { showAddCreateLibraryDialog() }
                // only go on when the dialog was confirmed
                .filter { it.third }
                .flatMap { submitAddLibrary(it) }
                .doOnNext { showCreateLibraryGuide() }
                .doOnNext { bundle.postEvent(AddLibraryEvent(it)) }
    }

    fun collectLibraryNames(list: List<Library>) {
        list.forEach {
            (libraryNames as MutableList<String>).add(it.name)
        }
    }

    /**
     * Checks run in order: empty, too long, duplicate. The first failure writes its tip into the
     * dialog's error text and leaves the dialog open. Only a name passing all three checks is sent
     * with true. For example, with a limit of 20, a 25-character name gets the too-long tip filled
     * with 25 and 20.
     */
    fun validateLibraryName(publishSubject: PublishSubject<Triple<CommonDialog, String, Boolean>>,
                            dialog: CommonDialog,
                            libraryName: String) {
        when {
            libraryName.isEmpty() -> {
                dialog.editError.text = ResManager.getStringSafely(R.string.library_name_is_empty)
            }
            libraryName.length > maxNameLength -> {
                dialog.editError.text = ResManager.getStringSafely(
                        R.string.library_name_too_long_tips, libraryName.length, maxNameLength)
            }
            // This is an exact string match against the loaded names, so a name differing only in
            // letter case is accepted.
            libraryNames.contains(libraryName) -> {
                dialog.editError.text = ResManager.getStringSafely(R.string.library_name_exists_tips)
            }
            else -> publishSubject.done(Triple(dialog, libraryName, true))
        }
    }

    fun showCreateLibraryGuide() {
        if (ReaderGuide.setShowGuideCreateLibrary()) {
            bundle.postEvent(ReaderGuideEvent("guide_create_library"))
        }
    }

    fun showAddCreateLibraryDialog(): Observable<Triple<CommonDialog, String, Boolean>> {
        val publisher = PublishSubject.create<Triple<CommonDialog, String, Boolean>>()
        CommonDialog.Builder(context)
                .setTitle(R.string.create_library)
                .hideContent()
                .setEditContentHide(false)
                .setConfirmDismiss(false)
                .setHideError(false)
                .setEditTextMaxLength(maxNameLength)
                .setConfirmCallback { dialog, inputText ->
                    validateLibraryName(publisher, dialog as CommonDialog, inputText.trim() ?: "")
                }
                .setCancelCallback { dialog ->
                    publisher.done(Triple((dialog as CommonDialog), "", false)) }
                .setCancelable(false)
                .setCancelTouchOutside(false)
                .create()
                .show()
        // Returned before any button is pressed; values arrive later from the confirm and cancel
        // callbacks.
        return publisher
    }

    fun submitAddLibrary(triple: Triple<CommonDialog, String, Boolean>): Observable<Library> {
        return submitDBRequest(AddLibraryRequest(dbBundle(), triple.second))
                .observeOn(mainUIScheduler)
                .map {
                    // Dismissal runs only after the database save emits, on the main scheduler. A
                    // failed save never reaches this map, so the dialog stays shown.
                    triple.first.dismiss()
                    it.library
                }
    }

    fun loadLibraryRequest(): Observable<LoadLibraryByQueryArgsRequest> {
        return submitDBRequest(LoadLibraryByQueryArgsRequest(dbBundle(), CBQueryArgs()))
    }
}
