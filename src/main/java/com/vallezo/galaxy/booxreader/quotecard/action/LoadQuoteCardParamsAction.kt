/*
 * Builds the QuoteCardParams (title, authors and quoted content) for one document. It first
 * queries the database for metadata whose uniqueId equals documentId. If that query finds nothing,
 * it opens a reader for documentPath and reads the metadata from the document itself. buildParams
 * then runs on the main scheduler, uses the first entry, and passes everything through
 * truncateContent.
 */
package com.vallezo.galaxy.booxreader.quotecard.action

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataByQueryArgsRequest
import com.vallezo.android.sdk.reader.request.ReadDocumentMetadataRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.quotecard.data.QuoteCardStyle

import io.reactivex.rxjava3.core.Observable

import java.io.File

class LoadQuoteCardParamsAction(bundle: DocumentCollectionBundle,
                                private val documentId: String,
                                private val documentPath: String,
                                private val content: String) : BaseAppAction<QuoteCardStyle.QuoteCardParams>(bundle) {
    override fun create(): Observable<QuoteCardStyle.QuoteCardParams> {
        // The database and reader work runs on bundle.observeOn, and only the final mapping moves
        // to bundle.mainScheduler.
        return Observable.just(this).observeOn(bundle.observeOn)
            .flatMap { loadMetadataFromDb() }
            .flatMap { loadMetadataOrRead(it) }
            .observeOn(bundle.mainScheduler)
            .map { buildParams(it) }
    }

    private fun buildParams(list: List<Metadata>): QuoteCardStyle.QuoteCardParams {
        if (list.isEmpty()) {
            // Neither source produced metadata, so the title and authors are blank, but the
            // content is still passed through truncateContent.
            return QuoteCardStyle.QuoteCardParams.truncateContent("", "", content)
        }
        val metadata = list.first()
        // An empty title falls back to the base name of the metadata's file name.
        return QuoteCardStyle.QuoteCardParams.truncateContent(metadata.title.ifEmpty {
            FileUtils.getFileBaseName(metadata.name)
        }, metadata.authors, content)
    }

    private fun loadMetadataFromDb(): Observable<List<Metadata>> {
        // The query uses a nested "in" expression on uniqueId with a one-element list, so it
        // matches only this document's id.
        return submitDBRequest(LoadMetadataByQueryArgsRequest(ReaderDBBundle.instance,
            CBQueryArgs().andWith(CouchUtils.nestedInExpression(listOf(documentId), "uniqueId")))
        ).map { it.metadataList }
    }

    // Falls back to reading the metadata from the document itself when the database has none
    private fun loadMetadataOrRead(list: List<Metadata>): Observable<List<Metadata>> {
        if (list.isNotEmpty()) {
            return Observable.just(list)
        }
        // If no reader can be opened for the path, the empty list passes through unchanged and
        // buildParams produces blank title and authors.
        val reader = readerBundle().ensureReaderByPath(documentPath) ?: return Observable.just(list)

        return executeReaderRequest(ReadDocumentMetadataRequest(readerBundle(), reader))
            .map {
                // The Metadata is built from the file path, and its title and authors are replaced
                // with the values the reader parsed. If createFromMetadataPath returns null,
                // listOfNotNull yields an empty list.
                listOfNotNull(Metadata.createFromMetadataPath(File(documentPath))?.apply {
                    title = it.metadata.title
                    authorList = it.metadata.authors
                })
            }
    }
}
