/*
 * Packs files into zip archives and unpacks them, using either the JDK zip streams or the zip4j
 * library, and offers helpers that inspect an archive without extracting it. Most helpers report
 * failure by logging through logMsg and returning false, null or a negative code instead of
 * throwing. Extraction that writes by entry name checks each target with isInsideDirectory and
 * skips entries that resolve outside the destination. unzipObservable chains several calls in a
 * required order: it enables threaded mode on a zip4j ZipFile, starts extractAll, then polls that
 * file's progress monitor to emit percentages.
 */
package com.vallezo.android.sdk.data.utils

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.containsAny
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ReflectUtils
import com.vallezo.android.sdk.base.utils.ResManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.FileHeader
import net.lingala.zip4j.model.UnzipParameters
import net.lingala.zip4j.model.Zip4jConfig
import net.lingala.zip4j.model.ZipModel
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod
import net.lingala.zip4j.progress.ProgressMonitor
import net.lingala.zip4j.tasks.AsyncZipTask
import net.lingala.zip4j.tasks.ExtractAllFilesTask
import net.lingala.zip4j.util.InternalZipConstants
import net.lingala.zip4j.util.Zip4jUtil
import org.apache.commons.lang3.StringUtils

@SuppressLint("NewApi")
object ZipUtils {
    /**
     * Chunk size in bytes for the stream copy loops in compress, decompressV2 and readEntryData.
     */
    private const val BUFFER = 2048

    // Compress Files
    fun compress(files: Array<File>, zipFile: File?): Boolean {
        // Each top-level file starts with an empty root, so entry names begin with the file's own
        // name rather than its absolute path. Any failure, including one rethrown from a nested
        // file, ends the loop, closes the stream through use and returns false, leaving a partial
        // archive behind.
        try {
            //create ZipOutputStream to write to the zip file
            ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { out ->
                for (file in files) {
                    Log.i("Zip-Compress", "Adding: $file")
                    compress(out, file, "")
                }
            }
            return true
        } catch (e: Exception) {
            logMsg("compress failed, e:${e.stackTraceToString()}")
        }
        return false
    }

    // Decompress
    fun decompressV2(zipFile: String?, dirLocation: String): Boolean {
        return decompressV2(zipFile, dirLocation, null)
    }

    @Throws(ZipException::class)
    fun zipFiles(srcfile: Array<File?>?, dstPath: String?, password: String?): File? {
        val zipFile = ZipFile(dstPath)
        return zipFiles(srcfile, zipFile, password)
    }

    // Decompress with specified unzip files
    fun decompressV2(zipFile: String?, dirLocation: String, unzipFiles: MutableList<String?>?): Boolean {
        // The FileInputStream is opened before the stream overload's try block, so a missing or
        // unreadable file raises an exception here instead of returning false.
        return decompressV2(FileInputStream(zipFile), dirLocation, unzipFiles)
    }

    fun zipFiles(srcfile: Array<File?>?, zipFile: ZipFile, password: String?): File? {
        // A null or empty array produces no archive and returns null. Null elements inside the
        // array are skipped.
        if (srcfile == null || srcfile.isEmpty()) {
            return null
        }
        val parameters = ZipParameters()
        parameters.compressionMethod = CompressionMethod.DEFLATE
        parameters.compressionLevel = CompressionLevel.NORMAL
        // A blank password leaves the archive unencrypted. Otherwise every added file uses
        // standard zip encryption with that password.
        if (password.isNotBlank()) {
            parameters.isEncryptFiles = true
            parameters.encryptionMethod = EncryptionMethod.ZIP_STANDARD
            zipFile.setPassword(password!!.toCharArray())
        }
        try {
            for (file in srcfile) {
                if (file == null) {
                    continue
                } else if (file.isDirectory) {
                    zipFile.addFolder(file, parameters)
                } else {
                    zipFile.addFile(file, parameters)
                }
            }
            // Returns the archive file after all elements are added. A ZipException logs and
            // returns null, although files added before the failure stay in the archive.
            return zipFile.file
        } catch (e: ZipException) {
            logMsg("zipFiles failed, e:${e.stackTraceToString()}")
        }
        return null
    }

