/*
 * Opens one document with the reader, reads its metadata and then its cover, and closes the
 * document afterwards. buildReadPipeline chains these steps on bundle.readerObserveOn, and each
 * step is a reader request run through executeReaderRequest. The Reader for the opened document is
 * looked up by its native path and passed along with the Metadata as a Pair. Results are left in
 * fields for the caller: documentMetadata from the metadata step and result from the cover step.
 * The pipeline emits the action itself once the cover has been read.
 */
package com.vallezo.galaxy.booxreader.services

import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderDocumentMetadata
import com.vallezo.android.sdk.reader.data.OpenDocumentArgs
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.request.CloseDocumentRequest
import com.vallezo.android.sdk.reader.request.OpenRequest
import com.vallezo.android.sdk.reader.request.ReadDocumentCoverRequest
import com.vallezo.android.sdk.reader.request.ReadDocumentMetadataRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.ReadCoverResult
import io.reactivex.rxjava3.core.Observable

class ReadDocumentCoverAndMetadataAction constructor(bundle: DocumentCollectionBundle,
                                                     metadata: Metadata) : BaseAppAction<ReadDocumentCoverAndMetadataAction>(bundle) {
    private val metadata = metadata
    val result = ReadCoverResult()
    var documentMetadata: ReaderDocumentMetadata? = null
    private fun openDocument(metadata: Metadata): Observable<Pair<Metadata, Reader?>> {
        // The Reader is fetched by path only after the open request emits, and it may be null;
        // buildReadPipeline filters that case out.
        return executeReaderRequest(OpenRequest(readerBundle()).apply {
            this.openDocumentArgs = OpenDocumentArgs().apply {
                this.documentId = metadata.associationId
                this.path = metadata.nativeAbsolutePath()
            }
        }).map { Pair(metadata, readerBundle().getReaderByPath(metadata.nativeAbsolutePath())) }
    }

    override fun create(): Observable<ReadDocumentCoverAndMetadataAction> {
        return buildReadPipeline(metadata)
    }

    private fun releaseDocument(action: ReadDocumentCoverAndMetadataAction, metadata: Metadata) {
        action.closeDocument(metadata)
    }

    private fun readCover(pair: Pair<Metadata, Reader?>): Observable<ReadDocumentCoverRequest> {
        // pair.second is non-null here because the pipeline drops null readers before this step.
        // Cover handling then moves to bundle.observeOn.
        return executeReaderRequest(ReadDocumentCoverRequest(
            readerBundle(),
            dbBundle(),
            pair.second!!,
            pair.first
        )).observeOn(bundle.observeOn).doOnNext {
            // success is set as soon as the request emits. coverPath is set only when the cover
            // came from the document, the bitmap is valid and saving it to the temp cover path for
            // this uniqueId succeeds.
            result.success = true
            result.readFromDocument = it.readFromDocument
            if (it.readFromDocument && it.coverBitmap.isValid()) {
                val tempPath = ReaderMetadataServiceConnection.tempCoverPath(pair.first.uniqueId)
                if (it.coverBitmap?.save(tempPath) == true) {
                    result.coverPath = tempPath
                }
            }
            // The bitmap is recycled after any save attempt, so it must not be used once this
            // block ends.
            it.coverBitmap?.recycle()
        }
    }

    private fun readMetadata(pair: Pair<Metadata, Reader?>): Observable<Pair<Metadata, Reader?>> {
        return executeReaderRequest(ReadDocumentMetadataRequest(readerBundle(), pair.second!!))
            .doOnNext {
                // Stored on the action so that MetadataService can read it after the pipeline
                // emits. The same pair is passed on unchanged to the cover step.
                documentMetadata = it.metadata
            }.map { pair }
    }

    private fun closeDocument(metadata: Metadata){
        // Runs as a separate subscription from doFinally, and its result is neither waited for nor
        // checked.
        executeReaderRequest(CloseDocumentRequest(readerBundle(), metadata.nativeAbsolutePath())).subscribe()
    }

    private fun buildReadPipeline(metadata: Metadata): Observable<ReadDocumentCoverAndMetadataAction> {
        val action = this
        // concatMap keeps open, metadata and cover strictly in that order. If no Reader is found,
        // filter drops the pair and the pipeline completes empty, but doFinally still closes the
        // document, as it also does on error or dispose.
        return Observable.just(metadata)
            .observeOn(bundle.readerObserveOn)
            .concatMap { openDocument(it) }
            .filter { it.second != null }
            .concatMap { readMetadata(it) }
            .concatMap { readCover(it) }
            .doFinally { releaseDocument(action, metadata) }.map { this }
    }
}
