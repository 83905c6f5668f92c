/*
 * Extension functions on NoteProvider that read and write SyncNoteModel notes in a Couchbase Lite
 * database by building CBQueryArgs conditions for loadNoteList, getCount or the save helpers.
 * Single-note lookups go through loadNote. Removal is a saved status change: removeNote sets 0,
 * and forceDeleteNote moves 0 to 2. purgeNoteList and purgeNoteTree delete documents outright.
 * parentUniqueId links are followed upward by loadParentIds and loadParentNotes, and downward by
 * the recursive searchNoteList.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

import java.util.Collections

import org.apache.commons.lang3.StringUtils

/**
 * Selects only the titles of other notes (a different uniqueId) that have the same status and type
 * and a matching or null parent, further filtered on title by titleStart; mapNotNull drops null
 * titles.
 */
@Throws(Exception::class)
fun NoteProvider.loadNoteDocTitleList(noteModel: SyncNoteModel, titleStart: String): List<String> {
    val argsList = CBQueryArgs()
            .setMaxLimit()
            .setVarargSelectResults(SelectResult.property("title"))
            .andWith(CouchUtils.uniqueIdValued())
            .andWith(CouchUtils.nonExpression("uniqueId", noteModel.uniqueId))
            .andWith(CouchUtils.equalExpression("status", noteModel.status))
            .andWith(CouchUtils.equalExpression("type", noteModel.type))
            .andWith(CouchUtils.equalOrNullExpression("parentUniqueId", noteModel.parentUniqueId))
            .andWith(CouchUtils.orPrefixLikeExpression(titleStart, listOf("title")))
    return loadNoteList(argsList).mapNotNull { it.title }
}

/**
 * An empty id list returns a new empty list without querying; otherwise the limit equals the id
 * count, so three ids give setLimit(3).
 */
fun NoteProvider.loadNoteList(uniqueIdList: List<String>): List<SyncNoteModel> = if (uniqueIdList.isEmpty()) {
    mutableListOf()
} else {
    loadNoteList(CBQueryArgs().apply {
        andWith(CouchUtils.inExpression("uniqueId", uniqueIdList))
        setLimit(uniqueIdList.size)
    })
}

/**
 * Soft removal: status 0 is the value loadDeletedNoteList and forceDeleteNote look for, and the
 * write goes through CouchUtils.save directly rather than through saveNoteList.
 */
fun NoteProvider.removeNote(noteModel: SyncNoteModel): Boolean {
    noteModel.status = 0
    CouchUtils.save(database, CouchUtils.toMutableDocument(noteModel))
    return true
}

/**
 * apply returns the loaded model, so the caller gets the removed note, or null when no note has
 * that id.
 */
fun NoteProvider.removeNote(uniqueId: String) = loadNote(uniqueId).apply {
    if (this != null) removeNote(this)
}

/**
 * List reads in this file end here, so each one is also restricted by noteTreeExpression.
 */
fun NoteProvider.loadNoteList(queryArgs: CBQueryArgs): List<SyncNoteModel> {
    queryArgs.andWith(CouchUtils.noteTreeExpression())
    return loadModelList(queryArgs, SyncNoteModel::class.java)
}

/**
 * The same title lookup as above, but filtered on type alone, with no status, parent or
 * self-exclusion condition.
 */
@Throws(Exception::class)
fun NoteProvider.loadNoteDocTitleList(type: Int, titleStart: String): List<String> {
    val argsList = CBQueryArgs()
            .setMaxLimit()
            .setVarargSelectResults(SelectResult.property("title"))
            .andWith(CouchUtils.uniqueIdValued())
            .andWith(CouchUtils.equalExpression("type", type))
    argsList.andWith(CouchUtils.orPrefixLikeExpression(titleStart, listOf("title")))
    return loadNoteList(argsList).mapNotNull { noteModel -> noteModel.title }
}

/**
 * getDocumentCount passes type 1 and getLibraryCount passes type 0; only status 1 notes are
 * counted.
 */
fun NoteProvider.countNotesByType(type: Int) = getCount(CBQueryArgs().apply {
    andWith(CouchUtils.equalExpression("type", type))
    andWith(CouchUtils.equalExpression("status", 1))
    andWith(CouchUtils.uniqueIdValued())
})


fun NoteProvider.checkNoteExist(uniqueId: String): Boolean {
    return loadNote(uniqueId) != null
}

/**
 * 强制删除 db 中标记为已删除的文档数据。
 */
fun NoteProvider.forceDeleteNote(docIdList: List<String>) {
    if (docIdList.isEmpty()) {
        return
    }
    // Only ids whose note still has status 0 are loaded, so live or missing ids are skipped; the
    // matches are saved with status 2, not deleted.
    val queryArgs = CBQueryArgs().setMaxLimit()
            .andWith(CouchUtils.inExpression("uniqueId", docIdList))
            .andWith(CouchUtils.equalExpression("status", 0))
    val list = loadNoteList(queryArgs)
    list.forEach { it.status = 2 }
    saveNoteList(list)
}

