/*
 * Reads and writes a ResourceProtoList protobuf file at the path given by
 * ResourcePBDocumentUtils.resourcePbFilePath(args). Both load and save first check isInvalid. Load
 * also needs the file to exist. On any such failure, or when reading or writing throws, they log
 * through Debug and return the same instance, so calls can be chained. Data holds the parsed or
 * supplied list and can be replaced only through setData. Call setData before save, because save
 * does nothing while data is null.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.replicator.note.proto.ResourceDocProto.ResourceProtoList
import com.vallezo.android.sdk.replicator.note.proto.data.ResourceDocumentArgs
import java.io.FileInputStream
import java.io.FileOutputStream

class ResourcePBDocument(val args: ResourceDocumentArgs) {

    var data: ResourceProtoList? = null
        private set

    /**
     * Returns true after logging the reason when documentId is empty, revisionId is null or empty,
     * or createAt is zero or negative. Only the first failing check is logged.
     */
    fun isInvalid(): Boolean {
        if (args.documentId.isEmpty()) {
            Debug.e(ResourcePBDocument::class.java, "empty documentId")
            return true
        }

        if (args.revisionId.isNullOrEmpty()) {
            Debug.e(ResourcePBDocument::class.java, "empty revisionId")
            return true
        }

        if (args.createAt <= 0) {
            Debug.e(ResourcePBDocument::class.java, "empty createAt")
            return true
        }
        return false
    }

    fun getFilePath(): String {
        return ResourcePBDocumentUtils.resourcePbFilePath(args)
    }


    /**
     * Data stays as it was (null on a fresh instance) when the args are invalid, the file is
     * missing or parsing throws. Callers must check data after load rather than rely on the return
     * value.
     */
    fun load(): ResourcePBDocument {
        if (isInvalid()) {
            return this
        }
        val filePath = getFilePath()
        if (!FileUtils.fileExist(filePath)) {
            Debug.e(ResourcePBDocument::class.java, "data file not exist: $filePath")
            return this
        }

        try {
            FileInputStream(filePath).use {
                data = ResourceProtoList.parseFrom(it)
            }
        } catch (e: Exception) {
            Debug.e(e)
        }
        return this
    }

    fun setData(protoList: ResourceProtoList?): ResourcePBDocument {
        this.data = protoList
        return this
    }

    fun saveExportRecord() {
    }

    fun save(): ResourcePBDocument {
        if (data == null) {
            Debug.e(ResourcePBDocument::class.java, "empty data")
            return this
        }
        if (isInvalid()) return this

        val filePath = getFilePath()
        // The old file is deleted and recreated before the stream opens, so each save starts from
        // an empty file at that path.
        FileUtils.deleteFile(filePath)
        FileUtils.ensureFileExists(filePath)
        try {
            FileOutputStream(filePath).use { fout ->
                data!!.writeTo(fout)
                Debug.d(ResourcePBDocument::class.java, "save data file:${filePath}")
            }
        } catch (e: Exception) {
            Debug.e(e)
        }
        // The exception from the write is caught above, so this step still runs after a failed
        // write.
        if (args.isSaveExportRecord) {
            saveExportRecord()
        }

        return this
    }
}
