/*
 * Helpers for local storage paths: they shorten over-long file names to a byte limit, list
 * subdirectories, compare a directory with the readable primary external storage directory, and
 * pick a free file name by adding "(n)" suffixes. getLegalFileName uses the private byte
 * truncation helper, and ensureCreateNewFile uses getOriginName and copyTitle from the string
 * helpers. loadSubDirList picks between listDirectoryFiles and loadStorageFileList, whose filter
 * is acceptStorageEntry; nothing is cached, so each call reads the file system afresh.
 */
package com.vallezo.android.sdk.transfer.common.extension

import android.annotation.TargetApi
import android.os.Environment
import android.text.TextUtils
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.extension.safelyEqualsIgnoreCase
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.io.FilenameFilter
import java.nio.file.DirectoryStream
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.util.Collections

const val MAX_FILE_NAME_BYTE_COUNT = 240
const val MAX_BATCH_PACKAGING_FILE_NAME_BYTE_COUNT = 210

fun isRemovableSDDirectory(dir: String?): Boolean {
    dir?.let {
        return File(dir).isRemovableSDDirectory()
    }
    return false
}

fun File.isRemovableSDDirectory(): Boolean {
    // Matching uses File path equality, so a relative or differently spelled path to the same
    // directory does not match.
    return getValidRemovableSDCardDirectories().firstOrNull { this == it } != null
}

// XXX truncated string may contain invalid UTF-8 bytes
private fun ByteArray.truncateUtf8Bytes(byteCount: Int): String {
    // Counts bytes with the high bit set among the first byteCount bytes and drops count % 3 bytes
    // from the end, e.g. four such bytes (one three-byte character plus a lone lead byte) drop one
    // byte; byteCount must not exceed the array size.
    var negativeCount = 0
    for (i in 0 until byteCount) {
        if (this[i] < 0) { // negative bytes in UTF-8
            negativeCount++
        }
    }
    // the following line to avoid invalid unicode characters
    val countRemainder = negativeCount % 3
    return String(this, 0, byteCount - countRemainder)
}

fun getLegalFileName(fileName: String?, maxNameBytes: Int = MAX_FILE_NAME_BYTE_COUNT): String? {
    if (TextUtils.isEmpty(fileName)) {
        return fileName
    }
    val nameByte = fileName!!.toByteArray()
    // A name of exactly maxNameBytes bytes is still shortened; only shorter names come back
    // unchanged.
    if (nameByte.size < maxNameBytes) {
        return fileName
    }
    val ext = FilenameUtils.getExtension(fileName) ?: ""
    val extSize = ext.toByteArray().size
    // two for ', 4 for unicode characters, others for extension
    val maxBodyNameLength = maxNameBytes - extSize - 2 - 4 - 4
    var newName = nameByte.truncateUtf8Bytes(maxBodyNameLength)
    return FileUtils.combine(newName, ext)
}

/**
 * The list holds at most the primary external storage directory, and only when it is a readable
 * directory.
 */
fun getValidRemovableSDCardDirectories(): List<File> {
    val dirList = mutableListOf<File>()
    val externalSDCardDirectory: File = Environment.getExternalStorageDirectory()
    if (externalSDCardDirectory.canRead() && externalSDCardDirectory.isDirectory) {
        dirList.add(externalSDCardDirectory)
    }
    return dirList
}

@TargetApi(26)
fun listDirectoryFiles(dir: String, skipHiddenFile: Boolean = true): List<File> {
    val dirList = mutableListOf<File>()
    if (!FileUtils.fileCanRead(dir)) {
        return dirList
    }
    var directoryStream: DirectoryStream<Path>? = null
    try {
        directoryStream = Files.newDirectoryStream(FileSystems.getDefault().getPath(dir))
        directoryStream.use { stream ->
            stream.forEach { path ->
                if (skipHiddenFile && Files.isHidden(path)) {
                    return@forEach
                }
                if (Files.isDirectory(path)) {
                    dirList.add(File(path.toAbsolutePath().toString()))
                }
            }
        }
    } finally {
        FileUtils.closeQuietly(directoryStream)
    }
    return dirList
}

/**
 * Depth-first: each non-hidden directory's absolute path is added before its children, so parents
 * come before descendants in dirList; a null listFiles result adds nothing.
 */
fun File.collectDirs(recursive: Boolean, dirList: MutableCollection<String>) {
    listFiles()?.takeIf {
        it.isNotEmpty()
    }?.forEach {
        if (it.isHidden || it.isFile) {
            return@forEach
        }
        dirList.add(it.absolutePath)
        if (recursive) {
            it.collectDirs(true, dirList)
        }
    }
}

fun loadSubDirList(dir: String, skipHiddenFile: Boolean = true): List<File> {
    val dirList = mutableListOf<File>()
    if (isApiLevelAbove(26)) {
        return listDirectoryFiles(dir, skipHiddenFile)
    } else {
        File(dir).loadStorageFileList(skipHiddenFile, Collections.emptyList()).forEach {
            if (it.isDirectory) {
                dirList.add(it)
            }
        }
    }
    return dirList
}

fun File.loadStorageFileList(skipHiddenFile: Boolean, filterDirList: List<String>): List<File> {
    // Files and directories alike are returned; a null listing becomes an empty list.
    listFiles(FilenameFilter { file, filename -> acceptStorageEntry(filterDirList, skipHiddenFile, file, filename) })?.let {
        if (it.isNotEmpty()) {
            return listOf(*it)
        }
    }
    return emptyList<File>()
}

private fun acceptStorageEntry(filterDirList: List<String>, ignoreHiddenDir:Boolean, dir: File, filename: String): Boolean {
    val targetFile = File(dir, filename)
    // Only a directory whose name matches an excluded name, ignoring case, is rejected; a plain
    // file with that name passes.
    if (filterDirList.safelyStringEqualsIgnoreCase(filename)) {
        if (targetFile.isDirectory) {
            return false;
        }
    }
    if (ignoreHiddenDir) {
        return !targetFile.isHidden;
    }
    return true;
}

/**
 * The one-argument renameTo below resolves to the java.io.File member, not to this extension; with
 * deleteTarget the existing target is removed first, so it is gone even when the rename fails.
 */
fun File.renameTo(targetFile: File, deleteTarget: Boolean = true): Boolean {
    if (deleteTarget) {
        FileUtils.deleteFile(targetFile)
    }
    if (renameTo(targetFile)) {
        return true
    }
    Debug.w(javaClass, "rename fail:" + targetFile.absolutePath)
    return false
}

fun File.getFileName(includeExtension: Boolean): String {
    return if (includeExtension) name else FileUtils.getFileBaseName(name)
}

fun Collection<String>.safelyStringEqualsIgnoreCase(exceptString: String): Boolean {
    return any {
        it.safelyEqualsIgnoreCase(exceptString)
    }
}

/**
 * E.g. if "report(2).pdf" exists, the "(2)" is stripped and report(1).pdf, report(2).pdf and so on
 * are tried in turn until one does not exist; the loop has no upper bound.
 */
fun ensureCreateNewFile(parent: String, name: String, extension: String? = null): File {
    var targetFile = File(parent, FileUtils.combine(name, extension))
    if (!FileUtils.fileExist(targetFile)) {
        return targetFile;
    }
    val originName = name.getOriginName()
    var index: Int = 1
    while (true) {
        targetFile = File(parent, FileUtils.combine(copyTitle(originName, index++), extension))
        if (!targetFile.exists()) {
            break
        }
    }
    return targetFile
}
