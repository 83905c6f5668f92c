/*
 * pointDir and pagePointDir create their folders on every call, and the app* functions chain them,
 * so asking for a point file path also creates the document's point folder and the page folder.
 * appDocPointNameList walks every page folder of the document and keeps only the names of files.
 */
package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import java.nio.file.Files
import java.nio.file.Path

/**
 * A document's points: <doc dir>/point/<pageId>/<point file>.
 */
object PointPaths {
    fun pointDir(dirPath: String, documentId: String): Path =
        Files.createDirectories(CommonPaths.point(CommonPaths.docDir(dirPath, documentId)))

    /**
     * pageId becomes a single path segment under pointDir.
     */
    fun pagePointDir(pointDir: Path, pageId: String): Path = Files.createDirectories(Paths.append(pointDir, pageId))

    fun appDocPointDir(documentId: String): Path = pointDir(SyncConstant.appDocDir(), documentId)

    fun appPagePointDir(documentId: String, pageId: String): Path = pagePointDir(appDocPointDir(documentId), pageId)

    /**
     * The file itself is not created.
     */
    fun appPointFilePath(documentId: String, pageId: String, fileName: String): Path =
        Paths.append(appPagePointDir(documentId, pageId), fileName)

    /**
     * The names of all point files of the document, over all its pages.
     */
    fun appDocPointNameList(documentId: String): Set<String> =
        Paths.listFiles(appDocPointDir(documentId), true).filter { it.isFile }.map { it.name }.toSet()
}