    fun decompressV2(inputStream: InputStream, dirLocation: String, unzipFiles: MutableList<String?>?): Boolean {
        try {
            ZipInputStream(inputStream).use { zipInputStream ->
                val buffer = ByteArray(BUFFER)
                var ze = zipInputStream.nextEntry
                while (ze != null) {
                    Log.i("Decompress", "Unzipping:" + ze.name)
                    // Targets are built by joining strings, dirLocation + ze.name, so dirLocation
                    // is expected to end with a separator. Example: "/data/out/" with entry
                    // "a/b.txt" gives "/data/out/a/b.txt", checked against "/data/out". Without
                    // the trailing separator, "/data/out" gives "/data/outa/b.txt", and the check
                    // falls back to the parent "/data".
                    val extractBase = if (dirLocation.isEmpty() || dirLocation.endsWith(File.separator)) {
                        File(dirLocation)
                    } else {
                        File(dirLocation).absoluteFile.parentFile ?: File(dirLocation)
                    }
                    // Directory entries are neither checked nor created here. Their folders only
                    // appear when a file entry inside them is written.
                    if (!ze.isDirectory && !isInsideDirectory(extractBase, File(dirLocation + ze.name))) {
                        logMsg("decompressV2 skipped entry outside target folder, entry:${ze.name}")
                    } else if (!ze.isDirectory) {
                        // Records each written entry name, in archive order, into the caller's
                        // list.
                        unzipFiles?.add(ze.name)
                        FileUtils.ensureFileExists(dirLocation + ze.name)
                        FileOutputStream(dirLocation + ze.name).use { fOut ->
                            var count: Int
                            // Copies until read returns -1, which marks the end of the current
                            // entry rather than the whole archive. closeEntry then moves the
                            // stream on so nextEntry can advance.
                            while (zipInputStream.read(buffer, 0, BUFFER).also { count = it } != -1) {
                                fOut.write(buffer, 0, count)
                            }
                            zipInputStream.closeEntry()
                        }
                    }
                    ze = zipInputStream.nextEntry
                }
            }
            // Returns true once every entry is processed. On any exception it returns false, and
            // files already written remain on disk.
            return true
        } catch (e: Exception) {
            logMsg("decompressV2 failed, e:${e.stackTraceToString()}")
        }
        return false
    }

    @Throws(Exception::class)
    private fun compress(zipOut: ZipOutputStream, srcFile: File, rootPath: String) {
        var rootPath1 = rootPath
        // Builds the entry path from the parent's path. Example: for folder "docs" holding "a.txt"
        // the entries are "docs/" and then "docs/a.txt". An empty folder still gets its own
        // "docs/" entry.
        rootPath1 = if (rootPath1.isEmpty()) {
            srcFile.name
        } else {
            rootPath1 + File.separator + srcFile.name
        }
        if (srcFile.isDirectory) {
            zipOut.putNextEntry(ZipEntry("$rootPath1/"))
            // listFiles returns null when the directory cannot be read, and then the folder entry
            // is written with no children.
            val fileList = srcFile.listFiles()
            if (fileList != null) {
                for (file in fileList) {
                    compress(zipOut, file, rootPath1)
                }
            }
        } else {
            try {
                val buffer = ByteArray(BUFFER)
                zipOut.putNextEntry(ZipEntry(rootPath1))
                BufferedInputStream(FileInputStream(srcFile), BUFFER).use { bis ->
                    var bytes: Int
                    while (bis.read(buffer, 0, BUFFER).also { bytes = it } != -1) {
                        zipOut.write(buffer, 0, bytes)
                    }
                    zipOut.flush()
                    zipOut.closeEntry()
                }
            } catch (e: Exception) {
                logMsg("compress failed, e:${e.stackTraceToString()}")
                // Rethrown after logging so the public compress stops and returns false.
                throw e
            }
        }
    }

    /**
     * Creates the directory [location] + [dirName] if it is not a directory yet.
     */
    private fun dirChecker(location: String, dirName: String) {
        val f = File(location + dirName)
        if (!f.isDirectory) {
            f.mkdirs()
        }
    }

