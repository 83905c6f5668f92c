/*
 * Serves a file at a fixed path, either as a downloadable attachment or as an inline preview. In
 * preview mode, files over the size threshold are swapped for a cached large thumbnail. In
 * download mode a missing path answers not-found, and a directory is first packed into one
 * temporary file that is deleted after sending. The send method is chosen by API level. A transfer
 * record is saved for the original path only after a download has been sent.
 */
package com.vallezo.android.sdk.transfer.route.storage.action

import android.os.Build
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.model.Thumbnail
import com.vallezo.android.sdk.reader.db.utils.ThumbnailUtils
import com.vallezo.android.sdk.transfer.common.action.BatchFilePackagingAction
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.data.LocalFileContent
import com.vallezo.android.sdk.transfer.common.extension.notFoundRespond
import com.vallezo.android.sdk.transfer.common.utils.AntiShakeRecordSaveUtils
import io.ktor.application.ApplicationCall
import io.ktor.http.ContentDisposition
import io.ktor.http.HttpHeaders
import io.ktor.request.header
import io.ktor.response.header
import io.ktor.response.respond
import io.ktor.response.respondFile
import java.io.File

class FileDownloadAction(
    private val path: String,
    private val downloadable: Boolean = true,
    private val fileName: String? = null,
) : BaseRouteAction() {

    companion object {
        /**
         * Size limit in bytes (4 × 1024 × 1024); larger files get a thumbnail in preview mode.
         */
        const val THUMBNAIL_THRESHOLD = 4194304

        private var cachedThumbDir: String? = null
        /**
         * Built and created on first read from the external cache dir; the !! throws if that dir
         * is unavailable.
         */
        val thumbDir: String
            get() {
                if (cachedThumbDir == null) {
                    cachedThumbDir = ResManager.getAppContext().externalCacheDir!!.getAbsolutePath() + "/thumb"
                    FileUtils.mkdirs(cachedThumbDir!!)
                }
                return cachedThumbDir!!
            }
    }
    /**
     * The "sender" parameter takes precedence; otherwise the User-Agent header is used, and null
     * comes back when neither is present.
     */
    private fun resolveSender(call: ApplicationCall): String? {
        val explicit = call.parameters["sender"]
        if (explicit != null) {
            return explicit
        }
        return call.request.header("User-Agent")
    }

    // Files above the threshold are served as a cached large thumbnail when one can be made.
    private fun toThumbnail(file: File): File {
        // For example, a 5,000,000-byte file is over the limit and goes on to the thumbnail path,
        // while a 4,194,304-byte file is returned as is.
        if (file.length() <= THUMBNAIL_THRESHOLD) return file
        val thumbFile = File(thumbDir, FileUtils.combine(FileUtils.getCacheKey(file), FileUtils.getFileExtension(file.getName())) ?: "")
        // An earlier non-empty thumbnail is reused; an empty file is treated as a failed earlier
        // attempt and is generated again.
        if (thumbFile.exists() && thumbFile.length() > 0) {
            return thumbFile
        }
        val thumbnail = Thumbnail()
        thumbnail.imageDataPath = thumbFile.absolutePath
        thumbnail.thumbnailKind = ThumbnailKind.Large
        val bitmap = BitmapUtils.scaleToWidthRatioBitmap(file.absolutePath, thumbnail.thumbnailKind.size())
        // If scaling gives no bitmap or writing the thumbnail fails, the original file is sent
        // instead.
        if (bitmap != null && ThumbnailUtils.generateThumbnailBitmap(thumbnail, bitmap)) {
            return thumbFile
        }
        return file
    }

    /**
     * Runs the packaging action on a one-item selection and treats its last emission as the path
     * of the packed file.
     */
    private suspend fun packageDirectory(file: File): File {
        val selection = SelectionHelper(file.getAbsolutePath())
        val action: RxBaseCoroutineAction<String> = BatchFilePackagingAction(selection)
        val destinationPath = action.awaitLast()
        return File(destinationPath)
    }

    private suspend fun respondFile(call: ApplicationCall, file: File) {
        // Newer API levels use Ktor's respondFile; older ones send through LocalFileContent.
        if (isApiLevelAbove(Build.VERSION_CODES.O)) {
            call.respondFile(file)
        } else {
            call.respond(LocalFileContent(file))
        }
    }

    override suspend fun respond(call: ApplicationCall) {
        if (downloadable) {
            Debug.d(FileDownloadAction::class.java, "download path:$path")
        }
        var destFile = File(path)
        val isDir = destFile.isDirectory
        // Preview mode skips the existence check and the attachment header, so a missing file goes
        // straight to respondFile.
        if (!downloadable) {
            destFile = toThumbnail(destFile)
        } else {
            if (!destFile.exists()) {
                call.notFoundRespond()
                return
            }
            if (isDir) {
                destFile = packageDirectory(destFile)
            }
            // The filename is percent-encoded; without a given fileName it is the name of the file
            // actually sent, which for a directory is the packed file's name.
            call.response.header(
                HttpHeaders.ContentDisposition,
                ContentDisposition.Attachment.withParameter(
                    ContentDisposition.Parameters.FileName,
                    encodeFileName(fileName ?: destFile.getName())
                )
                    .toString()
            )
        }
        try {
            respondFile(call, destFile)
        } finally {
            // Only the packed temporary file is deleted, even when sending throws; a plain file or
            // the source directory is never touched here.
            if (downloadable && isDir) {
                org.apache.commons.io.FileUtils.deleteQuietly(destFile)
            }
        }
        if (downloadable) {
            // The record uses the requested path, not the packed file, and is skipped if sending
            // threw.
            val original = File(path)
            AntiShakeRecordSaveUtils.saveDownloadFileTransferRecord(call, original, resolveSender(call) ?: "")
        }
    }
}
