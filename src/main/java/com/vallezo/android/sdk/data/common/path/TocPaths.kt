/*
 * Builds the TOC protobuf paths for a document, either under a given directory or under the app
 * document directory, and creates that directory on each lookup.
 */
package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import java.nio.file.Path
import kotlin.io.path.absolutePathString
import kotlin.io.path.createDirectories

object TocPaths {

    // Resolves the TOC protobuf directory of a document and makes sure it exists.
    fun tocPBFileDir(pbDirPath: String, documentId: String): Path =
        CommonPaths
            .run {
                // Applies the calls from the inside out: the document directory first, then toc,
                // then pb.
                pb(toc(docDir(pbDirPath, documentId)))
            }
            .createDirectories()

    private fun appTocPBFileDir(documentId: String): Path =
        tocPBFileDir(SyncConstant.appDocDir(), documentId)

    /**
     * Keeps only file names in a set, so any duplicate names become one entry.
     */
    fun appTocPBFileNameList(documentId: String): Set<String> =
        FileUtils.listAllFiles(appTocPBFileDir(documentId).absolutePathString(), null)
            .fold(mutableSetOf()) { acc, file ->
                acc.apply {
                    add(file.name)
                }
            }

    /**
     * Creates the directory but not the revision file itself.
     */
    fun appTocPBFilePath(documentId: String, revisionId: String): Path =
        Paths.append(appTocPBFileDir(documentId), revisionId)
}
