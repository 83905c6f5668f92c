/*
 * Reads a document's metadata and cover from its open reader and stores them in the reader
 * database. After storing them, it tells the document collection that something changed. create()
 * looks up the reader on the reader scheduler and stops if none is open. Otherwise it runs
 * readMetadata and then ensureCover on the core scheduler. Both steps write into the shared
 * metadata object and set metadataChanged when they store something. doFinally checks that flag
 * once the chain ends, whether by completion, error or disposal. The small function objects at the
 * bottom turn request results into the values the chain carries.
 */
package com.vallezo.galaxy.booxreader.read.action.doc

import android.graphics.Bitmap
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderDocumentMetadata
import com.vallezo.android.sdk.reader.data.CoverType
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataByUniqueIdRequest
import com.vallezo.android.sdk.reader.db.request.LoadMetadataThumbnailRequest
import com.vallezo.android.sdk.reader.db.request.SaveMetadataRequest
import com.vallezo.android.sdk.reader.extension.getCoverType
import com.vallezo.android.sdk.reader.extension.hasDocumentMetadata
import com.vallezo.android.sdk.reader.extension.setCoverType
import com.vallezo.android.sdk.reader.extension.setDocumentLanguage
import com.vallezo.android.sdk.reader.extension.setDocumentMetadata
import com.vallezo.android.sdk.reader.request.ReadDocumentCoverRequest
import com.vallezo.android.sdk.reader.request.ReadDocumentMetadataRequest
import com.vallezo.android.sdk.reader.request.SaveThumbnailRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.executeRequestToReader
import com.vallezo.android.sdk.universal.editor.action.extension.executeRequestToReaderDB
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.getReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.getReaderDBBundle
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.galaxy.booxreader.bookshelf.event.MetadataChangedEvent
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

/**
 * The metadata passed in is changed in place: document fields, cover type and the reloaded
 * thumbnail are all written into it.
 */
