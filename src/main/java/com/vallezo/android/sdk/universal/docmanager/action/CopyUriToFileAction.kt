/*
 * Copies each document entry's file or content URI into the app's files directory and emits one
 * map from each entry to its copied file. The map value is null when the source was empty or the
 * copy failed. create() handles entries one at a time, and each step adds to the shared
 * uriToFileMap. uniqueFile reads that same map, so the names chosen for earlier entries decide the
 * names of later ones. After the last entry, the whole map is emitted once; an empty list emits
 * nothing.
 */
package com.vallezo.android.sdk.universal.docmanager.action

import android.provider.OpenableColumns
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.isFileNameSuffix
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.serverconvert.action.RxBaseCovertAction
import com.vallezo.android.sdk.universal.editor.data.DocumentFileEntry
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class CopyUriToFileAction(private val fileList: List<DocumentFileEntry>) : RxBaseCovertAction<Map<DocumentFileEntry, File?>>() {
    /**
     * This map is never cleared, so its entries last for the life of the instance.
     */
    private val uriToFileMap = mutableMapOf<DocumentFileEntry, File?>()

    override fun create(): Observable<Map<DocumentFileEntry, File?>> {
        return Observable.fromIterable(fileList)
            .observeOn(getObserveOnMultiThread())
            .concatMap {
                // concatMap keeps the copies in order, so uniqueFile sees every earlier result
                // before it names the next file.
                copyUriToFile(it)
            }
            .takeLast(1)
            .map { uriToFileMap }
    }

    private fun copyUriToFile(fileEntry: DocumentFileEntry): Observable<Unit> {
        val uri = fileEntry.fileUri
        try {
            var fileName = ""
            var inputStream: InputStream? = null
            // A null scheme or any other scheme leaves inputStream null, so the !! below throws
            // and the catch records null for the entry.
            when {
                uri.scheme.equals("file", true) -> {
                    val path = uri.path
                    if (!path.isNullOrEmpty()) {
                        // Takes the last path segment; for example, /sdcard/docs/report.pdf gives
                        // report.pdf.
                        fileName = path.split("/").lastOrNull() ?: ""
                        inputStream = FileInputStream(path)
                    }
                }

                uri.scheme.equals("content", true) -> {
                    // The name is read from the provider's first row; a null cursor throws here
                    // and falls to the catch block.
                    fileName = appContext.contentResolver.query(uri, null, null, null, null).use { cursor ->
                        val nameIndex: Int = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        cursor.moveToFirst()
                        cursor.getString(nameIndex)
                    }
                    inputStream = appContext.contentResolver.openInputStream(uri)
                }
            }
            if (!fileName.isFileNameSuffix()) {
                // A name without a suffix gets the entry's extensionName combined in; if combine
                // returns null, the name becomes empty.
                fileName = FileUtils.combine(fileName, fileEntry.extensionName) ?: ""
            }
            val dstFile = uniqueFile(File(appContext.filesDir, FileUtils.getValidFileName(fileName)))
            inputStream!!.use {
                // A stream that reports zero available bytes is treated as empty and mapped to
                // null without creating a copy.
                if (it.available() == 0) {
                    Debug.d("$uri inputStream is empty!")
                    putResultPath(fileEntry, null)
                    return Observable.just(Unit)
                }
                FileUtils.copyToFile(it, dstFile)
            }
            putResultPath(fileEntry, dstFile.path)
            return Observable.just(Unit)
        } catch (e: Exception) {
            Debug.d("get uri Path failed:${e.message}")
            // Any failure maps the entry to null, so every entry still shows up in the result.
            putResultPath(fileEntry)
        }
        return Observable.just(Unit)
    }

    private fun putResultPath(fileEntry: DocumentFileEntry, file: String? = null) {
        uriToFileMap[fileEntry] = if (file != null) File(file) else null
    }

    // Appends "_1" to the base name until no collected file shares it.
    private fun uniqueFile(file: File): File {
        // Only base names are compared, so report.docx clashes with an already collected
        // report.pdf.
        val sameNameMap = uriToFileMap.filter { it.value?.nameWithoutExtension == file.nameWithoutExtension }
        if (sameNameMap.isEmpty()) {
            return file
        }
        val newFileName = file.name
        val lastIndex = newFileName.lastIndexOf(".")
        val part1 = newFileName.substring(0, lastIndex)
        val part2 = newFileName.substring(lastIndex)
        // For example, report.pdf becomes report_1.pdf; if report_1 is also taken, the recursive
        // call gives report_1_1.pdf.
        val uniqueFileName = "${part1}_1${part2}"
        return uniqueFile(Paths.asFile(Paths.append(Paths.toPath(appContext.filesDir.absolutePath), uniqueFileName)))
    }
}
