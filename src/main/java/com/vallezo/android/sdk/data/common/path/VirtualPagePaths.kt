/*
 * Resolves a document's virtual page record folder under the app document root, creating it on
 * each call, and gives the paths and names of the files in it.
 */
package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import java.nio.file.Files
import java.nio.file.Path

/**
 * A document's virtual page records: <doc dir>/virtual/page/pb/<file>.
 */
object VirtualPagePaths {
    fun pagePBFileDir(pbDirPath: String, documentId: String): Path =
        Files.createDirectories(CommonPaths.pb(CommonPaths.page(CommonPaths.virtual(CommonPaths.docDir(pbDirPath, documentId)))))

    fun appPagePBFilePath(documentId: String, fileName: String): Path =
        Paths.append(pagePBFileDir(SyncConstant.appDocDir(), documentId), fileName)

    /**
     * Keeps plain files only and returns their bare names. A document with no records gives an
     * empty set, because the folder is made before it is listed.
     */
    fun appPagePBFileNameList(documentId: String): Set<String> =
        Paths.listFiles(pagePBFileDir(SyncConstant.appDocDir(), documentId), false).filter { it.isFile }.map { it.name }.toSet()
}
