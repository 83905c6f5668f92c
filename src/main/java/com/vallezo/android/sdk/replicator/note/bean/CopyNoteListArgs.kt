/*
 * Collects the per-document copy arguments and maps source document, page and shape ids to
 * destination ids. Each lookup scans the entries in insertion order and falls back to the source
 * id when no entry maps it. Entries must be added with addArgs before lookups, because a lookup
 * only sees entries already added.
 */
package com.vallezo.android.sdk.replicator.note.bean

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel

class CopyNoteListArgs {
    var argsList: MutableList<CopyNoteArgs> = mutableListOf()
    var copyAllFolder: Boolean = false
    var copyAllTag: Boolean = false
    var srcDirFilePath: String = ""

    val exportTagMap: MutableMap<String, SyncTagModel> = mutableMapOf()


    fun addArgs(copyNoteArgs: CopyNoteArgs) {
        argsList.add(copyNoteArgs)
    }

    /**
     * The first entry whose srcDocId matches wins, and later duplicates are ignored.
     */
    fun getDstDocId(srcDocId: String): String {
        argsList.forEach {
            if (srcDocId == it.srcDocId) {
                return it.dstDocId
            }
        }
        return srcDocId;
    }

    /**
     * A blank mapped id is skipped so a later entry can supply it. For example, with maps {p1:""}
     * then {p1:"q"}, p1 maps to q.
     */
    fun getDstPageId(srcPageId: String): String {
        argsList.forEach {
            var dstPageId = it.pageIdCopyMap[srcPageId]
            if (dstPageId != null && dstPageId.isNotBlank()) {
                return dstPageId
            }
        }
        return srcPageId;
    }

    fun getDstShapeId(srcShapeId: String): String {
        argsList.forEach {
            var dstShapeId = it.shapeIdCopyMap[srcShapeId]
            if (dstShapeId != null && dstShapeId.isNotBlank()) {
                return dstShapeId
            }
        }
        return srcShapeId;
    }

    /**
     * Concatenates every entry's excerpt collections in list order, without removing duplicates.
     */
    fun getExcerptCollectionList() : List<ExcerptCollectionModel> {
        var excerpt = mutableListOf<ExcerptCollectionModel>()
        argsList.forEach { item ->
            excerpt.addAll(item.excerptCollectionList)
        }
        return excerpt
    }

}
