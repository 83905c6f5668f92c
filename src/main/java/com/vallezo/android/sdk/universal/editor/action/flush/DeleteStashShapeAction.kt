/*
 * Moves a document's stash shape files into a time-named archive folder and then removes archive
 * folders older than fourteen days, all on the stash scheduler. The work is skipped while the
 * document's stash shape lock file exists. Archiving runs before pruning, so a new folder named
 * after a file that is already twenty days old is deleted in the same call.
 */
package com.vallezo.android.sdk.universal.editor.action.flush

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.FileUtils.FILE_MODIFIED_ASC_COMPARATOR
import com.vallezo.android.sdk.base.utils.FileUtils.isDirectory
import com.vallezo.android.sdk.base.utils.FileUtils.listAllFiles
import com.vallezo.android.sdk.data.common.path.StashPaths
import com.vallezo.android.sdk.universal.common.utils.LogFileUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.stashScheduler

import io.reactivex.rxjava3.core.Observable

import java.io.File
import java.io.FileFilter
import java.nio.file.Files

import okhttp3.internal.toLongOrDefault

import onyx.org.apache.commons.io.FileUtils
import onyx.org.apache.commons.io.filefilter.TrueFileFilter

/**
 * A null or empty pageIdList archives every file in the stash folder; otherwise only files whose
 * names start with one of the ids are archived.
 */
class DeleteStashShapeAction(
    val editorBundle: EditorBundle,
    val documentId: String,
    val pageIdList: List<String>? = null
) : RxBaseAction<DeleteStashShapeAction>() {
    /**
     * Emits this action once, after the work; an exception thrown while moving or deleting reaches
     * subscribers as an error.
     */
    override fun create(): Observable<DeleteStashShapeAction> {
        return Observable.just(this).observeOn(editorBundle.stashScheduler())
            .doOnNext { deleteIfUnlocked() }
            .map { this }
    }

    private fun deleteIfUnlocked() {
        // ImportStashShapeAction creates this lock when it finds stash files and removes it only
        // after they are imported, so while the lock is present the files stay in place.
        if (StashPaths.isStashShapeLockFileExist(documentId)) {
            LogFileUtils.e(
                DeleteStashShapeAction::class.java,
                "$documentId stash shape lock file exist, ignore this deletion"
            )
            return
        }
        archiveStashShapes()
        deleteExpiredArchives()
    }

    private fun deleteExpiredArchives() {
        val benchmark = Benchmark()
        val currentTimeMillis = System.currentTimeMillis()
        // Archive directories are named after their mark time in milliseconds
        val archivesToDelete = StashPaths.stashShapePBArchivedDir(documentId)
            .toFile()
            .listFiles()
            ?.filter { it.name.toLongOrDefault(0) < currentTimeMillis - EXPIRY_MILLIS }
        // listFiles returns null for a missing folder, which ends here. Names that are not numbers
        // parse as 0 and always count as expired, so such a folder is deleted.
        if (archivesToDelete.isNullOrEmpty()) {
            return
        }
        archivesToDelete.forEach(FileUtils::deleteDirectory)
        benchmark.report("${toSimpleNameString()} delete expired stash shape archives")
    }

    /**
     * This is a prefix match, so an id "p1" accepts both "p1_a" and "p12_a".
     */
    private fun createFileFilter(): FileFilter = if (pageIdList.isNullOrEmpty()) {
        TrueFileFilter.TRUE
    } else {
        FileFilter { file -> pageIdList.any { file.name.startsWith(it) } }
    }

    private fun archiveStashShapes() {
        val dirPath = StashPaths.stashShapePBFileDir(documentId).toAbsolutePath().toString()
        if (!isDirectory(dirPath)) {
            return
        }

        val fileFilter = createFileFilter()
        // The list is sorted by ascending modification time, so first() below is the oldest file.
        val shapeFiles = listAllFiles(dirPath)
            .filter(fileFilter::accept)
            .sortedWith(FILE_MODIFIED_ASC_COMPARATOR)
        if (shapeFiles.isEmpty()) {
            return
        }

        // Fall back to the current time when the oldest file has no valid modification time
        val lastModified = shapeFiles.first().lastModified()
            .takeIf { it > 0 }
            .getOrElse(System::currentTimeMillis)
        val benchmark = Benchmark()
        // An existing folder is reused, so two runs whose oldest files share a time write into the
        // same archive.
        val archivedPath = Files.createDirectories(
            Paths.append(
                StashPaths.stashShapePBArchivedDir(documentId),
                lastModified.toString(),
            )
        )
        val archivedDir = archivedPath.toFile()
        // If a move throws, the remaining files stay in the stash folder and the error ends the
        // stream.
        shapeFiles.forEach { file -> FileUtils.moveFileToDirectory(file, archivedDir, true) }
        // Reports how many entries are left in the stash folder, such as files rejected by the
        // page filter.
        benchmark.report(
            "${toSimpleNameString()} mark stash shape as archives " +
                    "result:${File(dirPath).listFiles().getSize()}"
        )
    }

    companion object {
        /**
         * 14 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms.
         */
        private const val EXPIRY_MILLIS = 14L * 24 * 60 * 60 * 1000 // 14 天
    }
}
