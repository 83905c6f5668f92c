/*
 * Regenerates book covers for a list of metadata entries by opening each document with a reader,
 * reading its cover, closing it, saving the thumbnail and reloading it from the database. Entries
 * pass through one Rx chain: cover preparation runs on the database scheduler and the reader steps
 * on the action's own scheduler. An entry drops out silently when no reader is found, the cover is
 * invalid or not read from the document, or the save fails. successList is filled inside the chain
 * and checked in onFinally, which posts a single ReadCoverResultEvent when any cover changed.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.data.OpenDocumentArgs
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataThumbnailRequest
import com.vallezo.android.sdk.reader.db.utils.ThumbnailUtils
import com.vallezo.android.sdk.reader.request.CloseDocumentRequest
import com.vallezo.android.sdk.reader.request.OpenRequest
import com.vallezo.android.sdk.reader.request.ReadDocumentCoverRequest
import com.vallezo.android.sdk.reader.request.SaveThumbnailRequest
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverResultEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate

class ReadDocumentCoverAction(bundle: DocumentCollectionBundle,
                              val metadataList: MutableList<Metadata>) : BaseAppAction<ReadDocumentCoverAction>(bundle) {

    /**
     * When true, old thumbnails and covers are wiped before reading. It is read per entry while
     * the chain runs, so set it before subscribing.
     */
    var forceReadCoverFromDocument = true

    /**
     * record the metadata whose cover was reset or read from document.
     */
    val successList = mutableListOf<Metadata>()

    override fun create(): Observable<ReadDocumentCoverAction> {
        // concatMap keeps input order and keeps only one document open at a time; a document is
        // closed before the next one is opened.
        return Observable.fromIterable(metadataList)
            .observeOn(dbBundle().observeOn)
            .map { prepareMetadataForCover(it) }
            .observeOn(bundle.observeOn)
            .concatMap { openDocument(it) }
            .filter(ReaderPresentFilter)
            .concatMap { readCoverFromDocument(it) }
            .concatMap { closeDocument(it) }
            .filter(ValidCoverFilter)
            .concatMap { saveThumbnail(it) }
            .filter(SaveSuccessFilter)
            .doOnNext {
                // In forced mode the entry was already recorded in prepareMetadataForCover, so it
                // is only added here when not forced, which avoids duplicates.
                if (!forceReadCoverFromDocument) {
                    /**
                     * the cover was read from document and saved. so we need post event for it
                     */
                    successList.add(it.metadata)
                }
            }
            .flatMap { loadThumbnail(it.metadata) }
            .map { this }
    }

    override fun onFinally() {
        super.onFinally()
        // One event covers the whole batch, however many entries succeeded.
        if (successList.isNotEmpty()) {
            /**
             * some covers have changed. so we send the event
             */
            AppBundle.postEvent(ReadCoverResultEvent())
        }
    }

    fun prepareMetadataForCover(metadata: Metadata): Metadata {
        if (forceReadCoverFromDocument) {
            // Removing the stored thumbnail and clearing covers makes the later read go to the
            // document instead of reusing an existing cover; the entry counts as changed even if
            // the read later fails.
            ThumbnailUtils.deleteThumbnail(dbBundle(), metadata.associationId)
            metadata.bookCovers.clear()

            /**
             * we reset the cover. we need send event for update ui.
             */
            successList.add(metadata)
        }
        return metadata
    }

    fun closeDocument(readCoverRequest: ReadDocumentCoverRequest): Observable<ReadDocumentCoverRequest> {
        // The document is closed by the reader's own path, and the original read request is passed
        // on so its cover bitmap reaches saveThumbnail.
        return submitReaderRequest(CloseDocumentRequest(readerBundle(), readCoverRequest.reader.documentPath),)
            .map {
                readCoverRequest
            }
    }

    fun loadThumbnail(metadata: Metadata) : Observable<LoadMetadataThumbnailRequest> {
        return submitDBRequest(LoadMetadataThumbnailRequest(dbBundle(), metadata))
    }

    fun openDocument(metadata: Metadata) : Observable<Pair<Metadata, Reader?>> {
        val openReaderRequest = OpenRequest(readerBundle())
        val args = OpenDocumentArgs()
        args.documentId = metadata.associationId
        args.path = metadata.nativeAbsolutePath()
        openReaderRequest.openDocumentArgs = args
        // The reader is looked up by path after the open request; it may be null, and
        // ReaderPresentFilter drops such entries.
        return submitReaderRequest(openReaderRequest).map { metadata to readerBundle().getReaderByPath(metadata.nativeAbsolutePath()) }
    }

    fun readCoverFromDocument(pair: Pair<Metadata, Reader?>) : Observable<ReadDocumentCoverRequest> {
        // The non-null assertion relies on ReaderPresentFilter running upstream.
        val reader = pair.second!!
        val readCoverReq = ReadDocumentCoverRequest(readerBundle(), dbBundle(), reader, pair.first)
        readCoverReq.forceReadCoverFromDocument = forceReadCoverFromDocument
        return submitReaderRequest(readCoverReq)
    }

    fun saveThumbnail(readCoverRequest: ReadDocumentCoverRequest) : Observable<SaveThumbnailRequest> {
        return submitDBRequest(SaveThumbnailRequest(readerBundle(), dbBundle(), readCoverRequest.metadata, readCoverRequest.coverBitmap))
    }

    object SaveSuccessFilter : Predicate<SaveThumbnailRequest> {
        override fun test(it: SaveThumbnailRequest) : Boolean {
            return it.success
        }
    }

    object ValidCoverFilter : Predicate<ReadDocumentCoverRequest> {
        override fun test(it: ReadDocumentCoverRequest) : Boolean {
            // A valid bitmap alone is not enough; the cover must also have been read from the
            // document and not taken from an existing cover.
            return it.coverBitmap.isValid() && it.readFromDocument
        }
    }

    object ReaderPresentFilter : Predicate<Pair<Metadata, Reader?>> {
        override fun test(it: Pair<Metadata, Reader?>) : Boolean {
            return it.second != null
        }
    }
}
