/*
 * Packs the files named by a selection into one zip file under the app cache and emits the zip's
 * absolute path. create gathers the existing, de-duplicated files through loadSelectedFileList,
 * names the archive after the first of them with buildZipName and compresses them with ZipUtils.
 * An empty selection throws FileNotFoundException, and a failed compression or a zero-length
 * result throws ZipException. zipFile holds the most recently created archive.
 */
package com.vallezo.android.sdk.transfer.common.action

import android.content.Context

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.data.utils.ZipUtils
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.extension.ensureCreateNewFile
import com.vallezo.android.sdk.transfer.common.extension.getLegalFileName

import io.reactivex.rxjava3.core.Observable

import java.io.File
import java.io.FileNotFoundException
import java.util.zip.ZipException

import kotlinx.coroutines.rx3.rxObservable

import org.apache.commons.io.FilenameUtils

open class BatchFilePackagingAction(
    val selectionHelper: SelectionHelper<String>
) : RxBaseCoroutineAction<String>() {
    var zipFile: File? = null

    override suspend fun create(): Observable<String> {
        return rxObservable<String> {
            val selectedFiles = loadSelectedFileList()
            if (selectedFiles.isEmpty()) {
                throw FileNotFoundException()
            }
            val benchmark = Benchmark()
            val firstName = selectedFiles[0].name
            val zipName = buildZipName(firstName)
            // The file is stored in zipFile before compression, so it stays set even if
            // compression later throws.
            zipFile = ensureCreateNewFile(getBatchPackingDir(ResManager.appContext), zipName, "zip")
            if (ZipUtils.compress(selectedFiles.toTypedArray(), zipFile)) {
                // A true result from compress is not enough on its own, because an empty archive
                // is also treated as a failure.
                if (zipFile!!.length() > 0L) {
                    benchmark.report("zipFile:" + zipFile!!.absolutePath + ",length:" + zipFile!!.length())
                    send(zipFile!!.absolutePath) // Emitted path
                } else {
                    throw ZipException("compress to download zip failed")
                }
            } else {
                throw ZipException("compress to download zip failed")
            }
        }
    }

    fun getBatchPackingDir(context: Context): String {
        val dir = context.cacheDir.absolutePath + File.separator + "batchPacking"
        FileUtils.mkdirs(dir)
        return dir
    }

    fun buildZipName(firstName: String): String {
        // For a first file report.pdf, this gives the name "[Bulk Download] report etc" and the
        // suffix pdf, which FileUtils.combine joins before getLegalFileName applies the limit of
        // 210.
        val name = String.format("[Bulk Download] %s etc", FilenameUtils.getBaseName(firstName))
        val suffix = FilenameUtils.getExtension(firstName)
        val fullName = FileUtils.combine(name, suffix)
        return getLegalFileName(fullName, 210)!!
    }

    suspend fun loadSelectedFileList(): List<File> {
        val outSelected = mutableListOf<File>()
        // The identity mapper is passed, so each selectedList holds the raw strings that newFile
        // turns into files.
        val selectedItemMap = selectionHelper.getSelectedItemMap { it }
        for (entity in selectedItemMap) {
            entity.value.selectedList.forEach {
                val file = newFile(it)
                // Missing files are dropped, and a file that appears in several groups is added
                // once; the contains check is linear, so the loop is quadratic in the number of
                // files.
                if (FileUtils.fileExist(file) && !outSelected.contains(file)) {
                    outSelected.add(file)
                }
            }
        }
        return outSelected
    }

    /**
     * Open so that subclasses can map a selection string to a file in another way; by default the
     * string is used as a path.
     */
    open suspend fun newFile(it: String): File {
        return File(it)
    }
}
