/*
 * Stores a NoteInfoList like NoteInfoPBDocument does, but keeps one file per revision named by
 * revisionId, placed directly in pbDirPath with no per-document folder. Because the path never
 * uses documentId, only revisionId is required.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.replicator.note.proto.NoteInfoProto.NoteInfoList
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import org.apache.commons.lang3.StringUtils

class NoteTreePBDocument : BasePBDocument<NoteInfoList>() {
    companion object {
        const val NOTE_TREE_FILE_NAME = "note_tree"
    }
    override fun parseFrom(inputStream: FileInputStream?): NoteInfoList {
        return NoteInfoList.parseFrom(inputStream)
    }

    override fun writeTo(data: NoteInfoList, fOut: FileOutputStream?) {
        data.writeTo(fOut)
    }

    /**
     * StringUtils.isEmpty treats both null and "" as empty. documentId is not checked because the
     * file path does not use it.
     */
    override fun checkArgsNotComplete(args: PBDocumentArgs): Boolean {
        if (StringUtils.isEmpty(args.revisionId)) {
            Debug.e(NoteTreePBDocument::class.java, "empty revisionId")
            return true
        }
        return false
    }

    override fun getDataFilePath(args: PBDocumentArgs): String {
        // The uniqueId argument is ignored, so passing null is fine. For example, revisionId "r7"
        // gives pbDirPath + separator + "r7".
        return getPBFileDirPath(null) + args.revisionId
    }

    override fun getPBFileDirPath(uniqueId: String?): String {
        return pbDirPath + File.separator
    }
}