    /**
     * Extracts all the files from the zip file, skipping entries whose names contain
     * any of [excludeFileHeaderNames].
     *
     * @throws ZipException
     */
    @Throws(ZipException::class)
    internal fun extractAll(zipFile: ZipFile,
                            destinationPath: String?, password: CharArray?, excludeFileHeaderNames: Collection<String>) {
        // Checks that the destination path is usable and creates it before touching the archive,
        // throwing ZipException when either step fails.
        if (!Zip4jUtil.isStringNotNullAndNotEmpty(destinationPath)) {
            logMsg("output path is null or invalid, destinationPath:${destinationPath}")
            throw ZipException("output path is null or invalid")
        }
        if (!Zip4jUtil.createDirectoryIfNotExists(File(destinationPath))) {
            logMsg("invalid output path, destinationPath:${destinationPath}")
            throw ZipException("invalid output path")
        }
        // reads the zip model so that the reflected field below is populated
        zipFile.fileHeaders
        // Reads zip4j's private model and its async-parameter builder through reflection, so the
        // custom task below sees the same archive state and run-in-thread setting as zipFile.
        val zipModel = ReflectUtils.getDeclaredFieldSafely(zipFile::class.java, zipFile, "zipModel") as ZipModel
        // Extraction config with the archive's charset and a 4096-byte buffer.
        val config = Zip4jConfig(zipFile.charset, 4096, true)
        val parameters = ReflectUtils.invokeMethodSafely(
            ReflectUtils.getDeclaredMethodSafely(zipFile::class.java, "buildAsyncParameters"),
            zipFile
        ) as AsyncZipTask.AsyncTaskParameters
        val task = CustomExtractAllFilesTask(zipModel, password, parameters, excludeFileHeaderNames)
        // When zipFile.isRunInThread is set, as unzipObservable does, the task runs in the
        // background and this returns at once. Progress is then read from zipFile.progressMonitor.
        task.execute(ExtractAllFilesTask.ExtractAllFilesTaskParameters(destinationPath, config))
    }

    private fun isInsideDirectory(baseDir: File, target: File): Boolean = try {
        // Compares canonical paths component by component, so "/data/outx/f" is not inside
        // "/data/out", and ".." segments are resolved first. An IOException counts as outside, so
        // the entry is skipped.
        target.canonicalFile.toPath().startsWith(baseDir.canonicalFile.toPath())
    } catch (e: IOException) {
        false
    }

    private fun getCauseZipException(exception: ZipException): ZipException {
        val cause = exception.cause
        // Walks the cause chain while the cause is another, distinct ZipException, and returns the
        // deepest one, whose type unZip turns into its result code.
        return if (cause is ZipException && exception != cause) {
            getCauseZipException(cause)
        } else exception
    }

    internal fun logMsg(msg: String) {
        // Every failure message goes both to Debug.e and to LogUtils.file.
        Debug.e(ZipUtils::class.java, msg)
        LogUtils.file(msg)
    }

    fun collectEntries(zipFile: java.util.zip.ZipFile, predicate: (java.util.zip.ZipEntry) -> Boolean): List<java.util.zip.ZipEntry> {
        // Materialises the matching entries eagerly, in the archive's entry order.
        return zipFile.entries().asSequence().filter { predicate.invoke(it) }.toList()
    }

    fun decompress(zipFile: String, extractDirectory: String): Boolean = try {
        // Uses zip4j's extractAll without a password. Any Throwable, including errors, is logged
        // and turned into false.
        ZipFile(zipFile).extractAll(extractDirectory)
        true
    } catch (e: Throwable) {
        logMsg("decompress failed, e:${e.stackTraceToString()}")
        false
    }

    @Throws(IOException::class)
    fun decompressAssetToFolder(asset: String, directory: String) {
        // A missing asset is logged and rethrown as a RuntimeException rather than an IOException.
        val inputStream = try {
            ResManager.appContext.assets.open(asset)
        } catch (e: Throwable) {
            logMsg("decompressAssetToFolder failed, e:${e.stackTraceToString()}")
            throw RuntimeException("Assets File not Found")
        }
        // The asset is copied to a randomly named zip in the app's data directory, extracted, then
        // deleted. The Boolean result of decompress is not checked.
        val cacheFilePath = "${ResManager.appContext.dataDir.absolutePath}/${UUIDUtils.shortUUID()}.zip"
        val cacheFile = File(cacheFilePath)
        FileUtils.copyToFile(inputStream, cacheFile)
        decompress(cacheFilePath, directory)
        onyx.org.apache.commons.io.FileUtils.delete(cacheFile)
    }

    /**
     * 获取zip文件解压后的大小
     */
    @Throws(Exception::class)
    fun getUnCompressedSize(zip: java.util.zip.ZipFile): Long {
        var size = 0L
        // Sums the sizes each entry records for its uncompressed data. Compressed sizes are not
        // used.
        zip.stream().use {
            it.forEach { entry ->
                size += entry.size
            }
        }
        return size
    }

    @Throws(IOException::class)
    fun getZipTopLevelDir(path: String): String {
        java.util.zip.ZipFile(path).use { zip ->
            val firstEntry = zip.entries().asSequence().firstOrNull() ?: return ""
            val first = firstEntry.name ?: return ""
            // Example: entries "book/" and "book/a.txt" give "book". If the first entry is
            // "a.txt", folder becomes "a.txt", no name starts with "a.txt/", and the result is "".
            val folder = first.substringBefore('/')
            val allInside = zip.entries().asSequence()
                .all { it.name.startsWith("$folder/") }
            return if (allInside) folder else ""
        }
    }

