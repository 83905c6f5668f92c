/*
 * The lock is handled in three calls: ensureStashShapeLockFile creates it,
 * isStashShapeLockFileExist tests for it, and deleteStashShapeLockFile removes it. The lock lives
 * only in the app's own document folder, while the shape folders can also be requested under
 * another base path. Shape folders are created on each call; stashDir only builds the path.
 */
package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import java.nio.file.Files
import java.nio.file.Path

/**
 * Shapes written while a document is open but not yet imported: <doc dir>/stash/shape/pb, the
 * archived ones in <doc dir>/stash/archivedShape. A lock file in the stash folder marks an import
 * in progress.
 */
object StashPaths {
    private fun stashDir(dirPath: String, documentId: String): Path = CommonPaths.stash(CommonPaths.docDir(dirPath, documentId))

    fun stashShapePBFileDir(pbDirPath: String, documentId: String): Path =
        Files.createDirectories(CommonPaths.pb(CommonPaths.shape(stashDir(pbDirPath, documentId))))

    fun stashShapePBFileDir(documentId: String): Path = stashShapePBFileDir(SyncConstant.appDocDir(), documentId)

    fun stashShapePBArchivedDir(pbDirPath: String, documentId: String): Path =
        Files.createDirectories(Paths.append(stashDir(pbDirPath, documentId), SyncConstant.ARCHIVED_SHAPE_DIR_NAME))

    /**
     * Same as the two-argument form with the app document folder as base.
     */
    fun stashShapePBArchivedDir(documentId: String): Path =
        Files.createDirectories(Paths.append(stashDir(SyncConstant.appDocDir(), documentId), SyncConstant.ARCHIVED_SHAPE_DIR_NAME))

    private fun stashShapeLockFile(documentId: String): Path =
        Paths.append(stashDir(SyncConstant.appDocDir(), documentId), SyncConstant.FILE_LOCKS_NAME)

    fun ensureStashShapeLockFile(documentId: String): Path {
        val lockFile = stashShapeLockFile(documentId)
        // The stash folder may not exist yet, and createFile needs its parent.
        Files.createDirectories(lockFile.parent)
        // An existing lock file is kept and returned as it is.
        if (!Files.exists(lockFile)) {
            Files.createFile(lockFile)
        }
        return lockFile
    }

    fun isStashShapeLockFileExist(documentId: String): Boolean = Files.exists(stashShapeLockFile(documentId))

    /**
     * Returns false, without throwing, when there was no lock file.
     */
    fun deleteStashShapeLockFile(documentId: String): Boolean = Files.deleteIfExists(stashShapeLockFile(documentId))
}
