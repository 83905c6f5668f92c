/*
 * Saves the given metadata entries into the given libraries through one database request, then
 * emits this action itself as the result. After each emission it may post a one-time
 * add-to-library guide event through the bundle.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.AddBooksToLibraryRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.event.ReaderGuideEvent
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide

import io.reactivex.rxjava3.core.Observable

class AddBooksToLibraryAction(bundle: DocumentCollectionBundle, val libraryList: List<Library>,
                              val metadataList: List<Metadata>) : BaseAppAction<AddBooksToLibraryAction>(bundle) {

    override fun create(): Observable<AddBooksToLibraryAction> {
        return submitDBRequest(AddBooksToLibraryRequest(dbBundle(), libraryList, metadataList))
                .map { this }
                .doOnNext { showAddToLibraryGuide() }
    }

    fun showAddToLibraryGuide() {
        // The guide event is posted only when ReaderGuide.setShowGuideAddToLibrary() returns true.
        // This check runs after the request result has been mapped to this action.
        if (ReaderGuide.setShowGuideAddToLibrary()) {
            bundle.postEvent(ReaderGuideEvent("guide_add_to_library"))
        }
    }
}
