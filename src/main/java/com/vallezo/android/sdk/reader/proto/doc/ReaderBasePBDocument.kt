/*
 * Loads and saves one protobuf message per document as a file named from the document id and a
 * subclass-chosen suffix. Subclasses supply getPBFileName and parseFrom; load reads the file into
 * data, while setData followed by save writes data back, each returning the same object for
 * chaining. Failures never throw out of load or save: they are logged and leave data null or the
 * file unwritten. The data field is the only mutable state, and load overwrites it even when
 * reading fails.
 */
package com.vallezo.android.sdk.reader.proto.doc

import com.google.protobuf.MessageLite
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.CommonPaths
import com.vallezo.android.sdk.reader.proto.data.ReaderPBArgs

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

abstract class ReaderBasePBDocument<T : MessageLite> {
    val args: ReaderPBArgs
    var data: T? = null
        private set
    /**
     * Resolved once, when each instance is constructed.
     */
    private val pbDirPath = CommonPaths.appPBDir().toAbsolutePath().toString()

    constructor(documentId: String) {
        this.args = ReaderPBArgs(documentId)
    }

    constructor(args: ReaderPBArgs) {
        this.args = args
    }

    /**
     * For documentId "abc" and suffix "bookmark.pb" this gives "<pbDir>/abc_bookmark.pb".
     */
    fun getDataFilePath(args: ReaderPBArgs): String {
        return pbDirPath + File.separator + args.documentId + "_" + getPBFileName()
    }

    fun getDataFilePath(): String {
        return getDataFilePath(this.args)
    }

    /**
     * Returns true when the args cannot be used, so callers stop early.
     */
    open fun checkArgsNotComplete(args: ReaderPBArgs): Boolean {
        if (args.documentId.isEmpty()) {
            Debug.e(javaClass, "empty documentId")
            return true
        }
        return false
    }

    fun deletePBFile() {
        FileUtils.deleteFile(getDataFilePath())
    }

    abstract fun getPBFileName(): String

    /**
     * Replaces data even with null, so a failed read clears any previously held data.
     */
    fun load(): ReaderBasePBDocument<T> {
        // load stores the result, so a null from loadData overwrites any earlier data.
        this.data = loadData(args)
        return this
    }

    fun loadData(args: ReaderPBArgs): T? {
        if (checkArgsNotComplete(args)) {
            return null
        }
        if (!FileUtils.fileExist(getDataFilePath(args))) {
            Debug.e(javaClass, "data file not exist: " + getDataFilePath(args))
            return null
        }
        try {
            // use closes the stream on both return and exception; parse errors fall into the catch
            // and give null.
            FileInputStream(getDataFilePath(args)).use { fin -> return parseFrom(fin) }
        } catch (e: Exception) {
            Debug.e(e)
        }
        return null
    }

    @Throws(IOException::class)
    abstract fun parseFrom(fin: FileInputStream?): T

    fun save(): ReaderBasePBDocument<T> {
        return saveData(this.args)
    }

    /**
     * Writes this object's data to the path for the given args, which may differ from this.args.
     */
    fun saveData(args: ReaderPBArgs): ReaderBasePBDocument<T> {
        if (data == null) {
            Debug.e(javaClass, "empty data")
            return this
        }
        if (checkArgsNotComplete(args)) {
            return this
        }
        // The old file is removed first, so if writing then fails its previous contents are
        // already gone.
        FileUtils.deleteFile(getDataFilePath(args))
        FileUtils.ensureFileExists(getDataFilePath(args))
        try {
            FileOutputStream(getDataFilePath(args)).use { fout ->
                writeTo(data!!, fout)
                Debug.d(javaClass, "save data file:" + getDataFilePath(args))
            }
        } catch (e: Exception) {
            Debug.e(e)
        }
        return this
    }

    fun setData(data: T): ReaderBasePBDocument<T> {
        this.data = data
        return this
    }

    @Throws(IOException::class)
    fun writeTo(data: T, fout: FileOutputStream?) {
        data.writeTo(fout)
    }

    companion object {
        /**
         * Deletes the directory shared by every document's files, not just one document's.
         */
        fun clearPBDir() {
            val dir = CommonPaths.appPBDir().toFile()
            FileUtils.deleteFile(dir, true)
        }
    }
}
