/*
 * Creates and saves Metadata for a batch of file paths and skips paths that are already stored.
 * execute first filters the beans with one query on their paths, and the matches go to failedList.
 * It then builds Metadata from each remaining file, and beans whose Metadata.createFromFile
 * returns null also go to failedList. The built records collect in bookList and are saved
 * together.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.provider.MetadataProvider

class AddMetadataListRequest(
        dbBundle: ReaderDBBundle,
        private val pathList: List<AddBookBean>
) : BaseReaderDBRequest(dbBundle) {

    /**
     * Holds Metadata built in execute, in input order, which is the exact list passed to
     * saveModeList.
     */
    val bookList: MutableList<Metadata> = mutableListOf()

    /**
     * beans that were not added: already existing paths or metadata creation failures.
     */
    val failedList: MutableList<AddBookBean> = mutableListOf()

    override fun execute(dbBundle: ReaderDBBundle) {
        // An empty input returns before any query, which leaves both result lists empty.
        if (pathList.isEmpty()){
            return
        }
        val provider = dbBundle.metadataProvider
        pathList.let {
            filterExistPath(provider)
        }.forEach {
            val metadata = createMetadata(it.path)
            if (metadata != null) {
                bookList.add(metadata)
            } else {
                failedList.add(it)
            }
        }
        provider.saveModeList(bookList)
    }

    fun createMetadata(path: String): Metadata? {
        return Metadata.createFromFile(path)?.also {
            it.beforeSave()
        }
    }

    /**
     * filter exist path, add to failed list after filtered.
     */
    private fun filterExistPath(provider: MetadataProvider): List<AddBookBean> {
        val pathListMD5 = pathList.map { it.path }
        val queryArgs = CBQueryArgs().andWith(CouchUtils.nestedInExpression(pathListMD5, "nocasePath"))
        // The query filters on nocasePath, but the final match is an exact string comparison
        // between nativeAbsolutePath and each bean's path.
        val existPathSet = provider.loadModelList(queryArgs).asSequence().map { it.nativeAbsolutePath() }.toSet()
        if (existPathSet.isEmpty()) {
            // no duplicate path to filter, return origin pathList.
            return pathList
        }
        // Matching beans go to failedList before they are removed from the copy. For example,
        // paths [a, b] with a stored put a in failedList and return [b].
        return pathList.toMutableList().let {
            failedList.addAll(it.filter { bean -> existPathSet.contains(bean.path) })
            it.removeAll { originBean ->
                existPathSet.contains(originBean.path)
            }
            it
        }
    }

    companion object {
        class AddBookBean(
                val path: String,
                val isCacheCopy: Boolean = false
        )
    }

}
