package com.vallezo.android.sdk.base.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.FilenameFilter
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.LinkedList
import java.util.Locale

/**
 * File helpers over java.io: existence, names, reading, writing, copying, deleting and hashing.
 * Methods named "Safely" or "Quietly" log failures and return a neutral value instead of throwing.
 */
object FileUtils {

    const val TAG = "FileUtils"

    private const val BUFFER_SIZE = 64 * 1024

    /** Oldest modification first. */
    val FILE_MODIFIED_ASC_COMPARATOR: Comparator<File> = compareBy { it.lastModified() }

    /** Characters not allowed in FAT file names. */
    private val FAT_INVALID_CHARS = "\"*/:<>?\\|"

    // ---- existence and types

    @JvmStatic
    fun fileExist(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun fileExist(file: File?): Boolean = file != null && file.exists()

    @JvmStatic
    fun isFileExist(path: String?): Boolean = fileExist(path)

    @JvmStatic
    fun isFileExist(file: File?): Boolean = fileExist(file)

    @JvmStatic
    fun fileCanRead(path: String?): Boolean = !path.isNullOrEmpty() && File(path).canRead()

    @JvmStatic
    fun fileCanRead(file: File?): Boolean = file != null && file.canRead()

    @JvmStatic
    fun isDirectory(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isDirectory

    @JvmStatic
    fun isDirectory(file: File?): Boolean = file != null && file.isDirectory

    /** True when there is no file at the path or it holds no bytes. */
    @JvmStatic
    fun isEmpty(path: String?): Boolean = path.isNullOrEmpty() || isEmpty(File(path))

    @JvmStatic
    fun isEmpty(file: File?): Boolean = file == null || !file.exists() || file.length() <= 0

    // ---- names and paths

    @JvmStatic
    fun getFileName(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        return path.substring(path.lastIndexOfAny(charArrayOf('/', '\\')) + 1)
    }

    /** The name without its last extension: "a/b.tar.gz" gives "b.tar". */
    @JvmStatic
    fun getFileBaseName(path: String?): String {
        val name = getFileName(path)
        val dot = name.lastIndexOf('.')
        return if (dot > 0) name.substring(0, dot) else name
    }

    /** The last extension, lower case, without the dot; "" when there is none. */
    @JvmStatic
    fun getFileExtension(path: String?): String {
        val name = getFileName(path)
        val dot = name.lastIndexOf('.')
        return if (dot >= 0 && dot < name.length - 1) name.substring(dot + 1).lowercase(Locale.ROOT) else ""
    }

    @JvmStatic
    fun getFileExtension(file: File?): String = getFileExtension(file?.name)

    @JvmStatic
    fun isJpgExtension(file: File?): Boolean = getFileExtension(file).let { it == "jpg" || it == "jpeg" }

    @JvmStatic
    fun getParent(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        return File(path).parent
    }

    /** The last [depth] directory names above the file, joined with '/'. */
    @JvmStatic
    fun directory(path: String?, depth: Int): String {
        var parent = getParent(path)?.let { File(it) } ?: return ""
        val names = LinkedList<String>()
        var current: File? = parent
        while (current != null && names.size < depth) {
            if (current.name.isNotEmpty()) names.addFirst(current.name)
            current = current.parentFile
        }
        return names.joinToString("/")
    }

    /** "name" + "." + extension; the name alone when the extension is empty. */
    @JvmStatic
    fun combine(baseName: String?, extension: String?): String? {
        if (baseName == null) return null
        if (extension.isNullOrEmpty()) return baseName
        return if (extension.startsWith(".")) baseName + extension else "$baseName.$extension"
    }

    @JvmStatic
    fun combinePath(parent: String?, child: String?): String {
        if (parent.isNullOrEmpty()) return child.orEmpty()
        if (child.isNullOrEmpty()) return parent
        return if (parent.endsWith(File.separator)) parent + child.removePrefix(File.separator)
        else parent + File.separator + child.removePrefix(File.separator)
    }

    /** The path of baseName.extension in dir. */
    @JvmStatic
    fun getFile(dir: String, baseName: String, extension: String?): String = File(dir, combine(baseName, extension)!!).absolutePath

    /** A file named baseName.extension under the app cache directory's subDir. */
    @JvmStatic
    fun getCacheFile(subDir: String, baseName: String, extension: String?): File {
        val dir = File(ResManager.appContext.cacheDir, subDir)
        mkdirs(dir)
        return File(dir, combine(baseName, extension)!!)
    }

    /** Identifies a file version: path, length and modification time hashed. */
    @JvmStatic
    fun getCacheKey(file: File): String =
        computeMD5(file.absolutePath + "_" + file.length() + "_" + file.lastModified()) ?: file.absolutePath

    /** Replaces characters not allowed in FAT file names with '_'. */
    @JvmStatic
    fun buildValidFatFilename(name: String?): String {
        if (name.isNullOrEmpty() || name == "." || name == "..") return "(invalid)"
        val builder = StringBuilder(name.length)
        for (c in name) {
            builder.append(if (c.code < 0x20 || c.code == 0x7f || FAT_INVALID_CHARS.indexOf(c) >= 0) '_' else c)
        }
        return builder.toString()
    }

    /** The file name of the path made valid for FAT storage. */
    @JvmStatic
    fun getValidFileName(path: String?): String = buildValidFatFilename(getFileName(path))

    @JvmStatic
    fun getValidFileName(baseName: String, extension: String?): String =
        buildValidFatFilename(combine(baseName, extension))

    /** Removes characters that cannot stand in a file name. */
    @JvmStatic
    fun filterFileName(name: String?): String {
        if (name == null) return ""
        return name.filter { it.code >= 0x20 && it.code != 0x7f && FAT_INVALID_CHARS.indexOf(it) < 0 }
    }

    /** Replaces disallowed characters with '_' and cuts to maxLength; a negative length keeps all. */
    @JvmStatic
    fun fixNotAllowFileName(name: String, maxLength: Int): String {
        val fixed = name.map { if (it.code < 0x20 || FAT_INVALID_CHARS.indexOf(it) >= 0) '_' else it }.joinToString("")
        return if (maxLength >= 0 && fixed.length > maxLength) fixed.substring(0, maxLength) else fixed
    }

    /**
     * base.ext, else base(1).ext, base(2).ext ... until [accept] takes the candidate file; by
     * default the first name that is not taken on disk.
     */
    @JvmStatic
    @JvmOverloads
    fun generateUniqueFileName(
        dir: String,
        baseName: String,
        extension: String?,
        accept: (File) -> Boolean = FileNotExists
    ): String {
        var name = combine(baseName, extension)!!
        var index = 1
        while (!accept(File(dir, name))) {
            name = combine("$baseName($index)", extension)!!
            index++
        }
        return name
    }

    /** The file itself when free, else the first free "name(n).ext" beside it. */
    @JvmStatic
    fun appendSuffixIfExist(file: File): File {
        if (!file.exists()) return file
        val parent = file.parent ?: ""
        return File(parent, generateUniqueFileName(parent, getFileBaseName(file.name), getFileExtensionRaw(file.name)))
    }

    private fun getFileExtensionRaw(name: String): String {
        val dot = name.lastIndexOf('.')
        return if (dot > 0 && dot < name.length - 1) name.substring(dot + 1) else ""
    }

    /** The log file kept beside a book: same base name, ".log"; null when there is none. */
    @JvmStatic
    fun getLogPath(bookPath: String?): String? {
        if (bookPath.isNullOrEmpty()) return null
        val log = File(getParent(bookPath), getFileBaseName(bookPath) + ".log")
        return if (log.exists()) log.absolutePath else null
    }

    /** True when the directory lies on a removable volume. */
    @JvmStatic
    fun isUSBStorage(dir: String?): Boolean {
        if (dir.isNullOrEmpty()) return false
        return try {
            SDCardUtils.getRemovableSd().any { dir.startsWith(it.path) }
        } catch (e: Exception) {
            false
        }
    }

    // ---- sizes

    @JvmStatic
    fun getFileSize(path: String?): Long = if (path.isNullOrEmpty()) 0L else getFileSize(File(path))

    /** Length of a file, or the total of a directory's files; 0 when missing. */
    @JvmStatic
    fun getFileSize(file: File?): Long {
        if (file == null || !file.exists()) return 0L
        if (file.isFile) return file.length()
        return file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }

    /** A byte count for display: "512 B", "1.5 KB", "2.3 MB", "1.1 GB". */
    @JvmStatic
    fun getFileSize(size: Long): String {
        if (size < 1024) return "$size B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    @JvmStatic
    fun getDisplayFileSize(path: String?): String = getFileSize(getFileSize(path))

    // ---- directories and deleting

    @JvmStatic
    @JvmOverloads
    fun mkdirs(path: String?, clearIfFile: Boolean = false): Boolean = !path.isNullOrEmpty() && mkdirs(File(path), clearIfFile)

    /** Creates the directory and its parents; true when it exists afterwards. */
    @JvmStatic
    @JvmOverloads
    fun mkdirs(dir: File?, clearIfFile: Boolean = false): Boolean {
        if (dir == null) return false
        if (clearIfFile && dir.isFile) dir.delete()
        return dir.isDirectory || dir.mkdirs() || dir.isDirectory
    }

    @JvmStatic
    @JvmOverloads
    fun deleteFile(path: String?, recursive: Boolean = false): Boolean =
        !path.isNullOrEmpty() && deleteFile(File(path), recursive)

    /** Deletes the file or the whole directory at [path]; true when nothing is left there. */
    @JvmStatic
    fun deleteFileExt(path: String?): Boolean = deleteFile(path, true)

    /**
     * Deletes a file, or a directory (with its content when [recursive]). True when nothing is
     * left at the path.
     */
    @JvmStatic
    @JvmOverloads
    fun deleteFile(file: File?, recursive: Boolean = false): Boolean {
        if (file == null) return false
        if (!file.exists()) return true
        if (file.isDirectory && recursive) {
            return file.deleteRecursively()
        }
        return file.delete()
    }

    @JvmStatic
    fun deleteDirectoryQuietly(dir: File?) {
        try {
            dir?.deleteRecursively()
        } catch (e: Exception) {
            Debug.w(javaClass, e)
        }
    }

    /** Creates the file, and its parent directories, when missing. */
    @JvmStatic
    fun ensureFileExists(path: String?): Boolean = !path.isNullOrEmpty() && ensureFileExists(File(path))

    @JvmStatic
    fun ensureFileExists(file: File): Boolean {
        if (file.exists()) return true
        file.parentFile?.let { mkdirs(it) }
        return try {
            file.createNewFile() || file.exists()
        } catch (e: IOException) {
            Debug.w(javaClass, e)
            false
        }
    }

    /** Every file under the directory, recursively, whose name [filter] accepts. */
    @JvmStatic
    @JvmOverloads
    fun listAllFiles(dirPath: String?, filter: FilenameFilter? = null): LinkedList<File> {
        val result = LinkedList<File>()
        if (dirPath.isNullOrEmpty()) return result
        collectFiles(File(dirPath), filter, result)
        return result
    }

    private fun collectFiles(dir: File, filter: FilenameFilter?, result: MutableList<File>) {
        val children = dir.listFiles() ?: return
        for (child in children) {
            if (child.isDirectory) {
                collectFiles(child, filter, result)
            } else if (filter == null || filter.accept(child, child.name)) {
                result.add(child)
            }
        }
    }

    // ---- reading

    /** The file's lines joined without separators; throws when it cannot be read. */
    @JvmStatic
    fun readContentOfFile(path: String?): String = readContentOfFile(File(path.orEmpty()))

    @JvmStatic
    fun readContentOfFile(file: File): String {
        val total = StringBuilder()
        file.bufferedReader().use { it.forEachLine(ReadContentOfFileLineAppender(total)) }
        return total.toString()
    }

    /** Like readContentOfFile; "" when the file is missing or cannot be read. */
    @JvmStatic
    fun readContentOfFileSafely(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        return try {
            readContentOfFile(path)
        } catch (e: Exception) {
            Debug.w(javaClass, e)
            ""
        }
    }

    @JvmStatic
    fun readContentOfFileSafely(file: File?): String = readContentOfFileSafely(file?.absolutePath)

    /** The stream's lines joined without separators; the stream is closed. */
    @JvmStatic
    fun readContentOfInputStream(input: InputStream): String {
        val total = StringBuilder()
        InputStreamContentReader(input, total)(this)
        return total.toString()
    }

    @JvmStatic
    fun readBytes(input: InputStream): ByteArray = StreamBytesReader(input)(this)

    /** The lines of an assets file, or null when it cannot be read. */
    @JvmStatic
    fun readAssetsContent(context: Context, fileName: String): List<String>? = try {
        context.assets.open(fileName).bufferedReader().use { it.readLines() }
    } catch (e: IOException) {
        Debug.w(javaClass, e)
        null
    }

    /** The path in assets whose file name is [name] (searched from the root), or "" when none. */
    @JvmStatic
    fun fileNameInAssets(context: Context, name: String): String {
        fun search(dir: String): String? {
            val children = try { context.assets.list(dir) } catch (e: IOException) { null } ?: return null
            for (child in children) {
                val path = if (dir.isEmpty()) child else "$dir/$child"
                if (child == name) return path
                search(path)?.let { return it }
            }
            return null
        }
        return search("") ?: ""
    }

    /** Reads [length] bytes from [offset]; fewer at the end of the file. */
    @JvmStatic
    fun getBlock(path: String, offset: Long, length: Long): ByteArray {
        RandomAccessFile(path, "r").use { file ->
            val size = (file.length() - offset).coerceIn(0, length).toInt()
            val data = ByteArray(size)
            file.seek(offset)
            file.readFully(data)
            return data
        }
    }

    // ---- writing and copying

    @JvmStatic
    fun saveContentToFile(content: String?, file: File): Boolean = saveContentToFile(content.orEmpty().toByteArray(), file)

    @JvmStatic
    fun saveContentToFile(content: String?, path: String): Boolean = saveContentToFile(content, File(path))

    /** Replaces the file's content; false on failure. */
    @JvmStatic
    fun saveContentToFile(data: ByteArray, file: File): Boolean = try {
        file.parentFile?.let { mkdirs(it) }
        FileBytesSaver(file, data)(this)
        true
    } catch (e: IOException) {
        Debug.w(javaClass, e)
        false
    }

    @JvmStatic
    fun appendContentToFile(content: String?, file: File): Boolean = appendContentToFile(content.orEmpty().toByteArray(), file)

    @JvmStatic
    fun appendContentToFile(data: ByteArray, file: File): Boolean = appendContentToFile(file.absolutePath, data, data.size)

    /** Appends the first [length] bytes of [data]; the file is created when missing. */
    @JvmStatic
    fun appendContentToFile(path: String, data: ByteArray, length: Int): Boolean = try {
        val file = File(path)
        file.parentFile?.let { mkdirs(it) }
        FileOutputStream(file, true).use { it.write(data, 0, length) }
        true
    } catch (e: IOException) {
        Debug.w(javaClass, e)
        false
    }

    /** Copies the stream into the file, replacing it, and closes the stream. */
    @JvmStatic
    fun copyToFile(input: InputStream, dst: File): Boolean = try {
        dst.parentFile?.let { mkdirs(it) }
        input.use { i -> FileOutputStream(dst).use { o -> i.copyTo(o, BUFFER_SIZE) } }
        true
    } catch (e: IOException) {
        Debug.w(javaClass, e)
        false
    }

    @JvmStatic
    fun copyInputStreamToFile(input: InputStream, dst: File): Boolean = copyToFile(input, dst)

    @JvmStatic
    fun copyFile(src: File, dst: File): Boolean = try {
        copyToFile(src.inputStream(), dst)
    } catch (e: IOException) {
        Debug.w(javaClass, e)
        false
    }

    @JvmStatic
    fun copyAssetsFile(context: Context, assetPath: String, dstPath: String): Boolean = try {
        copyToFile(context.assets.open(assetPath), File(dstPath))
    } catch (e: IOException) {
        Debug.w(javaClass, e)
        false
    }

    /** Copies an assets directory tree into [dstDir]. */
    @JvmStatic
    fun copyAssetsDirectory(context: Context, assetDir: String, dstDir: String): Boolean {
        val children = try { context.assets.list(assetDir) } catch (e: IOException) { null } ?: return false
        if (children.isEmpty()) {
            return copyAssetsFile(context, assetDir, dstDir)
        }
        mkdirs(dstDir)
        var ok = true
        for (child in children) {
            ok = copyAssetsDirectory(context, "$assetDir/$child", combinePath(dstDir, child)) && ok
        }
        return ok
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            Debug.w(javaClass, e)
        }
    }

    @JvmStatic
    fun closeQuietly(closeable: AutoCloseable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            Debug.w(javaClass, e)
        }
    }

    /** Asks the media scanner to index the files so MTP clients see them. */
    @JvmStatic
    @JvmOverloads
    fun updateMtpDb(paths: Array<String>, mimeTypes: Array<String>? = null) {
        MediaScannerConnection.scanFile(ResManager.appContext, paths, mimeTypes, MtpScanLogger)
    }

    @JvmStatic
    fun updateMtpDb(path: String) = updateMtpDb(arrayOf(path))

    @JvmStatic
    fun updateMtpDb(file: File) = updateMtpDb(arrayOf(file.absolutePath))

    /** Scans the file; onScanned gets the path and the media uri it was given (null on failure). */
    @JvmStatic
    @JvmOverloads
    fun updateMtpDb(file: File, mimeType: String?, onScanned: ((String, Uri?) -> Unit)? = null) {
        MediaScannerConnection.scanFile(ResManager.appContext, arrayOf(file.absolutePath), mimeType?.let { arrayOf(it) }) { path, uri ->
            MtpScanLogger(path, uri ?: Uri.EMPTY)
            onScanned?.invoke(path, uri)
        }
    }

    // ---- hashing

    @JvmStatic
    fun hexToString(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            builder.append(String.format("%02x", b.toInt() and 0xff))
        }
        return builder.toString()
    }

