/*
 * Builds Couchbase query arguments for enabled excerpt shapes of a NoteDocument, then loads,
 * merges and saves the ExcerptInfoBean data those shapes carry. Every query is limited to the
 * document's documentUniqueId and status 0. Excerpt queries also filter by the types in
 * excerptShapeTypeList, and single-excerpt queries add a uniqueId match. Reads and writes go
 * through providerHolder.noteShapeProvider. loadExcerpt and loadExcerptList check NoteDocShape
 * first, then either fall back to the database result or merge with it.
 */
package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.extension.excerptInfoBean
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.db.model.extenstion.excerptInfoBean

/**
 * Adds a uniqueId match to the document-wide excerpt query; loadExcerptFromCB keeps only the first
 * matching shape.
 */
fun NoteDocument.createLoadEnabledExcerptShapeArgs(excerptId: String): CBQueryArgs {
    return createLoadEnabledExcerptShapeListArgs().andWith(CouchUtils.equalExpression("uniqueId", excerptId))
}

fun NoteDocument.createLoadEnabledExcerptShapeListArgs(): CBQueryArgs {
    // Matches only shapes of this document whose status is 0 and whose shapeType is in
    // excerptShapeTypeList.
    return CBQueryArgs()
            .andWith(CouchUtils.equalExpression(Shape::documentUniqueId.name, documentUniqueId))
            .andWith(CouchUtils.inExpression(ShapeModel::shapeType.name, excerptShapeTypeList()))
            .andWith(CouchUtils.equalExpression("status", 0))
}

/**
 * Both excerpt query builders read their shape-type filter from this list, so changing it changes
 * what counts as an excerpt everywhere.
 */
fun NoteDocument.excerptShapeTypeList(): List<Int> = listOf(41, 44)

// Loads the tape shapes of the document together with the shapes connected to them.
fun NoteDocument.loadAllTapeShapeModelList(): List<ShapeModel> {
    val tapeQueryArgs = CBQueryArgs()
            .andWith(CouchUtils.equalExpression(Shape::documentUniqueId.name, documentUniqueId))
            .andWith(CouchUtils.equalExpression(ShapeModel::shapeType.name, 39))
            .andWith(CouchUtils.equalExpression("status", 0))
    val tapeShapeList = providerHolder.noteShapeProvider.loadShapeList(tapeQueryArgs)
    // Returns early instead of running the connection query with an empty list of tape ids.
    if (tapeShapeList.isEmpty()) {
        return arrayListOf()
    }
    // Picks type-2000 shapes whose shapeConnectionBean reference points at the uniqueId of one of
    // the tape shapes found above.
    val excerptShapeQueryArgs = CBQueryArgs()
            .andWith(CouchUtils.equalExpression(Shape::documentUniqueId.name, documentUniqueId))
            .andWith(CouchUtils.equalExpression("status", 0))
            .andWith(CouchUtils.equalExpression(ShapeModel::shapeType.name, 2000))
            .andWith(CouchUtils.inExpression("shapeConnectionBean.shapeReferenceBean.shapeId",
                    tapeShapeList.map { it.uniqueId }))
    val excerptShapeList = providerHolder.noteShapeProvider.loadShapeList(excerptShapeQueryArgs)
    // Tape shapes come first, followed by their connected shapes, with no de-duplication.
    return tapeShapeList + excerptShapeList
}

fun NoteDocument.loadExcerpt(excerptId: String): ExcerptInfoBean? {
    NoteDocShape.loadShapeById(this, excerptId)?.let {
        // A shape found through NoteDocShape is used first; if it has no excerptInfoBean, the
        // database query decides instead.
        return it.excerptInfoBean ?: return loadExcerptFromCB(excerptId)
    }
    return loadExcerptFromCB(excerptId)
}

fun NoteDocument.loadExcerptFromCB(excerptId: String): ExcerptInfoBean? {
    return loadExcerptListFromCB(createLoadEnabledExcerptShapeArgs(excerptId)).firstOrNull()
}

fun NoteDocument.loadExcerptList(keyword: String): List<ExcerptInfoBean> {
    val loadExcerptList = mutableListOf<ExcerptInfoBean>()
    // Shapes without excerpt data are dropped before the keyword filter.
    NoteDocShape.loadExcerptShapeList(this).mapNotNull { it.excerptInfoBean }.let {
        loadExcerptList.addAll(it)
    }
    val excerptCacheList = loadExcerptList.filter {
        // The match ignores case, and an empty keyword keeps every excerpt.
        keyword.isEmpty() || it.note.contains(keyword, true)
    }
    val excerptDBList = loadExcerptListFromCB(createLoadEnabledExcerptShapeListArgs()).filter {
        keyword.isEmpty() || it.note.contains(keyword, true)
    }
    val newExcerptList = mutableListOf<ExcerptInfoBean>()
    newExcerptList.addAll(excerptCacheList)
    newExcerptList.addAll(excerptDBList)
    // distinctBy keeps the first entry per uniqueId, so a NoteDocShape copy wins over the database
    // copy.
    val distinctExcerptList = newExcerptList.distinctBy { it.uniqueId }
    // Sort by order index when both are set and differ, otherwise by creation time.
    return distinctExcerptList.sortedWith { o1: ExcerptInfoBean, o2: ExcerptInfoBean ->
        if (o1.orderIndex == o2.orderIndex || o1.orderIndex < 0 || o2.orderIndex < 0) {
            o1.createdAt.compareTo(o2.createdAt)
        } else {
            o1.orderIndex.compareTo(o2.orderIndex)
        }
    }
}

/**
 * Shapes whose excerptInfoBean is null are skipped, so the result can be shorter than the query
 * result.
 */
fun NoteDocument.loadExcerptListFromCB(queryArgs: CBQueryArgs = createLoadEnabledExcerptShapeListArgs()): MutableList<ExcerptInfoBean> {
    val shapeList = providerHolder.noteShapeProvider.loadShapeList(queryArgs)
    if (shapeList.isEmpty()) {
        return arrayListOf()
    }
    return mutableListOf<ExcerptInfoBean>().apply {
        shapeList.forEach {
            it.excerptInfoBean?.let { excerptInfoBean -> add(excerptInfoBean) }
        }
    }
}

/**
 * Returns false only when the query finds no shapes; otherwise it saves the matched shapes in one
 * call and returns true.
 */
fun NoteDocument.updateExcerptShapeModelInCB(excerptInfoBeanList: MutableList<ExcerptInfoBean>): Boolean{
    val queryArgs = createLoadEnabledExcerptShapeListArgs().andWith(CouchUtils.inIdsExpression(excerptInfoBeanList.map {
        it.uniqueId
    }))
    val shapeList = providerHolder.noteShapeProvider.loadShapeList(queryArgs)
    if (shapeList.isEmpty()) {
        return false
    }
    val updateShapeList = mutableListOf<ShapeModel>()
    shapeList.forEach {
        // Shapes with no bean of equal uniqueId are left unchanged; if the input repeats an id,
        // the first bean is used.
        val excerptInfoBean = excerptInfoBeanList.firstOrNull { excerptInfoBean: ExcerptInfoBean ->
            excerptInfoBean.uniqueId == it.uniqueId
        }?: return@forEach
        it.excerptInfoBean = excerptInfoBean
        updateShapeList.add(it)
    }
    providerHolder.noteShapeProvider.saveShapeList(updateShapeList)
    return true
}
