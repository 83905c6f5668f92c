/*
 * Turns a selection of book ids, grouped by key, into a selection of loaded Metadata under the
 * same keys. Each group is resolved on its own with one metadata query. In select-all mode, the
 * listed ids are the books to leave out; otherwise they are the books to load. The whole pass is
 * timed and reported under the request's name.
 */
package com.vallezo.android.sdk.transfer.library.request

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.data.common.data.SelectionModel
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.BaseReaderDBRequest
import com.vallezo.android.sdk.transfer.library.data.LibraryQueryArgs

class MetadataFromSelectionRequest(
    dbBundle: ReaderDBBundle,
    private val selectionHelper: SelectionHelper<String>,
    private val queryArgs: LibraryQueryArgs?
): BaseReaderDBRequest(dbBundle) {

    val result = SelectionHelper<Metadata>()

    override fun execute(dbBundle: ReaderDBBundle) {
        Benchmark().also { benchmark ->
            selectionHelper.getSelectedItemMap { key -> key }.map { entry ->
                loadSelectedMetadata(entry.value as SelectionModel<String>).also { result.getEnsureSelectedModel(entry.key).setSelectedList(it) }
            }
            benchmark.report("MetadataFromSelectionRequest")
        }
    }

    private fun loadSelectedMetadata(selectionModel: SelectionModel<String>): List<Metadata> {
        val list = mutableListOf<Metadata>()
        val ids = selectionModel.selectedList
        val queryArgs = CBQueryArgs()
        // In select-all mode, when query args are present, ids of books in the given library's
        // collection records are first removed from the exclusion list, so those books are loaded
        // anyway.
        if (selectionModel.isSelectedAllMode) {
            val libraryUniqueId = this.queryArgs?.libraryUniqueId ?: ""
            this.queryArgs?.let { args ->
                dbBundle.metadataCollectionProvider.loadModelList(
                    CBQueryArgs().andWith(CouchUtils.equalExpression("libraryUniqueId", libraryUniqueId))
                ).map {
                    ids.remove(it.documentUniqueId)
                }
            }
            queryArgs.andWith(CouchUtils.notInExpression("idString", ids))
        } else {
            // An explicit selection loads exactly the listed ids.
            queryArgs.andWith(CouchUtils.nestedInExpression(ids, "idString"))
        }
        // Returns a new list, so the group's result is separate from the list the provider
        // returned.
        list.addAll(dbBundle.metadataProvider.loadModelList(queryArgs))
        return list
    }
}