class ReadDocumentCoverAndMetadataAction(editorBundle: EditorBundle,
                                         private val metadata: Metadata) : RxBaseAppAction<ReadDocumentCoverAndMetadataAction>(editorBundle) {

    /**
     * Set by applyDocumentMetadata and saveCoverThumbnail, and read only in
     * postMetadataChangedIfNeeded, so a single event covers either or both kinds of change.
     */
    private var metadataChanged = false

    /**
     * Used for both the action's own metadata and the row loaded by uniqueId, so both objects end
     * up with the same fields from the same document read.
     */
    private fun copyDocumentMetadata(metadata: Metadata, documentMetadata: ReaderDocumentMetadata) {
        metadata.authorList = documentMetadata.authors
        metadata.tagList = documentMetadata.tags
        metadata.series = documentMetadata.series
        metadata.title = documentMetadata.title
        metadata.publisher = documentMetadata.publisher
        metadata.description = documentMetadata.description
        metadata.setDocumentLanguage(documentMetadata.language)
        metadata.setDocumentMetadata(true)
    }

    /**
     * When no reader is open, the filter drops the empty Optional and the chain completes without
     * emitting. The last map turns whatever ensureCover emits back into this action.
     */
    override fun create(): Observable<ReadDocumentCoverAndMetadataAction> {
        return Observable.just(this)
                .observeOn(editorBundle.readerScheduler())
                .map { findReader() }
                .filter(PresentReaderFilter)
                .map(ReaderUnwrapper)
                .flatMap { readMetadata(it) }
                .flatMap { ensureCover(it) }
                .doFinally { postMetadataChangedIfNeeded() }
                .map { this }
    }

    /**
     * Reached only after a successful thumbnail save. It reloads the thumbnail into metadata, then
     * updates the collection on the main UI scheduler.
     */
    private fun updateCollectionMetadata(): Observable<*> {
        val request = LoadMetadataThumbnailRequest(editorBundle.getReaderDBBundle(), metadata)
        return executeRequestToReaderDB(request)
                .observeOn(mainUIScheduler)
                .doOnNext {
                    AppBundle.docCollectionBundle.updateMetadata(metadata)
                }
    }

    /**
     * A missing row becomes an empty Optional rather than null, because RxJava streams cannot
     * carry null values.
     */
    private fun loadMetadataByUniqueId(): Observable<Optional<Metadata>> {
        val request = LoadMetadataByUniqueIdRequest(editorBundle.getReaderDBBundle(), metadata.uniqueId)
        return executeRequestToReaderDB(request)
                .map(OptionalMetadataMapper)
    }

    /**
     * Reached only from readCover, when the metadata has no cover type and no book covers.
     */
    private fun createReadCoverRequest(reader: Reader): Observable<ReadDocumentCoverRequest> {
        val request = ReadDocumentCoverRequest(editorBundle.readerBundle(), editorBundle.getReaderDBBundle(), reader, metadata)
        request.forceReadCoverFromDocument = true
        return executeRequestToReader(request)
    }

    private fun readDocumentMetadata(reader: Reader): Observable<ReaderDocumentMetadata> {
        val request = ReadDocumentMetadataRequest(editorBundle.readerBundle(), reader)
        return executeRequestToReader(request)
                .map(ReaderDocumentMetadataMapper)
    }

    /**
     * An empty Optional is passed through without any database call. A present one is saved, and
     * the request result is replaced by that same Optional.
     */
    private fun saveMetadata(metadata: Optional<Metadata>): Observable<Optional<Metadata>> {
        return if (metadata.isPresent) {
            val request = SaveMetadataRequest(editorBundle.getReaderDBBundle(), metadata.get())
            executeRequestToReaderDB(request)
                    .map(ConstantOptionalMapper(metadata))
        } else
            Observable.just(metadata)
    }

    /**
     * The flag and the cover type are set before the save runs, so they stay set even if the save
     * reports failure. In that case only the collection update is skipped.
     */
    private fun saveCoverThumbnail(coverBitmap: Bitmap): Observable<*> {
        metadataChanged = true
        metadata.setCoverType(CoverType.DOCUMENT)
        return executeRequestToReaderDB(SaveThumbnailRequest(editorBundle.readerBundle(), editorBundle.getReaderDBBundle(), metadata, coverBitmap))
                .flatMapIf(
                        { it.success }
                ) { updateCollectionMetadata() }
    }

    /**
     * A null reader for the path becomes an empty Optional, which PresentReaderFilter then
     * removes.
     */
    private fun findReader(): Optional<Reader> {
        return Optional.ofNullable(editorBundle.workBundle.getReaderByPath())
    }

    /**
     * Runs from doFinally, so it also posts after a failed or disposed chain if a change was
     * already recorded.
     */
    private fun postMetadataChangedIfNeeded() {
        if (metadataChanged) {
            AppBundle.docCollectionBundle
                    .postEvent(MetadataChangedEvent(MetadataViewModel(metadata)))
        }
    }

    /**
     * A cover is read only when both checks fail. For example, a cover type of DOCUMENT, or any
     * entry in bookCovers, makes this emit the action itself without touching the reader.
     */
    private fun ensureCover(reader: Reader): Observable<*> {
        return Observable.just(reader)
                .observeOn(editorBundle.coreScheduler())
                .flatMap {
                    if (metadata.getCoverType() != CoverType.NONE)
                        Observable.just(this)
                    else if (metadata.bookCovers.isEmpty())
                        readCover(reader)
                    else
                        Observable.just(this)
                }
    }

    /**
     * The bitmap is saved only when isValid() accepts it. The !! relies on that check having
     * passed first.
     */
    private fun readCover(reader: Reader) : Observable<*> {
        return createReadCoverRequest(reader)
                .flatMapIf (
                        { it.coverBitmap.isValid() },
                        { saveCoverThumbnail(it.coverBitmap!!) })
    }

    /**
     * Whatever applyDocumentMetadata emits is mapped back to the same reader, so ensureCover
     * always receives the reader no matter which branch ran.
     */
    private fun readMetadata(reader: Reader): Observable<Reader> {
        return Observable.just(reader)
                .observeOn(editorBundle.coreScheduler())
                .flatMapIf(
                        { !metadata.hasDocumentMetadata() },
                        { applyDocumentMetadata(it) })
                .map(ConstantReaderMapper(reader))
    }

    /**
     * The flag and the in-memory copy are updated before the database merge starts. The trailing
     * map swaps the saved Optional for the reader.
     */
    private fun applyDocumentMetadata(reader: Reader): Observable<Reader> {
        return readDocumentMetadata(reader)
                .observeOn(editorBundle.coreScheduler())
                .doOnNext {
                    metadataChanged = true
                    copyDocumentMetadata(metadata, it)
                }
                .flatMap { documentMetadata ->
                    mergeMetadataAndSave(documentMetadata)
                }
                .map(ReaderReplacementMapper(reader))

    }

    /**
     * Only the stored row with the matching uniqueId is updated and saved, not the action's own
     * metadata object. If no row exists, nothing is written and an empty Optional flows on.
     */
    private fun mergeMetadataAndSave(documentMetadata: ReaderDocumentMetadata): Observable<Optional<Metadata>> {
        return loadMetadataByUniqueId()
                .observeOn(editorBundle.coreScheduler())
                .doOnNext {
                    it.getOrNull()?.run {
                        copyDocumentMetadata(this, documentMetadata)
                    }
                }
                .flatMap { saveMetadata(it) }
    }

    /**
     * get() throws on an empty Optional. create applies this only after PresentReaderFilter, so
     * only present values reach it.
     */
    object ReaderUnwrapper : Function<Optional<Reader>, Reader> {
        override fun apply(it: Optional<Reader>) = it.get()
    }

    object PresentReaderFilter : Predicate<Optional<Reader>> {
        override fun test(it: Optional<Reader>) = it.isPresent
    }

    /**
     * Wraps the loaded row, which may be absent, so loadMetadataByUniqueId can emit it.
     */
    object OptionalMetadataMapper : Function<LoadMetadataByUniqueIdRequest, Optional<Metadata>> {
        override fun apply(it: LoadMetadataByUniqueIdRequest)= Optional.ofNullable(it.metadata)
    }

    object ReaderDocumentMetadataMapper : Function<ReadDocumentMetadataRequest, ReaderDocumentMetadata> {
        override fun apply(it: ReadDocumentMetadataRequest)= it.metadata
    }

    class ReaderReplacementMapper(private val reader: Reader) : Function<Any, Reader> {
        override fun apply(t: Any) = reader
    }

    /**
     * Discards the save request and re-emits the Optional that was saved.
     */
    class ConstantOptionalMapper(private val optional: Optional<Metadata>) : Function<SaveMetadataRequest, Optional<Metadata>> {
        override fun apply(it: SaveMetadataRequest) = optional
    }

    /**
     * Drops whatever the metadata branch emitted and re-emits the reader that readMetadata started
     * with.
     */
    class ConstantReaderMapper(private val reader: Reader) : Function<Any, Reader> {
        override fun apply(t: Any) = reader
    }
}
