package com.vallezo.android.sdk.replicator.note.proto.doc.shape

import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs
import java.io.File

/**
 * The shape pb files of a document: <doc dir>/shape/<pageId>_<revisionId>_<createAt>.zip, one
 * file for each revision of a page's shapes.
 */
object ShapeDocumentUtils {
    private const val SEPARATOR = "_"
    private const val ZIP_EXTENSION = ".zip"

    fun currentTimestamp(): Long = System.currentTimeMillis()

    fun getPageShapeFileName(args: ShapeDocumentArgs): String =
        "${args.pageId}$SEPARATOR${args.revisionId}$SEPARATOR${args.createAt}"

    /**
     * The args a file name stands for (without the document); null for a name not made by
     * getPageShapeFileName.
     */
    fun parseInfo(fileName: String): ShapeDocumentArgs? {
        val name = fileName.removeSuffix(ZIP_EXTENSION)
        val createAtIndex = name.lastIndexOf(SEPARATOR)
        if (createAtIndex <= 0) {
            return null
        }
        val createAt = name.substring(createAtIndex + 1).toLongOrNull() ?: return null
        val rest = name.substring(0, createAtIndex)
        val revisionIndex = rest.lastIndexOf(SEPARATOR)
        if (revisionIndex <= 0 || revisionIndex == rest.length - 1) {
            return null
        }
        return ShapeDocumentArgs()
            .setPageId(rest.substring(0, revisionIndex))
            .setRevisionId(rest.substring(revisionIndex + 1))
            .setCreateAt(createAt)
    }

    fun shapeFileDirPath(dirPath: String, documentId: String): String {
        val dir = File(SyncConstant.docDirFilePath(dirPath, documentId), SyncConstant.SHAPE_DIR_NAME)
        dir.mkdirs()
        return dir.absolutePath + File.separator
    }

    fun shapeFileDirPath(documentId: String): String = shapeFileDirPath(SyncConstant.appDocDir(), documentId)

    fun shapeZipFilePath(args: ShapeDocumentArgs): String =
        File(shapeFileDirPath(args.pbDirPath, args.documentId), getPageShapeFileName(args) + ZIP_EXTENSION).absolutePath

    fun docShapeFileNameList(documentId: String): Set<String> =
        File(shapeFileDirPath(documentId)).list { _, name -> name.endsWith(ZIP_EXTENSION) }?.toSet() ?: emptySet()

    /**
     * The args of every shape file in the folder, in the given order (oldest first when none).
     */
    fun docShapeArgsListByPath(dirPath: String, comparator: Comparator<ShapeDocumentArgs>? = null): MutableList<ShapeDocumentArgs> {
        val list = (File(dirPath).list { _, name -> name.endsWith(ZIP_EXTENSION) }?.toList() ?: emptyList())
            .mapNotNull { parseInfo(it) }
            .toMutableList()
        list.sortWith(comparator ?: compareBy { it.createAt })
        return list
    }

    /**
     * The shape files in the folder by page id, each page's in the given order.
     */
    fun docPageShapeArgsMapByPath(dirPath: String, comparator: Comparator<ShapeDocumentArgs>? = null): Map<String, List<ShapeDocumentArgs>> =
        docShapeArgsListByPath(dirPath, comparator).groupBy { it.pageId }

    /**
     * The shape files of one page of a document in the app, oldest first.
     */
    fun docPageShapeArgsList(documentId: String, pageId: String): List<ShapeDocumentArgs> =
        docShapeArgsListByPath(shapeFileDirPath(documentId))
            .filter { it.pageId == pageId }
            .onEach { it.setDocumentId(documentId) }
}
