/*
 * Reads and writes a LinkProtoList as a protobuf file for one document revision, at the path given
 * by LinkDocuments.linkPbFilePath. Callers either set data and then call save, or call load to
 * fill data; both return the same instance so calls can be chained. Load and save refuse to run
 * while documentId or revisionId is empty. Errors are logged and never thrown, so after a failed
 * load, data keeps whatever value it had before.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.replicator.note.proto.LinkDataProto.LinkProtoList
import com.vallezo.android.sdk.replicator.note.proto.data.LinkDocumentArgs

import java.io.FileInputStream
import java.io.FileOutputStream

class LinkPBDocument(val args: LinkDocumentArgs) {
    var data: LinkProtoList? = null

    /**
     * Java callers see this method as setDataChained, kept apart from the plain setter that the
     * data property generates.
     */
    @JvmName("setDataChained")
    fun setData(protoList: LinkProtoList?): LinkPBDocument {
        data = protoList
        return this
    }

    /**
     * Returns true when the args cannot be used. documentId is checked first, so when both ids are
     * empty only the documentId problem is logged.
     */
    fun checkArgsNotComplete() : Boolean {
        if (args.documentId.isEmpty()) {
            Debug.e(LinkPBDocument::class.java, "empty documentId")
            return true
        }
        if (args.revisionId.isEmpty()) {
            Debug.e(LinkPBDocument::class.java, "empty revisionId")
            return true
        }
        return false
    }

    fun dataFilePath(): String {
        return LinkDocuments.linkPbFilePath(args)
    }

    fun load(): LinkPBDocument {
        if (checkArgsNotComplete()) {
            return this
        }
        val filePath = dataFilePath()
        // A missing file is not treated as an error: data is left as it was, possibly null.
        if (!FileUtils.fileExist(filePath)) {
            Debug.e(LinkPBDocument::class.java, "data file not exist: $filePath")
            return this
        }
        try {
            val fIn = FileInputStream(filePath)
            fIn.use {
                data = LinkProtoList.parseFrom(fIn)
            }
        } catch (e: Exception) {
            Debug.e(e)
        }
        return this
    }

    fun save(): LinkPBDocument {
        if (data == null) {
            Debug.e(LinkPBDocument::class.java, "empty data")
            return this
        }
        if (checkArgsNotComplete()) {
            return this
        }
        // create file, ensure data file exists.
        val filePath = dataFilePath()
        // Any earlier file is removed and an empty one ensured before writing, so the written
        // bytes replace the old content rather than adding to it.
        FileUtils.deleteFile(filePath)
        FileUtils.ensureFileExists(filePath)

        try {
            val fOut = FileOutputStream(filePath)
            fOut.use{
                // The non-null assertion holds because a null data returned early at the top of
                // save.
                data!!.writeTo(fOut)
                Debug.d(LinkPBDocument::class.java, "save data file:$filePath")
            }
        } catch (e: Exception) {
            Debug.e(e)
        }
        return this
    }
}
