/*
 * Copies a note's document thumbnail and its per-page thumbnails, either from a source note
 * directory into the app document directory or from the app directory into an export directory. In
 * both directions the whole-document file is copied first and the page pass second. A copy failure
 * on the document file is only logged and never stops the page pass. Each public step returns at
 * once, doing nothing, when the args object it needs on the PBDataContext is null.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.ifEmpty
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.path.CommonPaths
import com.vallezo.android.sdk.data.common.path.ThumbnailPaths
import java.util.concurrent.atomic.AtomicInteger

class ThumbnailData : BasePBData() {

    override var type: Int = 13

    fun copyPageThumbnails(pbDataContext: PBDataContext) {
        val copyNoteArgs = pbDataContext.copyNoteArgs ?: return
        val benchmark = Benchmark()
        val srcDocumentId = copyNoteArgs.srcDocId
        val dstDocumentId = copyNoteArgs.dstDocId
        val appThumbnailDir = CommonPaths.appDocDir().toAbsolutePath().toString()
        // Counters are bumped inside the forEach lambdas and read only for the benchmark report,
        // so they never affect which files are copied.
        val pageCount = AtomicInteger(0)
        val copyCount = AtomicInteger(0)
        // The name of each file in srcDir/srcDocumentId, minus its extension, is taken as a source
        // page id. For example "p1.png" with pageIdCopyMap["p1"] = "q7" is written to the
        // thumbnail path for page q7 of the destination document, and files with no map entry are
        // ignored.
        Paths.listFiles(Paths.append(Paths.toPath(copyNoteArgs.srcDirFilePath), srcDocumentId), false).forEach {
            copyNoteArgs.pageIdCopyMap[it.nameWithoutExtension]?.let { dstPageId ->
                pageCount.incrementAndGet()
                val dstThumbnailFilePath = ThumbnailPaths.pageThumbnailPath(appThumbnailDir, dstDocumentId, dstPageId)
                // copyFile reports failure as false, so a failed page only lowers the success
                // count and the loop goes on.
                if (Paths.copyFile(it.toPath(), dstThumbnailFilePath)) {
                    copyCount.incrementAndGet()
                }
            }
        }
        benchmark.report(this.toSimpleNameString() + " copyPBDataToDB, copyPageThumbnails documentId = $dstDocumentId, page count:${pageCount.get()}, success count:${copyCount.get()}")
    }

    fun exportPageThumbnails(pbDataContext: PBDataContext) {
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        // A null or empty page id list means the export writes no page thumbnails at all.
        val pageIdList = exportNoteArgs.pageIdList ?: return
        if (pageIdList.isEmpty()) {
            return
        }
        val benchmark = Benchmark()
        val documentId = pbDataContext.documentId
        val pageCount = AtomicInteger(0)
        val copyCount = AtomicInteger(0)
        val dstAppThumbnailDir = CommonPaths.appDocDir()
        // Page thumbnails are read from appDocDir/documentId, and the file name without extension
        // is the page id that must appear in pageIdList.
        Paths.listFiles(Paths.append(dstAppThumbnailDir, documentId), false).forEach {
            val pageId = it.nameWithoutExtension
            if (!pageIdList.contains(pageId)) {
                return@forEach
            }
            pageCount.incrementAndGet()
            // Page ids keep their value on export; only the base directory changes, to
            // exportDirPath.
            val dstThumbnailFilePath = ThumbnailPaths.pageThumbnailPath(exportNoteArgs.exportDirPath, documentId, pageId)
            if (Paths.copyFile(it.toPath(), dstThumbnailFilePath)) {
                copyCount.incrementAndGet()
            }
        }
        benchmark.report(this.toSimpleNameString() + " exportToNote, copyPageThumbnails documentId = $documentId, page count:${pageCount.get()}, success count:${copyCount.get()}")
    }

    override fun copyPBDataToDB(pbDataContext: PBDataContext) {
        val copyNoteArgs = pbDataContext.copyNoteArgs ?: return
        val thumbnailSrcFilePath = ThumbnailPaths.thumbnailPath(copyNoteArgs.srcDirFilePath, copyNoteArgs.srcDocId)
        val thumbnailDstFilePath = ThumbnailPaths.appThumbnailPath(copyNoteArgs.dstDocId)
        val isSuccess = Paths.copyFile(thumbnailSrcFilePath, thumbnailDstFilePath)
        Debug.i(ThumbnailData::class.java, "documentId = ${copyNoteArgs.dstDocId}, copyPBDataToDB: $isSuccess")
        // Page thumbnails are copied after the document thumbnail and regardless of isSuccess.
        copyPageThumbnails(pbDataContext)
    }

    override fun exportToNote(pbDataContext: PBDataContext) {
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val documentId = pbDataContext.documentId
        // The exportThumbnailPath from the args is the copy source; the lambda supplies this
        // document's app thumbnail path as the alternative.
        val exportThumbnailPath = exportNoteArgs.exportThumbnailPath.ifEmpty { ThumbnailPaths.appThumbnailPath(documentId).toAbsolutePath().toString() }
        val thumbnailSrcFile = Paths.toPath(exportThumbnailPath)
        val thumbnailDstFilePath = ThumbnailPaths.thumbnailPath(exportNoteArgs.exportDirPath, documentId)
        val isSuccess = Paths.copyFile(thumbnailSrcFile, thumbnailDstFilePath)
        Debug.i(ThumbnailData::class.java, "documentId = $documentId, exportToNote: $isSuccess")
        exportPageThumbnails(pbDataContext)
    }
}
