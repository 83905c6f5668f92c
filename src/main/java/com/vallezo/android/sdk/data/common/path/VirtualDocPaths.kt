/*
 * Resolves a document's virtual doc record, creating the whole folder chain on each call. The file
 * is named by the document id alone, with no extension.
 */
package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import java.nio.file.Files
import java.nio.file.Path

/**
 * A document's virtual doc record: <doc dir>/virtual/doc/pb/<documentId>.
 */
object VirtualDocPaths {
    fun docPBFileDir(pbDirPath: String, documentId: String): Path =
        Files.createDirectories(CommonPaths.pb(CommonPaths.doc(CommonPaths.virtual(CommonPaths.docDir(pbDirPath, documentId)))))

    fun appDocPBFilePath(documentId: String): Path =
        Paths.append(docPBFileDir(SyncConstant.appDocDir(), documentId), documentId)
}