    /** MD5 of the string's UTF-8 bytes as hex; null for null. */
    @JvmStatic
    fun computeMD5(text: String?): String? {
        if (text == null) return null
        return hexToString(MessageDigest.getInstance("MD5").digest(text.toByteArray()))
    }

    /** MD5 of the whole content the opener gives; the stream is closed. */
    @JvmStatic
    fun computeFullMD5Checksum(opener: () -> InputStream): String = Md5Digester(opener())

    @JvmStatic
    fun computeFullMD5Checksum(file: File): String = computeFullMD5Checksum(FullChecksumStreamOpener(file))

    /** The file's MD5 as hex; "" when it is no readable file. */
    @JvmStatic
    fun computeFullMD5Safely(path: String?): String = if (path.isNullOrEmpty()) "" else computeFullMD5Safely(File(path))

    @JvmStatic
    fun computeFullMD5Safely(file: File?): String {
        if (file == null || !file.isFile) return ""
        return try {
            computeFullMD5Checksum(file)
        } catch (e: Exception) {
            Debug.w(javaClass, e)
            ""
        }
    }

    /** MD5 of each [blockSize] slice of the file, in order. */
    @JvmStatic
    fun computeSliceMD5(path: String, blockSize: Long): List<String> {
        val result = ArrayList<String>()
        val length = File(path).length()
        var offset = 0L
        while (offset < length) {
            result.add(hexToString(MessageDigest.getInstance("MD5").digest(getBlock(path, offset, blockSize))))
            offset += blockSize
        }
        return result
    }
}
