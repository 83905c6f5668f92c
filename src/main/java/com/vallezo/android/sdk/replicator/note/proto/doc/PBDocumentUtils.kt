package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import java.io.File

object PBDocumentUtils {
    /**
     * One args per pb file in the folder: the file name is the revision id, its time of writing
     * the createAt. Oldest first, so a later revision is applied after an earlier one.
     */
    fun loadDocPBArgsList(dirPath: String?): List<PBDocumentArgs> {
        dirPath ?: return emptyList()
        val files = File(dirPath).listFiles { file -> file.isFile } ?: return emptyList()
        return files.sortedWith(compareBy<File>({ it.lastModified() }, { it.name }))
            .map { PBDocumentArgs().setRevisionId(it.name).setCreateAt(it.lastModified()) }
    }
}