/**
 * With suffix "-1", "Plan" becomes "Plan-1" if "Plan" is taken, and "Plan-1-1" if that is taken
 * too; block adds the same extra conditions to each check.
 */
fun NoteProvider.generateUniqueName(title: String, suffix: String, block: (CBQueryArgs.() -> Unit)? = null): String {
    var newTitle = title
    while (hasDuplicatedName(newTitle, block)) {
        newTitle += suffix
    }
    return newTitle
}

/**
 * Only the where expression is used, so limit, offset and ordering have no effect; with none set,
 * it counts everything matching uniqueIdValued().
 */
fun NoteProvider.getCount(queryArgs: CBQueryArgs): Long {
    val count = CouchUtils.queryDocumentCount(database, queryArgs.whereEx ?: CouchUtils.uniqueIdValued())
    return count
}

/**
 * 获取文档数
 */
fun NoteProvider.getDocumentCount(): Long = countNotesByType(1)

/**
 * 获取文件柜文档数
 */
fun NoteProvider.getLibraryCount(): Long = countNotesByType(0)

/**
 * A clash is a status 1 note with exactly this title whose association is null, missing, or has
 * associationType 0 or 1; block runs afterwards to narrow the check.
 */
fun NoteProvider.hasDuplicatedName(title: String, block: (CBQueryArgs.() -> Unit)? = null): Boolean {
    val queryArgs = CBQueryArgs()
            .andWith(CouchUtils.equalExpression("status", 1))
            .andWith(CouchUtils.equalExpression("title", title))
            .andWith(CouchUtils.nullOrMissing("association")
                    .or(CouchUtils.nestedInExpression(listOf(0, 1), "association", "associationType")))
    block?.invoke(queryArgs)
    val count = getCount(queryArgs)
    return if (count > 0) true else false
}

/**
 * 是否有笔记数据
 */
fun NoteProvider.hasNoteData(block: ((CBQueryArgs) -> Unit)? = null): Boolean {
    val queryArgs = CBQueryArgs()
            .andWith(CouchUtils.equalExpression("status", 1))
            .andWith(CouchUtils.uniqueIdValued())
    block?.invoke(queryArgs)
    val count = getCount(queryArgs)
    return if (count > 0) true else false
}

fun NoteProvider.loadDeletedNoteList(block: ((CBQueryArgs) -> Unit)? = null): List<SyncNoteModel> {
    val queryArgs = CBQueryArgs()
            .andWith(CouchUtils.equalExpression("status", 0))
    block?.invoke(queryArgs)
    return loadNoteList(queryArgs)
}


/**
 * JvmName gives Java a static function with an explicit receiver; without it, this function and
 * the extension would share one JVM signature.
 */
@JvmName("loadNoteOf")
fun loadNote(receiver: NoteProvider, uniqueId: String): SyncNoteModel? = receiver.loadNote(uniqueId)

/**
 * An empty id returns null without a query.
 */
fun NoteProvider.loadNote(uniqueId: String): SyncNoteModel? {
    if (StringUtils.isEmpty(uniqueId)) {
        return null
    }
    return loadNoteList(Collections.singletonList(uniqueId)).firstOrNull()
}

/**
 * sort will be same with queryArgs contained.
 *
 */
fun NoteProvider.loadNoteListInBatch(queryArgs: CBQueryArgs): List<SyncNoteModel> {
    val models = mutableListOf<SyncNoteModel>()
    while (true) {
        val list = loadNoteList(queryArgs)
        models += list
        // With limit 100 and pages of 100, 100 and 40, the offset goes 0, 100, 200, 240 and the
        // loop stops on the short page.
        queryArgs.offset = queryArgs.offset + list.size
        if (list.size < queryArgs.limit) {
            break
        }
    }
    return models
}

@JvmName("loadParentIdsOf")
fun loadParentIds(receiver: NoteProvider, docId: String): List<String> = receiver.loadParentIds(docId)

/**
 * Returns ancestor ids nearest first, excluding docId: for C under B under root A, the result is
 * [B, A].
 */
fun NoteProvider.loadParentIds(docId: String): List<String> {
    val result = mutableListOf<String>()
    var parentId: String? = docId
    do {
        // A parent id whose note cannot be loaded is still kept as the last entry.
        val noteModel = loadNote(parentId ?: break) ?: break
        parentId = noteModel.parentUniqueId
        // The contains check ends a chain that loops back on itself.
        if (parentId == null || result.contains(parentId)) {
            break
        }
        result.add(parentId)
    } while (StringUtils.isNotBlank(parentId))
    return result
}

fun NoteProvider.loadParentNote(noteModel: SyncNoteModel): SyncNoteModel? = noteModel.parentUniqueId?.let {
    loadNote(it)
}

@JvmName("loadParentNotesOf")
fun loadParentNotes(receiver: NoteProvider, noteModel: SyncNoteModel): List<SyncNoteModel> = receiver.loadParentNotes(noteModel)

