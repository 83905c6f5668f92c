/*
 * Base class for documents that store one protobuf message of type T in a file. Subclasses supply
 * the path layout, parsing and writing. This class checks the arguments, checks that the file
 * exists, and on save deletes and re-creates the file; it logs exceptions and does not rethrow
 * them. Setters return this for chaining. setArgs must come before getArgs, load, save or
 * getDataFilePath(), because args is lateinit. load puts its result into data, and save writes
 * whatever data holds.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import org.apache.commons.lang3.StringUtils

abstract class BasePBDocument<T> {
    var data: T? = null
    /**
     * Reading this before setArgs throws UninitializedPropertyAccessException.
     */
    private lateinit var args: PBDocumentArgs
    /**
     * Default root directory; subclasses may replace it from their init blocks.
     */
    var pbDirPath: String = SyncConstant.appDocDir()

    /**
     * Returns true, meaning incomplete, if documentId or then revisionId is null or empty
     * (StringUtils.isEmpty treats null as empty); only the first missing id is logged.
     */
    open fun checkArgsNotComplete(args: PBDocumentArgs): Boolean {
        if (StringUtils.isEmpty(args.documentId)) {
            Debug.e(javaClass, "empty documentId")
            return true
        }
        if (StringUtils.isEmpty(args.revisionId)) {
            Debug.e(javaClass, "empty revisionId")
            return true
        }
        return false
    }

    open fun getArgs(): PBDocumentArgs {
        return args
    }

    /**
     * Passing null throws NullPointerException at the non-null assertion.
     */
    open fun setArgs(args: PBDocumentArgs?): BasePBDocument<T> {
        this.args = args!!
        return this
    }

    /**
     * The JvmName avoids a clash with the setter that the var data property already generates; the
     * same applies to setPbDirPath.
     */
    @JvmName("setDataChained")
    fun setData(data: T): BasePBDocument<T> {
        this.data = data
        return this
    }

    @JvmName("setPbDirPathChained")
    fun setPbDirPath(pbDirPath: String): BasePBDocument<T> {
        this.pbDirPath = pbDirPath
        return this
    }

    abstract fun getPBFileDirPath(uniqueId: String?): String?

    abstract fun getDataFilePath(args: PBDocumentArgs): String?

    fun getDataFilePath(): String? {
        return getDataFilePath(args)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    fun loadData(args: PBDocumentArgs): T? {
        if (checkArgsNotComplete(args)) {
            return null
        }
        val dataFilePath = getDataFilePath(args)
        if (!FileUtils.fileExist(dataFilePath)) {
            Debug.e(javaClass, "data file not exist: $dataFilePath")
            return null
        }
        try {
            FileInputStream(dataFilePath).use { return parseFrom(it) }
        } catch (tr: Exception) {
            Debug.e(tr)
            return null
        }
    }

    @Throws(IOException::class)
    abstract fun parseFrom(fin: FileInputStream?): T

    fun load(): BasePBDocument<T> {
        // Assigns even a null result, so a failed load clears data that was set before.
        data = loadData(args)
        return this
    }

    fun save(): BasePBDocument<T> {
        return saveData(args)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    fun saveData(args: PBDocumentArgs): BasePBDocument<T> {
        // The local copy allows a smart cast to non-null. An empty data value is checked before
        // the args, so it is the error that gets logged first.
        val saveData = data
        if (saveData == null) {
            Debug.e(javaClass, "empty data")
            return this
        }
        if (checkArgsNotComplete(args)) {
            return this
        }
        val dataFilePath = getDataFilePath(args)
        // The old file is removed and re-created before the stream opens, so the new message never
        // follows older bytes.
        FileUtils.deleteFile(dataFilePath)
        FileUtils.ensureFileExists(dataFilePath)
        try {
            FileOutputStream(dataFilePath).use {
                writeTo(saveData, it)
                Debug.d(javaClass, "save data file:$dataFilePath")
            }
        } catch (tr: Exception) {
            // Write errors are only logged; the method goes on, including the export-record step.
            Debug.e(tr)
        }
        if (args.isSaveExportRecord) {
            markExportRecord()
        }
        return this
    }

    @Throws(IOException::class)
    abstract fun writeTo(data: T, fout: FileOutputStream?)

    fun markExportRecord() {
        // no-op
    }
}
