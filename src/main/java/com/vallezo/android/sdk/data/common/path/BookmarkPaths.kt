/*
 * Resolves where a document's bookmark PB files live on disk. A per-document bookmark PB directory
 * is built from a base path through the CommonPaths extensions and is created if it does not
 * exist. Callers either list the file names in that directory or append a revision id to address
 * one file. The app-level variants take their root from SyncConstant.appDocDir().
 */
package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.sync.SyncConstant

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

object BookmarkPaths {

    @Throws(IOException::class)
    private fun appBookmarkPBFileDir(documentId: String): Path {
        return bookmarkPBFileDir(SyncConstant.appDocDir(), documentId)
    }

    @Throws(IOException::class)
    fun appBookmarkBFileNameList(documentId: String): Set<String> {
        // The file names are gathered into a set, so duplicate names collapse into one entry.
        val files: List<File> = FileUtils.listAllFiles(appBookmarkPBFileDir(documentId).toAbsolutePath().toString(), null)
        val fileNameSet: MutableSet<String> = mutableSetOf()
        files.forEach { file ->
            fileNameSet.add(file.name)
        }
        return fileNameSet
    }

    @Throws(IOException::class)
    fun appBookmarkPBFilePath(documentId: String, revisionId: String): Path {
        // The revision id becomes the file name under the document's bookmark PB directory, which
        // is created before the name is appended.
        return with(Paths) { appBookmarkPBFileDir(documentId).append(revisionId) }
    }

    @Throws(IOException::class)
    fun bookmarkPBFileDir(pbDirPath: String, documentId: String): Path {
        return Files.createDirectories(with(CommonPaths) { pbDirPath.docDir(documentId).bookmark().pb() })
    }
}
