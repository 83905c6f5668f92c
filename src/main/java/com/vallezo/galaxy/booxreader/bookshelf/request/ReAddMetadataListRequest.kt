/*
 * Re-registers book files by path in the reader database. execute builds fresh metadata from each
 * path, recording paths that yield none in failedList, then loads stored records whose nocasePath
 * is among the paths and matches them by absolute path. A stored record whose hashTag and size
 * equal the fresh ones is revived and put in reAddBookList; otherwise the fresh metadata goes to
 * newBookList. All affected records are saved in one call.
 */
package com.vallezo.galaxy.booxreader.bookshelf.request

import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.BaseReaderDBRequest

class ReAddMetadataListRequest(dbBundle: ReaderDBBundle,
                               private val pathList : List<String>) : BaseReaderDBRequest(dbBundle) {

    /**
     * These result lists are filled by execute and read by the caller afterwards.
     */
    val newBookList = mutableListOf<Metadata>()
    val reAddBookList = mutableListOf<Metadata>()
    val failedList = mutableListOf<String>()
    override fun execute(dbBundle: ReaderDBBundle) {
        if (pathList.isEmpty()) {
            return
        }
        val metadataProvider = dbBundle.metadataProvider
        val modificationList = mutableListOf<Metadata>()
        for (path in pathList) {
            val metadata = createMetadataFromPath(path)
            if (metadata != null) {
                modificationList.add(metadata)
            } else {
                failedList.add(path)
            }
        }
        val oldMetadataMap = pathList
            .takeIf { it.isNotEmpty() }
            ?.let {
                metadataProvider.loadModelList(CBQueryArgs().andWith(CouchUtils.nestedInExpression(
                    pathList,
                    "nocasePath"))).toMap { metadata
                    -> metadata.nativeAbsolutePath()
                }
            } ?: emptyMap()
        val modifyList : MutableList<Metadata> = mutableListOf()
        for (newModel in modificationList) {
            val oldModel = oldMetadataMap[newModel.nativeAbsolutePath()]
            oldModel?.let {
                // Equal hashTag and size mean the file is unchanged, so the stored record is
                // reused with status reset to 0 and a forced update time; on a mismatch the stored
                // record is still saved, together with the new metadata.
                if (it.hashTag == newModel.hashTag && it.size == newModel.size) {
                    // restore state
                    it.status = 0
                    it.forceUpdateTime()
                    reAddBookList.add(it)
                } else {
                    val newMetadata = newModel as Metadata
                    newMetadata.beforeSave()
                    newBookList.add(newMetadata)
                    modifyList.add(it)
                }
            }

        }
        // Save order is mismatched stored records first, then revived records, then new metadata.
        modifyList.addAll(reAddBookList)
        modifyList.addAll(newBookList)
        metadataProvider.saveModeList(modifyList)
    }
    
    private fun createMetadataFromPath(path: String) :  Metadata? {
        val metadata = Metadata.createFromFile(path)
        metadata?.beforeSave()
        return metadata
    }
}
