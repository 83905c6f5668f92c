/*
 * Manages the files that belong to an audio shape: encrypted transcript files stored in the
 * document's resource data directory, plus recording output and export paths. Transcript files are
 * named "shape-<shapeId>-<millis>.rec". getAudioTextPath produces a fresh name on each call,
 * listAudioTextInDir collects a shape's files and orders them by that trailing number, and the
 * latest-path and cleanup methods depend on that oldest-first order. Transcript content is
 * encrypted and decrypted with a key built from the document id followed by the shape id, so both
 * ids must stay the same for existing files to remain readable.
 */
package com.vallezo.android.sdk.note.common.utils

import android.content.Context
import android.os.Environment

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.data.utils.AESEncryptUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions

import java.io.File
import java.util.LinkedList

import onyx.org.apache.commons.io.FilenameUtils

import org.apache.commons.lang3.StringUtils

object NoteMediaUtils {
    const val MP3_SUFFIX = ".mp3"
    @JvmField
    val MUSIC_DIR: String = ResManager.appContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC)!!.absolutePath
    const val SHAPE_PREFIX = "shape-"
    const val AUDIO_TEXT_SUFFIX = ".rec"

    /**
     * A null shape gives false, and a shape with no transcript gives an empty path, which is
     * passed to fileExist.
     */
    fun audioTextExist(shape: Shape?): Boolean {
        shape?.let {
            val latestAudioTextPath = getLatestAudioTextPath(it)
            return FileUtils.fileExist(latestAudioTextPath)
        }
        return false
    }

    fun audioFileExit(shape: Shape) : Boolean {
        // A shape that has no resource gives false without touching the file system.
        val resource = ShapeOptions.getResource(shape) ?: return false
       return FileUtils.fileExist(resource.path)
    }

    fun getLatestAudioTextPath(audioShape: Shape): String {
        // The last entry is the newest because the list is sorted ascending by timestamp, and ""
        // is returned when there are none.
        return listAudioTextFiles(audioShape).lastOrNull()?.absolutePath ?: ""
    }

    fun getBackupAudioTextPath(backupDir: String, shapeId: String): String? {
        // Uses the same ordering, but searches the given backup directory and returns "" rather
        // than null when nothing matches.
        return listAudioTextInDir(backupDir, shapeId).lastOrNull()?.absolutePath ?: ""
    }

    fun getAudioTextPath(audioShape: Shape): String? {
        return getAudioTextPath(audioShape.documentUniqueId, audioShape.shapeUniqueId)
    }

    /**
     * Throws on a null documentId. The millisecond suffix gives each call a new name: shape id
     * "ab" at time 1000 gives "shape-ab-1000.rec".
     */
    fun getAudioTextPath(documentId: String?, shapeId: String): String? {
        return Paths.append(
                ResourcePaths.appResourceDataDir(documentId!!),
                buildShapeFileName(shapeId) + "-" + System.currentTimeMillis() + AUDIO_TEXT_SUFFIX
        ).toAbsolutePath().toString()
    }

    fun decryptAudioText(audioShape: Shape, audioTextPath: String?): String? {
        // Empty content returns "" without attempting to decrypt.
        val string: String = FileUtils.readContentOfFile(audioTextPath)
        if (string.isEmpty()) {
            return ""
        }
        val key = audioShape.documentUniqueId + audioShape.shapeUniqueId
        return AESEncryptUtils.decrypt(AESEncryptUtils.ensureAesSecretKeyLen(key), string)
    }

    fun encryptAudioText(audioShape: Shape, audioTextPath: String, audioText: String) {
        val key = audioShape.documentUniqueId + audioShape.shapeUniqueId
        val data: String = AESEncryptUtils.encrypt(AESEncryptUtils.ensureAesSecretKeyLen(key), audioText).toString()
        // Appends rather than overwrites, so a second call on the same path adds a second
        // ciphertext after the first.
        FileUtils.appendContentToFile(data, File(audioTextPath))
    }

    fun newShortId(): String {
        return UUIDUtils.shortUUID()
    }

    /**
     * Deletes every transcript file for the shape in its document's data directory.
     */
    fun deleteAudioTextFiles(context: Context?, audioShape: Shape) {
        val list: MutableList<File> = listAudioTextFiles(audioShape)
        for (file in list) {
            FileUtils.deleteFile(file)
        }
    }
    fun deleteOldAudioTextFiles(audioShape: Shape) {
        val list: MutableList<File> = listAudioTextFiles(audioShape)
        // Keeps only the newest file, and with zero or one file the range is empty, so nothing is
        // deleted.
        for (i in 0 until list.size - 1) {
            FileUtils.deleteFile(list[i])
        }
    }

    fun listAudioTextFiles(audioShape: Shape): MutableList<File> {
        return listAudioTextInDir(
                ResourcePaths.appResourceDataDir(audioShape.documentUniqueId).toAbsolutePath().toString(),
                audioShape.shapeUniqueId
        )
    }

    fun listAudioTextInDir(fileDir: String, shapeId: String): MutableList<File> {
        val prefixName: String = buildShapeFileName(shapeId)
        val files: LinkedList<File> = FileUtils.listAllFiles(fileDir) { file, s ->
            s!!.startsWith(prefixName)
        }
        // oldest first, ordered by the timestamp at the end of the file name
        files.sortWith(Comparator<File> { lhs, rhs ->
            parseRecordTimestamp(lhs).compareTo(parseRecordTimestamp(rhs))
        })
        return files
    }

    fun buildShapeFileName(shapeId: String): String {
        return SHAPE_PREFIX + shapeId
    }

    /**
     * The base name drops the extension, and the text after the last dash is parsed, so dashes
     * inside a shape id do not matter: "shape-a-b-1000.rec" gives 1000.
     */
    fun parseRecordTimestamp(file: File): Long {
        val name = FilenameUtils.getBaseName(file.absolutePath)
        val pos = name.lastIndexOf("-")
        val ts = name.substring(pos + 1)
        return MathUtils.parseLong(ts)
    }


    fun getRecordSuffixName(): String {
        return MP3_SUFFIX
    }

    fun getRecordOutputPath(documentId: String): String {
        // A short UUID becomes the file name, for example "<uuid>.mp3", in the document's data
        // directory.
        val uniqueId: String = getRecordOutputFileName(newShortId())
        return Paths.append(ResourcePaths.appResourceDataDir(documentId), uniqueId)
                .toAbsolutePath().toString()
    }

    fun getRecordOutputFileName(audioTitle: String): String{
        return audioTitle + MP3_SUFFIX
    }

    fun getRecordIdFromPath(path: String): String{
        // Reverses getRecordOutputFileName by removing the directory and the extension from the
        // path.
        return File(path).nameWithoutExtension
    }

    fun getRecordExportFileName(audioTitle: String): String {
        return FileUtils.getValidFileName(audioTitle, MP3_SUFFIX)
    }

    fun getRecordExportTargetPath(noteAbsolutePath: String): String {
        val separator = File.separator
        // A separator is added only if missing: "notes/a" and "/notes/a" both give MUSIC_DIR +
        // "/notes/a".
        return MUSIC_DIR + StringUtils.prependIfMissing(noteAbsolutePath, separator, separator)
    }

    fun getRecordExportPath(noteAbsolutePath: String, audioTitle: String): String {
        // Joins the export directory with a file name built from audioTitle and the .mp3 suffix.
        return getRecordExportTargetPath(noteAbsolutePath) + File.separator +
                getRecordExportFileName(audioTitle)
    }
}
