/*
 * Plugs NoteInfoList into BasePBDocument, supplying the proto parse and write calls and a file
 * named note_info inside a per-document folder. For documentId "d1" on a system using "/", the
 * data path is docDirFilePath(pbDirPath, "d1") + "/note/pb/note_info".
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.replicator.note.proto.NoteInfoProto.NoteInfoList
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class NoteInfoPBDocument : BasePBDocument<NoteInfoList>() {
    companion object {
        const val NOTE_INFO_FILE_NAME = "note_info"
    }
    override fun parseFrom(inputStream: FileInputStream?): NoteInfoList {
        return NoteInfoList.parseFrom(inputStream)
    }

    override fun writeTo(data: NoteInfoList, fOut: FileOutputStream?) {
        data.writeTo(fOut)
    }

    override fun getDataFilePath(args: PBDocumentArgs): String {
        return getPBFileDirPath(args.documentId) + NOTE_INFO_FILE_NAME
    }

    override fun getPBFileDirPath(uniqueId: String?): String {
        // The non-null assertion throws if uniqueId is null; getDataFilePath passes
        // args.documentId here.
        return SyncConstant.docDirFilePath(pbDirPath, uniqueId!!) + File.separator + "note" + File.separator + "pb" + File.separator
    }
}
