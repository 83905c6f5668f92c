/*
 * Removes the given books from the given libraries by submitting one DeleteBooksFromLibraryRequest
 * to the database. The action itself is emitted when the request finishes.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.DeleteBooksFromLibraryRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class DeleteBooksFromLibraryAction(bundle: DocumentCollectionBundle,
                                   val libraryList: MutableList<Library>,
                                   val metadataList: MutableList<Metadata>) : BaseAppAction<DeleteBooksFromLibraryAction>(bundle) {

    override fun create(): Observable<DeleteBooksFromLibraryAction> {
        // The request's result is replaced by this action, so a subscriber can read libraryList
        // and metadataList back from the emitted value.
        return submitDBRequest(DeleteBooksFromLibraryRequest(dbBundle(), libraryList, metadataList))
                .map {
                    this
                }
    }
}
