/*
 * Opens the book at filePath. If the shared work bundle already has metadata for that absolute
 * path, it only posts an OpenBookEvent. Otherwise it adds a metadata record through a database
 * request, deletes that same record with a second request, and then announces the book. The chain
 * emits no OpenFileAction when the book already existed or when the add request did not return
 * exactly one entry.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.AddMetadataListRequest
import com.vallezo.android.sdk.reader.db.request.DeleteMetadataListRequest
import com.vallezo.galaxy.booxreader.bookshelf.event.OpenBookEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.event.UpdateMetadataEvent

import io.reactivex.rxjava3.core.Observable

class OpenFileAction(bundle: DocumentCollectionBundle, private val filePath: String) : BaseAppAction<OpenFileAction>(bundle) {

    override fun create(): Observable<OpenFileAction> {
        return Observable.just(this)
                .observeOn(observeOn)
                .map {
                    openExistingBook()
                }
                // continue only when no existing metadata matched the file
                .filter {
                    !it
                }
                .flatMap {
                    addBookMetadata()
                }
                .filter {
                    // A single AddBookBean was submitted, so exactly one entry is expected; an
                    // empty or longer list ends the chain with nothing emitted.
                    it.size == 1
                }
                .flatMap {
                    deleteMetadataList(it)
                }
                .observeOn(observeOn)
                .doOnNext {
                    onBookLoaded(it)
                }
                .map {
                    this
                }
    }

    private fun addBookMetadata(): Observable<List<Metadata>> {
        val request = AddMetadataListRequest(dbBundle(), listOf(AddMetadataListRequest.Companion.AddBookBean(filePath)))
        // The book list is read from the request only after the database request emits, so it
        // holds what that request produced.
        return submitDBRequest(request).map { request.bookList }
    }

    private fun onBookLoaded(list: List<Metadata>) {
        // The size filter upstream already ensures one entry, so this return only guards against
        // an empty list.
        val metadata = list.firstOrNull() ?: return
        workBundle().addDeletedMetadataList(list)
        bundle.postEvent(OpenBookEvent(metadata))
        bundle.postEvent(UpdateMetadataEvent(metadata))
        ReadDocumentCoverAndMetadataAction(bundle, metadata).execute()
    }

    private fun openExistingBook(): Boolean {
        val metadata = bundle.workBundle.findExistMetadata { metadata -> metadata.nativeAbsolutePath() == filePath } ?: return false
        bundle.postEvent(OpenBookEvent(metadata))
        return true
    }

    private fun deleteMetadataList(list: List<Metadata>): Observable<List<Metadata>> {
        return submitDBRequest(DeleteMetadataListRequest(dbBundle(), list))
                .map {
                    list
                }
    }

}
