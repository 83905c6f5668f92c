/*
 * Loads one page of a combined listing, with the parent's child libraries first and books after
 * them, or only books whose name matches when a search term is set. execute runs in a fixed order:
 * collect the book ids found in collection records, count libraries and books, clamp the offset,
 * load the library slice, then fill the rest of the page with books. Offset and limit refer to the
 * combined list, so loadMetadata moves the offset past the libraries and shrinks the limit by the
 * library rows already loaded. Callers read the results from the public lists and counters after
 * execute.
 */
package com.vallezo.android.sdk.transfer.library.request

import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.extenstion.enableReaderStatus
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.BaseReaderDBRequest
import com.vallezo.android.sdk.transfer.library.data.LibraryModel
import com.vallezo.android.sdk.transfer.library.data.LibraryQueryArgs
import com.vallezo.android.sdk.transfer.library.data.MetadataModel

import kotlin.ranges.coerceAtLeast

class LibraryLoadRequest(
    dbBundle: ReaderDBBundle,
    private val queryArgs: LibraryQueryArgs
) : BaseReaderDBRequest(dbBundle) {

    /**
     * With a search term, queryCounts leaves libraryCount at 0, so loadLibraries returns early and
     * only books are listed.
     */
    val loadLibrary = queryArgs.search.isNullOrEmpty()
    val metadataList = mutableListOf<MetadataModel>()
    val libraryList = mutableListOf<LibraryModel>()
    /**
     * Book ids taken from collection records, without duplicates and in first-seen order; it must
     * be filled before any metadata query is built.
     */
    val metadataCollectionList = mutableListOf<String>()
    var totalCount = 0L
    var libraryCount = 0L
    var bookCount = 0L
    override fun execute(dbBundle: ReaderDBBundle) {
        loadMetadataCollectionIds()
        queryCounts()
        clampOffset()
        loadLibraries()
        loadMetadata()
    }

    fun onLibraryListLoaded(list: List<Library>) {}

    private fun buildLibraryQueryArgs(): CBQueryArgs {
        return CBQueryArgs().setLimit(queryArgs.limit)
            .setOffset(queryArgs.offset)
            .sortWith(queryArgs.sortBy, queryArgs.sortOrder)
            .enableReaderStatus()
            .andWith(CouchUtils.equalExpression("parentUniqueId", queryArgs.libraryUniqueId))
    }

    private fun buildMetadataQueryArgs(): CBQueryArgs {
        return CBQueryArgs().setLimit(queryArgs.limit)
            .setOffset(queryArgs.offset)
            .sortWith(queryArgs.sortBy, queryArgs.sortOrder)
            .enableReaderStatus().apply {
                val search = queryArgs.search
                if (search.isNullOrEmpty()) {
                    // At the root, every book that appears in a collection record is excluded;
                    // inside a library, only that library's books are kept.
                    if (metadataCollectionList.isNotEmpty()) {
                        val noLibrary = queryArgs.libraryUniqueId.isEmpty()
                        if (noLibrary) {
                            andWith(CouchUtils.notInExpression("idString", metadataCollectionList))
                        } else {
                            andWith(CouchUtils.inExpression("idString", metadataCollectionList))
                        }
                    }
                } else {
                    // Search matches the name as a substring anywhere and ignores the library
                    // filter.
                    andWith(CouchUtils.likeExpression("name", "%$search%"))
                }
            }
    }

    private fun queryCounts() {
        if (loadLibrary) {
            libraryCount = dbBundle.libraryProvider.queryCount(buildLibraryQueryArgs())
        }
        bookCount = dbBundle.metadataProvider.queryCount(buildMetadataQueryArgs())
        totalCount = libraryCount + bookCount
    }

    private fun loadLibraries() {
        // Skips the library query when there are no libraries or the page starts after them, for
        // example offset 30 with 25 libraries.
        if (libraryCount <= 0L || queryArgs.offset >= libraryCount) {
            return
        }
        buildLibraryQueryArgs().let { libraryQueryArgs ->
            dbBundle.libraryProvider.loadModelList(libraryQueryArgs).also { list ->
                list.map { library ->
                    libraryList.add(LibraryModel(library))
                }
                onLibraryListLoaded(list)
            }
        }
    }

    private fun loadMetadata() {
        // Libraries already fill the whole page.
        if (libraryList.size >= queryArgs.limit) {
            return
        }
        val oldLimit = queryArgs.limit
        val oldOffset = queryArgs.offset
        // With limit 20, offset 10 and 25 libraries, if the library query returned 15 rows, books
        // start at max(10 - 25, 0) = 0 and the limit becomes 20 - 15 = 5.
        queryArgs.offset = (queryArgs.offset - libraryCount).toInt().coerceAtLeast(0)
        queryArgs.limit -= libraryList.size
        buildMetadataQueryArgs().also { metadataQueryArgs ->
            dbBundle.metadataProvider.loadModelList(metadataQueryArgs).also { list ->
                metadataQueryArgs.setLimit(oldLimit)
                    .setOffset(oldOffset)
                // Thumbnails are attached before the books are wrapped, because MetadataModel
                // reads coverPath once in its constructor.
                attachThumbnails(list)
                list.map { metadataList.add(MetadataModel(it)) }
            }
        }
    }

    private fun loadMetadataCollectionIds() {
        val metadataCollectionQueryArgs = CBQueryArgs()
        // Without a search term inside a library, only that library's collection records are read;
        // in every other case all records are read.
        if (loadLibrary && queryArgs.libraryUniqueId.isNotEmpty()) {
            metadataCollectionQueryArgs.andWith(CouchUtils.equalExpression("libraryUniqueId", queryArgs.libraryUniqueId))
        }
        LinkedHashSet<String>().also { set ->
            dbBundle.metadataCollectionProvider.loadModelList(metadataCollectionQueryArgs).map { set.add(it.documentUniqueId) }
            set.toCollection(metadataCollectionList)
        }
    }

    private fun attachThumbnails(list: List<Metadata>) {
        dbBundle.thumbnailProvider.let { thumbnailProvider ->
            for (metadata in list) {
                // Each thumbnail is stored under its kind's name, so a later thumbnail of the same
                // kind replaces an earlier one.
                thumbnailProvider.getThumbnail(metadata.associationId).forEach { thumbnail ->
                    metadata.bookCovers[thumbnail.thumbnailKind.name] = thumbnail.imageDataPath
                }
            }
        }
    }

    private fun clampOffset() {
        // If the offset is past the end, it moves to the start of the last page. With totalCount
        // 45 and limit 20, the remainder is 5 and the offset becomes 40. With totalCount 40, the
        // remainder is 0, so a full page is taken and the offset becomes 20. The limit must be
        // non-zero here because it is used as a divisor.
        if (queryArgs.offset >= totalCount) {
            // move to the start of the last page
            (totalCount % queryArgs.limit).let { if (it == 0L) queryArgs.limit.toLong() else it }.let { newLimit ->
                queryArgs.offset = (totalCount - newLimit).toInt().coerceAtLeast(0)
            }
        }
        // A negative offset is also raised to 0.
        queryArgs.offset = queryArgs.offset.coerceAtLeast(0)
    }

}
