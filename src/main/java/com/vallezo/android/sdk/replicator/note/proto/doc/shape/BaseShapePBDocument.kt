/*
 * Reads and writes one page's shape data as a zipped binary file under the document's "shape"
 * folder, with subclasses supplying the actual serialization through writeTo and parseFrom. load
 * unzips the archive next to itself, parses the extracted file into data and then deletes that
 * file, so only the zip stays on disk. save does the reverse: it writes data to a plain file, zips
 * it, removes the plain file and can also store a revision record through args.provider. Both
 * paths check the args first, and neither throws: every failure is logged and the same instance is
 * returned.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc.shape

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.data.utils.ZipUtils
import com.vallezo.android.sdk.replicator.note.db.model.PBDocRecordModel
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import org.apache.commons.lang3.StringUtils

abstract class BaseShapePBDocument<T>(val args: ShapeDocumentArgs) {

    @JvmField
    var data: T? = null

    /**
     * Returns true, meaning unusable, as soon as documentId, pageId or revisionId is empty or
     * createAt is not positive; for example createAt 0 makes load and save return without touching
     * any file.
     */
    open fun checkArgsNotComplete(): Boolean {
        if (StringUtils.isEmpty(args.documentId)) {
            Debug.e(javaClass, "empty documentId")
            return true
        }

        if (StringUtils.isEmpty(args.pageId)) {
            Debug.e(javaClass, "empty pageId")
            return true
        }

        if (StringUtils.isEmpty(args.revisionId)) {
            Debug.e(javaClass, "empty revisionId")
            return true
        }

        if (args.createAt <= 0) {
            Debug.e(javaClass, "empty createAt")
            return true
        }
        return false
    }

    fun dataFilePath(): String {
        // shapeFileDirPath creates the folder as a side effect, so even asking for this path can
        // create directories.
        val dirPath = shapeFileDirPath(args.pbDirPath, args.documentId)
        return Paths.append(Paths.toPath(dirPath), ShapeDocumentUtils.getPageShapeFileName(args)).toAbsolutePath().toString()
    }

    fun dataZipFilePath(): String {
        return dataFilePath() + ".zip"
    }

    @Throws(IOException::class)
    abstract fun writeTo(fout: FileOutputStream?)

    @Throws(IOException::class)
    abstract fun parseFrom(fin: FileInputStream?): T

    open fun getData(): T? {
        return data
    }

    /**
     * Always returns this; when a check fails or parsing throws, data keeps whatever value it had
     * before the call.
     */
    open fun load(): BaseShapePBDocument<T> {
        if (checkArgsNotComplete()) {
            return this
        }
        val zipPath = dataZipFilePath()
        if (!FileUtils.fileExist(zipPath)) {
            Debug.e(javaClass, "data zip file not exist: $zipPath")
            return this
        }
        // Stops when the zip is empty while an extracted data file of nonzero size is already
        // present, rather than decompressing over it.
        if (FileUtils.isEmpty(zipPath) && !FileUtils.isEmpty(dataFilePath())) {
            Debug.e(javaClass, "data zip file is empty and data file is exist")
            return this
        }
        // Extraction is expected to recreate the file at dataFilePath, which the next check
        // confirms.
        ZipUtils.decompress(zipPath, shapeFileDirPath(args.pbDirPath, args.documentId))
        val dataFilePath = dataFilePath()
        if (!FileUtils.fileExist(dataFilePath)) {
            Debug.e(javaClass, "data file not exist: $dataFilePath")
            return this
        }
        try {
            FileInputStream(dataFilePath).use { fileInputStream -> data = parseFrom(fileInputStream) }
        } catch (e: Exception) {
            Debug.e(e)
        } finally {
            // Runs even when parseFrom throws, so the extracted copy never outlives this call.
            FileUtils.deleteFile(dataFilePath)
        }
        return this
    }

    /**
     * Without data set beforehand (for example through setData), save only logs and writes
     * nothing.
     */
    open fun save(): BaseShapePBDocument<T> {
        if (data == null) {
            Debug.e(javaClass, "empty data")
            return this
        }
        if (checkArgsNotComplete()) {
            return this
        }
        val dataFilePath = dataFilePath()
        val dataZipFilePath = dataZipFilePath()
        // Removing and recreating the file means writeTo always starts on an empty file.
        FileUtils.deleteFile(dataFilePath)
        FileUtils.ensureFileExists(dataFilePath)
        try {
            FileOutputStream(dataFilePath).use { fileOutputStream ->
                writeTo(fileOutputStream)
                // The zip is built from the plain file and the plain file is then removed; if any
                // of these steps throws, the plain file may be left behind.
                ZipUtils.zipFiles(arrayOf(File(dataFilePath)), dataZipFilePath, null)
                FileUtils.deleteFile(dataFilePath)
                Debug.d(javaClass, "save data zip file success:$dataZipFilePath")
            }
        } catch (e: Exception) {
            Debug.e(javaClass, "save data zip file fail:$dataZipFilePath", e)
        }
        // Sits outside the try, so the record is stored even when writing or zipping failed.
        if (args.isSaveExportRecord) {
            saveExportRecord()
        }
        return this
    }

    open fun saveExportRecord() {
        val provider = args.provider
        if (provider == null) {
            Debug.e(javaClass, "provider expected not null")
            return
        }
        val recordModel = PBDocRecordModel()
        recordModel.uniqueId = args.revisionId
        recordModel.documentId = args.documentId
        recordModel.pageId = args.pageId
        // This path writes status 2; NotePagePBShapeChecker writes status 1 for revisions it has
        // not yet seen synced.
        recordModel.status = 2
        recordModel.timeStamp = args.createAt
        provider.saveRecordModel(recordModel)
    }


    open fun setData(data: T?): BaseShapePBDocument<T> {
        this.data = data
        return this
    }

    open fun shapeFileDirPath(pbDirPath: String, documentId: String): String {
        // The returned path ends with a separator, and the folder is created on every call.
        val path = SyncConstant.docDirFilePath(pbDirPath, documentId) + File.separator + "shape" + File.separator
        FileUtils.mkdirs(path)
        return path
    }
}
