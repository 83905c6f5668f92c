/*
 * Fills in a Metadata record from a JSON string of document metadata, then saves that data into
 * the matching stored record. Nothing happens when the record already has document metadata or
 * when the string does not parse. The parsed fields are copied onto the passed-in record first.
 * Next the stored record with the same uniqueId is loaded, gets the same fields and is saved. The
 * action emits itself only after that save, so no stored match means no save and no emission.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.reader.api.ReaderDocumentMetadata
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataByUniqueIdRequest
import com.vallezo.android.sdk.reader.db.request.SaveMetadataRequest
import com.vallezo.android.sdk.reader.extension.hasDocumentMetadata
import com.vallezo.android.sdk.reader.extension.setDocumentLanguage
import com.vallezo.android.sdk.reader.extension.setDocumentMetadata
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional

class SaveReadDocMetadataAction(bundle: DocumentCollectionBundle,
                                private val metadata: Metadata,
                                private val docMetadataStr: String)
    : BaseAppAction<SaveReadDocMetadataAction>(bundle) {

    override fun create(): Observable<SaveReadDocMetadataAction> {
        return Observable.just(this)
            .observeOn(bundle.observeOn)
            .filter { !metadata.hasDocumentMetadata() }
            .map { parseDocumentMetadata(docMetadataStr) }
            .filter(PresentOptionalFilter)
            .map(OptionalUnwrapper)
            .doOnNext { copyDocumentFields(metadata, it) }
            .flatMap { mergeIntoStoredMetadata(it) }
            .flatMap { saveMetadata(it) }
            .map { this }
    }

    private fun mergeIntoStoredMetadata(documentMetadata: ReaderDocumentMetadata): Observable<Metadata> {
        // The loaded record is a separate object from the constructor's metadata, so the same
        // fields are copied onto it before saving.
        return executeDBRequest(LoadMetadataByUniqueIdRequest(dbBundle(), metadata.uniqueId))
            .filter(LoadedMetadataFilter)
            .map(LoadedMetadataExtractor)
            .doOnNext { copyDocumentFields(it, documentMetadata) }
    }

    private fun saveMetadata(metadata: Metadata): Observable<Metadata> {
        return executeDBRequest(SaveMetadataRequest(dbBundle(), metadata))
            .map(ConstantMetadataMapper(metadata))
    }

    private fun parseDocumentMetadata(str: String): Optional<ReaderDocumentMetadata> {
        return Optional.ofNullable(JSONUtils.parseObject(str, ReaderDocumentMetadata::class.java))
    }

    /**
     * Every field is overwritten, including with nulls from the parsed object, and then the
     * document-metadata flag is set to true.
     */
    private fun copyDocumentFields(metadata: Metadata, documentMetadata: ReaderDocumentMetadata) {
        metadata.authorList = documentMetadata.authors
        metadata.tagList = documentMetadata.tags
        metadata.series = documentMetadata.series
        metadata.title = documentMetadata.title
        metadata.publisher = documentMetadata.publisher
        metadata.description = documentMetadata.description
        metadata.setDocumentLanguage(documentMetadata.language)
        metadata.setDocumentMetadata(true)
    }

    private object PresentOptionalFilter : Predicate<Optional<ReaderDocumentMetadata>> {
        override fun test(it: Optional<ReaderDocumentMetadata>): Boolean = it.isPresent
    }

    private object OptionalUnwrapper : Function<Optional<ReaderDocumentMetadata>, ReaderDocumentMetadata> {
        override fun apply(it: Optional<ReaderDocumentMetadata>): ReaderDocumentMetadata = it.get()
    }

    private object LoadedMetadataFilter : Predicate<LoadMetadataByUniqueIdRequest> {
        override fun test(it: LoadMetadataByUniqueIdRequest): Boolean = it.metadata != null
    }

    private object LoadedMetadataExtractor : Function<LoadMetadataByUniqueIdRequest, Metadata> {
        override fun apply(it: LoadMetadataByUniqueIdRequest): Metadata = it.metadata!!
    }

    private class ConstantMetadataMapper(private val metadata: Metadata) : Function<SaveMetadataRequest, Metadata> {
        override fun apply(it: SaveMetadataRequest): Metadata = metadata
    }
}