/**
 * The linkedMapOf keeps ancestors nearest first and stops the walk when a uniqueId repeats; an
 * unloadable parent ends the walk without an entry.
 */
fun NoteProvider.loadParentNotes(noteModel: SyncNoteModel): List<SyncNoteModel> {
    val result = linkedMapOf<String?, SyncNoteModel>()
    var model: SyncNoteModel = noteModel
    while (StringUtils.isNotBlank(model.parentUniqueId)) {
        model = loadParentNote(model) ?: break
        if (result.contains(model.uniqueId)) {
            break
        }
        result[model.uniqueId] = model
    }
    return result.values.toList()
}

/**
 * Returns false only when no note has uniqueId; a null newParentId is saved as is.
 */
fun NoteProvider.moveNote(uniqueId: String, newParentId: String?): Boolean {
    loadNote(uniqueId)?.apply {
        parentUniqueId = newParentId
        saveNote(this@apply)
    } ?: return false
    return true
}

fun NoteProvider.noteExist(uniqueId: String): Boolean = loadNote(uniqueId) != null

/**
 * Hard deletion by document id, with no status check.
 */
fun NoteProvider.purgeNoteList(idList: List<String>) {
    if (idList.isEmpty()) {
        return
    }
    idList.forEach {
        CouchUtils.delete(database, it)
    }
}

/**
 * Deletes every tree document from treeCollection except those whose uniqueId is in excludeDocIds.
 */
fun NoteProvider.purgeNoteTree(excludeDocIds: List<String>) {
    CouchCollections.deleteByExpression(treeCollection, database, CBQueryArgs()
            .andWith(CouchUtils.noteTreeExpression())
            .andWith(CouchUtils.notInExpression("uniqueId", excludeDocIds)))
}

fun NoteProvider.removeNoteList(list: List<SyncNoteModel>): Boolean {
    list.forEach { removeNote(it) }
    return true
}

fun NoteProvider.renameNote(uniqueId: String, name: String): Boolean {
    loadNote(uniqueId)?.apply {
        title = name
        saveNote(this@apply)
    } ?: return false
    return true
}


@JvmName("saveNoteOf")
fun saveNote(receiver: NoteProvider, noteModel: SyncNoteModel) = receiver.saveNote(noteModel)

fun NoteProvider.saveNote(noteModel: SyncNoteModel) {
    saveNoteList(Collections.singletonList(noteModel))
}

@JvmName("saveNoteListOf")
fun saveNoteList(receiver: NoteProvider, list: List<SyncNoteModel>) = receiver.saveNoteList(list)

fun NoteProvider.saveNoteList(list: List<SyncNoteModel>) {
    saveSyncModelList(list) {}
}

/**
 * A null content is passed to the title match as an empty string.
 */
fun NoteProvider.searchDeleteNoteList(content: String?, block: ((CBQueryArgs) -> Unit)? = null): List<SyncNoteModel> {
    return loadDeletedNoteList { args ->
        args.andWith(CouchUtils.orLikeExpression(content ?: "", listOf("title")))
        block?.invoke(args)
    }
}

fun NoteProvider.searchNoteList(content: String?, parentId: String? = null): List<SyncNoteModel> {
    var expression = CouchUtils.orLikeExpression(content ?: "", listOf("title"))!!
    var queryArgs = CBQueryArgs()
            .andWith(CouchUtils.equalExpression("status", 1))
            .setVarargOrdering(CouchUtils.getOrdering("updatedAt", false))

    // Without a parent, the search is one flat query over all status 1 notes.
    if (StringUtils.isEmpty(parentId)) {
        return loadNoteList(queryArgs.clone().setMaxLimit().andWith(expression))
    }
    val result = mutableListOf<SyncNoteModel>()
    // Matching type 0 notes regardless of title lets the recursion below reach matching notes
    // inside them.
    expression = expression.or(CouchUtils.equalExpression("type", 0))

    loadNoteList(queryArgs.clone()
            .setMaxLimit()
            .andWith(CouchUtils.equalExpression("parentUniqueId", parentId!!))
            .andWith(expression)).forEach {
        // Any note without isDocument is added only if its title contains content, ignoring case
        // (never for a null content), and is then searched as a parent, giving a depth-first
        // result.
        if (it.isDocument) {
            safeAdd(result, it)
        } else {
            if (StringUtils.containsIgnoreCase(it.title, content)) {
                safeAdd(result, it)
            }
            safeAddAll(result, searchNoteList(content, it.uniqueId))
        }
    }
    return result
}

/**
 * Does nothing when no note has uniqueId; beforeSave runs only when updatedAt is not positive.
 */
fun NoteProvider.toggleFavoriteNote(uniqueId: String) {
    loadNote(uniqueId)?.apply {
        toggleFavorite()
        if (updatedAt <= 0) {
            beforeSave()
        }
        saveNote(this)
    }
}