    /**
     * Matches "DS_Store" anywhere in the path, not only as the file name.
     */
    fun isDSStoreFile(zipPath: String): Boolean = zipPath.contains(DS_STORE_FILE)

    fun isEncryptedFile(zipPath: String): Boolean {
        // Everything counts as encrypted except DS_Store paths and names ending in a listed image
        // or media suffix. Example: "pics/Cover.PNG" lowercases to suffix ".png", which is an
        // image, so the result is false. A name with no dot gives true.
        if (isDSStoreFile(zipPath)) return false
        val index = zipPath.lowercase(Locale.getDefault()).lastIndexOf(".")

        if (index >= 0) {
            val suffix = zipPath.lowercase(Locale.getDefault()).substring(index)
            // The suffix runs from the last dot, so "v1.2/data" yields ".2/data", which matches
            // neither list and gives true.
            return !(isImage(suffix) || isMedia(suffix))
        }
        return true
    }

    fun isImage(suffix: String?): Boolean = images.contains(suffix)

    fun isMedia(suffix: String?): Boolean = medias.contains(suffix)

    fun isZipFile(uri: Uri): Boolean {
        try {
            uri.let {
                // True only if the stream parses and yields at least one entry. An empty archive,
                // a null stream or any exception gives false.
                ResManager.appContext.contentResolver.openInputStream(uri)?.use { input ->
                    ZipInputStream(input).use { zis ->
                        val entry = zis.nextEntry
                        return entry != null
                    }
                }
            }
        } catch (e: Exception) {
            logMsg("isZipFile failed, e:${e.stackTraceToString()}")
        }
        return false
    }

    fun readEntryData(zip: java.util.zip.ZipFile, entryName: String?): ByteArray? {
        // Returns null for a missing entry or a read failure. Otherwise the whole entry is
        // buffered in memory.
        val entry = zip.getEntry(entryName) ?: return null
        try {
            zip.getInputStream(entry).use { stream ->
                ByteArrayOutputStream().use { out ->
                    val buf = ByteArray(BUFFER)
                    while (true) {
                        val n = stream.read(buf)
                        if (n == -1) break
                        out.write(buf, 0, n)
                    }
                    return out.toByteArray()
                }
            }
        } catch (t: Throwable) {
            logMsg("readEntryData failed, e:${t.stackTraceToString()}")
            return null
        }
    }

    @Throws(IOException::class)
    fun readEntryString(zip: java.util.zip.ZipFile, entryName: String?): String? {
        val data = readEntryData(zip, entryName)
        // An empty entry returns null, the same as a missing one. Bytes are decoded as UTF-8.
        return if (data != null && data.isNotEmpty()) {
            String(data, StandardCharsets.UTF_8)
        } else {
            null
        }
    }

    /**
     * Returns 0 on success. On a ZipException it returns the negated ordinal of the deepest
     * ZipException's type, so a type with ordinal 3 gives -3.
     */
    fun unZip(srcFile: File?, dstPath: String?, password: String?): Int {
        var originFileSize = 0L
        try {
            srcFile?.let {
                originFileSize = srcFile.length()
            }
            val zipFile = ZipFile(srcFile)
            // The password is applied only when it is non-blank and zip4j reports the archive as
            // encrypted.
            if (password.isNotBlank() && zipFile.isEncrypted) {
                zipFile.setPassword(password!!.toCharArray())
            }
            zipFile.extractAll(dstPath)
            return 0
        } catch (e: ZipException) {
            val error = getCauseZipException(e).type
            logMsg("unZip failed;srcFile length:${originFileSize};e:${e.stackTraceToString()}")
            return -error.ordinal
        }
    }

