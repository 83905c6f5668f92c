package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/**
 * A document's resources: recorded data (audio and the like) in <doc dir>/resource/data, embedded
 * content (PDF pages, images) in <doc dir>/resource/content.
 */
object ResourcePaths {
    fun resourceDataDir(dirPath: String, documentId: String): Path =
        Files.createDirectories(CommonPaths.data(CommonPaths.resource(CommonPaths.docDir(dirPath, documentId))))

    fun resourceDataDirPathByDocDir(dirPath: String, documentId: String): Path = resourceDataDir(dirPath, documentId)

    fun appResourceDataDir(documentId: String): Path = resourceDataDir(SyncConstant.appDocDir(), documentId)

    fun appResourceDataFilePath(documentId: String, fileName: String): Path = Paths.append(appResourceDataDir(documentId), fileName)

    /**
     * Where a copy of the resource file at originPath goes in another document.
     */
    fun appResourceDataCopyPath(documentId: String, originPath: String?): Path =
        appResourceDataFilePath(documentId, File(originPath.orEmpty()).name)

    fun appDocResourceDataFileNameList(documentId: String): Set<String> =
        Paths.listFiles(appResourceDataDir(documentId), false).filter { it.isFile }.map { it.name }.toSet()

    fun docResourceContentDir(dirPath: String, documentId: String): Path =
        Files.createDirectories(CommonPaths.content(CommonPaths.resource(CommonPaths.docDir(dirPath, documentId))))

    fun docResourceContentFilePath(dirPath: String, documentId: String, fileName: String): Path =
        Paths.append(docResourceContentDir(dirPath, documentId), fileName)

    fun appDocResourceContentDir(documentId: String): Path = docResourceContentDir(SyncConstant.appDocDir(), documentId)

    fun appDocResourceContentFilePath(documentId: String, fileName: String): Path =
        docResourceContentFilePath(SyncConstant.appDocDir(), documentId, fileName)

    /**
     * fullPath relative to the document's folder in the app.
     */
    fun relativePath(documentId: String, fullPath: String): String =
        Paths.relativePath(fullPath, SyncConstant.appDocPath(documentId))
}
