/*
 * Opens a document through the reader, reads its embedded metadata and cover, and writes both to
 * the database before closing the document. readCoverAndMetadata chains the steps with concatMap,
 * passing a Pair of the Metadata and the Reader found for its path. A filter ends the chain
 * without emitting if no reader is found or the cover bitmap is not valid. Document metadata is
 * copied onto the passed-in object and onto any stored row with the same uniqueId, and only that
 * stored row is saved. Errors are logged and turned into an emission of the action itself.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderDocumentMetadata
import com.vallezo.android.sdk.reader.data.OpenDocumentArgs
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataByUniqueIdRequest
import com.vallezo.android.sdk.reader.db.request.LoadMetadataThumbnailRequest
import com.vallezo.android.sdk.reader.db.request.SaveMetadataRequest
import com.vallezo.android.sdk.reader.extension.setDocumentLanguage
import com.vallezo.android.sdk.reader.extension.setDocumentMetadata
import com.vallezo.android.sdk.reader.request.CloseDocumentRequest
import com.vallezo.android.sdk.reader.request.OpenRequest
import com.vallezo.android.sdk.reader.request.ReadDocumentCoverRequest
import com.vallezo.android.sdk.reader.request.ReadDocumentMetadataRequest
import com.vallezo.android.sdk.reader.request.SaveThumbnailRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

class ReadDocumentCoverAndMetadataAction(bundle: DocumentCollectionBundle, private val metadata: Metadata) :
    BaseAppAction<ReadDocumentCoverAndMetadataAction>(bundle) {

    override fun create(): Observable<ReadDocumentCoverAndMetadataAction> {
        return readCoverAndMetadata(metadata)
    }

    /**
     * The close request is subscribed fire-and-forget, so the chain does not wait for it. It is
     * called from doFinally, so it runs on completion, error or disposal.
     */
    private fun closeDocument(metadata: Metadata) {
        executeReaderRequest(CloseDocumentRequest(readerBundle(), metadata.nativeAbsolutePath())).subscribe()
    }

    private fun loadThumbnail(metadata: Metadata): Observable<LoadMetadataThumbnailRequest> {
        return executeDBRequest(LoadMetadataThumbnailRequest(dbBundle(), metadata))
    }

    private fun loadMetadataByUniqueId(pair: Pair<Metadata, Reader?>): Observable<LoadMetadataByUniqueIdRequest> {
        return executeDBRequest(LoadMetadataByUniqueIdRequest(dbBundle(), pair.first.uniqueId))
    }

    /**
     * The Reader is looked up by path only after the open request emits, and it may be null.
     * readCoverAndMetadata filters out a null Reader before the stages that use pair.second!!.
     */
    private fun openDocument(metadata: Metadata): Observable<Pair<Metadata, Reader?>> {
        val openRequest = OpenRequest(readerBundle())
        val openDocumentArgs = OpenDocumentArgs()
        openDocumentArgs.documentId = metadata.associationId
        openDocumentArgs.path = metadata.nativeAbsolutePath()
        openRequest.openDocumentArgs = openDocumentArgs
        return executeReaderRequest(openRequest)
            .map<Pair<Metadata, Reader?>> { metadata to readerBundle().getReaderByPath(metadata.nativeAbsolutePath()) }
    }

    private fun readDocumentCover(pair: Pair<Metadata, Reader?>): Observable<ReadDocumentCoverRequest> {
        // The !! relies on the null-Reader filter in readCoverAndMetadata running before this
        // step.
        return executeReaderRequest(ReadDocumentCoverRequest(readerBundle(), dbBundle(), pair.second!!, pair.first))
    }

    private fun readDocumentMetadata(pair: Pair<Metadata, Reader?>): Observable<Pair<Metadata, Reader?>> {
        return executeReaderRequest(ReadDocumentMetadataRequest(readerBundle(), pair.second!!))
            .concatMap { mergeDocumentMetadata(pair, it.metadata) }
    }

    /**
     * An empty Optional means no stored row matched the uniqueId, so it passes through without a
     * database write.
     */
    private fun saveMetadata(metadata: Optional<Metadata>): Observable<Optional<Metadata>> {
        if (metadata.isPresent) {
            return executeDBRequest(SaveMetadataRequest(dbBundle(), metadata.get()))
                .map { metadata }
        }
        return Observable.just(metadata)
    }

    private fun saveCoverThumbnail(readCoverRequest: ReadDocumentCoverRequest): Observable<Metadata> {
        // When the cover was not read from the document, no thumbnail is saved and the metadata
        // goes straight on to loadThumbnail.
        if (!readCoverRequest.readFromDocument) {
            return Observable.just(readCoverRequest.metadata)
        }
        return executeDBRequest(
            SaveThumbnailRequest(
                readerBundle(),
                dbBundle(),
                readCoverRequest.metadata,
                readCoverRequest.coverBitmap
            )
        )
            .filter { it.success }
            .map { readCoverRequest.metadata }
    }

    /**
     * Metadata is merged before the cover is read, so pair.first already carries the document's
     * title and other fields when ReadDocumentCoverRequest receives it.
     */
    private fun readCoverAndMetadata(metadata: Metadata): Observable<ReadDocumentCoverAndMetadataAction> {
        return Observable.just(metadata)
            .observeOn(bundle.observeOn)
            .concatMap { openDocument(it) }
            .filter { pair -> pair.second != null }
            .concatMap { readDocumentMetadata(it) }
            .concatMap { readDocumentCover(it) }
            .filter { request -> request.coverBitmap.isValid() }
            .concatMap { saveCoverThumbnail(it) }
            .concatMap { loadThumbnail(it) }
            .doFinally { closeDocument(metadata) }
            .map { this }
            .onErrorReturn {
                // The error is logged with the path and replaced by this, so subscribers see a
                // normal emission rather than an error.
                Debug.e(
                    this.toSimpleNameString(),
                    "readerCoverAndMetadata fail, path=" + metadata.nocasePath
                );this
            }
    }

    private fun mergeDocumentMetadata(
        pair: Pair<Metadata, Reader?>,
        documentMetadata: ReaderDocumentMetadata
    ): Observable<Pair<Metadata, Reader?>> {
        return loadMetadataByUniqueId(pair)
            .observeOn(observeOn)
            .map {
                val storedMetadata = it.metadata
                // The stored row and pair.first are separate objects here, so both are updated
                // with the same document values.
                if (storedMetadata != null) {
                    copyDocumentMetadata(storedMetadata, documentMetadata)
                }
                copyDocumentMetadata(pair.first, documentMetadata)
                // Only the stored row is wrapped, not pair.first, so a document with no existing
                // row gets no save.
                return@map Optional.ofNullable(it.metadata)
            }
            .concatMap { saveMetadata(it) }
            .map { pair }
    }

    private fun copyDocumentMetadata(
        metadata: Metadata,
        documentMetadata: ReaderDocumentMetadata
    ) {
        // Each field is replaced outright, not merged, so a stored value is overwritten by
        // whatever the document reports for that field.
        metadata.authorList = documentMetadata.authors
        metadata.tagList = documentMetadata.tags
        metadata.series = documentMetadata.series
        metadata.title = documentMetadata.title
        metadata.publisher = documentMetadata.publisher
        metadata.description = documentMetadata.description
        metadata.setDocumentLanguage(documentMetadata.language)
        metadata.setDocumentMetadata(true)
    }
}