    /**
     * create a common task for unzip a file by rxjava observable with auto progress callback
     */
    fun unzipObservable(srcFile: File?, dstPath: String?, password: String?, excludeFileHeaderNames: Collection<String>): Observable<Int> {
        return Observable.create<Int> { emitter ->
            var originFileSize = 0L
            try {
                srcFile?.let {
                    originFileSize = srcFile.length()
                }
                val zipFile = ZipFile(srcFile)
                // Uses zip4j's default charset for entry names and sets the password, possibly
                // null, before threaded mode is enabled. extractAll reads these settings from
                // zipFile.
                zipFile.setCharset(InternalZipConstants.ZIP4J_DEFAULT_CHARSET)
                var pass: CharArray? = null
                if (password.isNotBlank() && zipFile.isEncrypted) {
                    pass = password!!.toCharArray()
                }
                zipFile.setPassword(pass)
                // Must be set before extractAll so the reflected async parameters run the task in
                // the background and the monitor below reports BUSY while it works.
                zipFile.isRunInThread = true
                extractAll(zipFile, dstPath, pass, excludeFileHeaderNames)
                val monitor = zipFile.progressMonitor
                // Blocks the io thread and emits percentDone every 100 ms while the monitor is
                // BUSY, so the same value can be emitted several times.
                runBlocking {
                    while (monitor.state == ProgressMonitor.State.BUSY) {
                        emitter.onNext(monitor.percentDone)
                        delay(100)
                    }
                }
            } catch (e: ZipException) {
                logMsg("unzipObservable failed,srcFile length:${originFileSize},e:${e.stackTraceToString()}")
            }
            // Reached after success and after a caught ZipException alike, so the stream always
            // ends with 100 and completion, and the failure shows only in the log.
            emitter.onNext(100)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    fun unzipZipEntry(zip: java.util.zip.ZipFile, data: ZipEntry, destPath: String?) {
        val file = File(destPath, data.name)
        // Resolves the entry against destPath and skips it if its canonical path falls outside. A
        // null destPath is compared against the empty path.
        if (!isInsideDirectory(File(destPath ?: ""), file)) {
            logMsg("unzipZipEntry skipped entry outside target folder, entry:${data.name}")
            return
        }
        if (data.isDirectory) {
            file.mkdirs()
            return
        }

        // Creates missing parent folders so that nested entries can be written even when their
        // directory entries come later or are absent.
        file.parentFile?.let {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        try {
            zip.getInputStream(data).use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(1024)
                    var count: Int
                    // Copies while read returns more than zero bytes. A failure is logged, and any
                    // partly written file is kept.
                    while (input.read(buffer).also { count = it } > 0) {
                        output.write(buffer, 0, count)
                    }
                    output.flush()
                }
            }
        } catch (e: Exception) {
            logMsg("unzipZipEntry failed, e:${e.stackTraceToString()}")
        }
    }

    @Throws(ZipException::class)
    fun zipFolder(srcFolder: File, dstPath: String?, password: String?): File? {
        if (!srcFolder.exists()) return null
        val parameters = ZipParameters()
        parameters.compressionMethod = CompressionMethod.DEFLATE
        parameters.compressionLevel = CompressionLevel.NORMAL
        // The encryption flags use StringUtils.isNotBlank, while the password is set with the
        // isNotBlank extension.
        if (StringUtils.isNotBlank(password)) {
            parameters.isEncryptFiles = true
            parameters.encryptionMethod = EncryptionMethod.ZIP_STANDARD
        }
        try {
            val zipFile = ZipFile(dstPath)
            zipFile.setCharset(InternalZipConstants.ZIP4J_DEFAULT_CHARSET)
            if (password.isNotBlank()) {
                zipFile.setPassword(password!!.toCharArray())
            }
            // A ZipException is logged and rethrown, unlike zipFiles, which returns null.
            zipFile.addFolder(srcFolder, parameters)
            return zipFile.file
        } catch (e: ZipException) {
            logMsg("zipFolder failed; e:${e.stackTraceToString()}")
            throw e
        }
    }

    class CustomExtractAllFilesTask(
        zipModel: ZipModel,
        password: CharArray?,
        asyncTaskParameters: AsyncZipTask.AsyncTaskParameters,
        private val excludeFileHeaderNames: Collection<String>,
    ) : ExtractAllFilesTask(zipModel, password, UnzipParameters(), asyncTaskParameters) {
        @Throws(IOException::class)
        public override fun extractFile(zipInputStream: net.lingala.zip4j.io.inputstream.ZipInputStream, fileHeader: FileHeader, outputPath: String, newFileName: String?, progressMonitor: ProgressMonitor, readBuff: ByteArray) {
            // Returns without calling super for entries whose names match containsAny against the
            // exclusion list, so nothing is written for them. All other entries extract normally.
            if (fileHeader.fileName.containsAny(excludeFileHeaderNames)) {
                return
            }
            super.extractFile(zipInputStream, fileHeader, outputPath, newFileName, progressMonitor, readBuff)
        }
    }

    private const val DS_STORE_FILE = "DS_Store"
    /**
     * Suffixes include the dot and are lower case, matching the lowercased suffix built in
     * isEncryptedFile. The font suffixes .ttf and .otf are grouped here with the image formats.
     */
    private val images = arrayListOf(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".ttf", ".otf")
    private val medias = arrayListOf(".mp3", ".mp4", ".avi", ".dvd", ".flac", ".flv", ".ogg", ".rmvb", ".wav", ".wmv", ".3gp")
}
