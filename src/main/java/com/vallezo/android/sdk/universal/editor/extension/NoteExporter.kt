/*
 * Builds the names, directory paths and PDF metadata used when notes are exported. The author
 * comes from the account name, or from the device name when there is none. Export file names join
 * a title, a description and the current formatted time. Export folders sit under the external
 * storage root, and the per-user cache folder sits under the app's external files folder.
 */
package com.vallezo.android.sdk.universal.editor.extension

import android.os.Build
import android.os.Environment
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.neopdf.export.PdfCreateArgs
import java.nio.file.Paths
import java.util.Date
import kotlin.io.path.createParentDirectories

object NoteExporter {

    const val DEFAULT_PDF_CREATOR = "ONYX"
    const val SAVE_PDF_EVERY_PAGE_COUNT = 10
    const val DEFAULT_PDF_SAVE_QUALITY = 50

    fun getExportExtraInfoName(): String {
        return "extraInfo"
    }

    fun getExportAuthor(): String {
        val accountName = AccountDataBundle.getAccountName()
        // An account name that is null or empty falls back to the device name.
        return if (accountName.isNullOrEmpty()) Build.DEVICE!! else accountName
    }

    /**
     * The page index is zero-based but the name shows it one-based, so pageIndex 0 gives desc "1".
     */
    fun getExportName(title: String, pageIndex: Int, extension: String = "png"): String {
        return getExportName(title, "${pageIndex + 1}", extension)
    }

    fun getExportName(title: String, desc: String, extension: String = "png"): String {
        // The current time is part of the name, so names built from the same title and desc differ
        // whenever the formatted time differs.
        val date = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS_3.format(Date())
        val fileName = FileUtils.combine("${title}_${desc}_${date}", extension)
        return fileName.safelyGetStr()
    }

    fun getExportDir(appName: String): String {
        // Joins the external storage root with the relative dir, so appName "Notes" gives
        // "<root>/Documents/Notes/export".
        return "${Environment.getExternalStorageDirectory().absolutePath}${getExportRelativeDir(appName)}"
    }

    fun getExportRootDir(): String {
        return "${Environment.getExternalStorageDirectory().absolutePath}/Documents"
    }

    fun getExportRelativeDir(appName: String): String {
        return "/Documents/${appName}/export"
    }

    fun getPdfExportCreateArgs(title: String = ""): PdfCreateArgs {
        val author: String = getExportAuthor()
        // The title defaults to empty, and the creator is always DEFAULT_PDF_CREATOR.
        return PdfCreateArgs(author, title, DEFAULT_PDF_CREATOR)
    }

    fun getUserExportCacheDir(userId: String): String {
        val sdcard = ResManager.getAppContext().getExternalFilesDir(null)?.absolutePath!!
        // The path is <files dir>/export/<userId>/<time>. createParentDirectories makes only the
        // folders above the timestamped one.
        return Paths.get(sdcard, "export", userId, DateTimeUtil.formatDate(Date(), DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM_SS)).apply {
            createParentDirectories()
        }.toAbsolutePath().toString()
    }

}
