package com.vallezo.android.sdk.replicator.note.data.point

import java.util.AbstractMap

/**
 * Point files are named <pageId>_<revisionId>.
 */
object PointDocumentUtils {
    private const val SEPARATOR = "_"

    fun getPointFileName(pageUniqueId: String?, revisionId: String?): String =
        "${pageUniqueId.orEmpty()}$SEPARATOR${revisionId.orEmpty()}"

    /**
     * The revision id (key) and page id (value) a point file name holds; null for other names.
     */
    fun parseRevisionPageId(fileName: String): Map.Entry<String, String>? {
        val index = fileName.lastIndexOf(SEPARATOR)
        if (index <= 0 || index == fileName.length - 1) {
            return null
        }
        return AbstractMap.SimpleImmutableEntry(fileName.substring(index + 1), fileName.substring(0, index))
    }
}
