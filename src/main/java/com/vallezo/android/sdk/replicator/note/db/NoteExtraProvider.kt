/*
 * Stores per-note and per-tag extra records in two collections, NOTE_EXTRA_MODEL and
 * TAG_EXTRA_MODEL, with a matching set of loaders and a saver for each. Each collection is looked
 * up on every property access, kept in a local once per query, and its name passed to
 * CouchUtils.fromResultList for mapping, with "_default" when the lookup gives null. The id and
 * expandStatus loaders only build a CBQueryArgs and hand it to the query overloads.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.NoteExtraModel
import com.vallezo.android.sdk.replicator.note.db.model.TagExtraModel

class NoteExtraProvider : BaseCouchProvider {

    val noteExtraCollection: Collection?
        get() = ensureCollection("NOTE_EXTRA_MODEL")

    val tagExtraCollection: Collection?
        get() = ensureCollection("TAG_EXTRA_MODEL")

    constructor(couchHolder: CouchHolder) : super(couchHolder)

    /**
     * The equality filter returns only records whose expandStatus is exactly 1; any other value,
     * or a missing field, is left out.
     */
    fun loadExpandedNoteExtraList(): List<NoteExtraModel> {
        return loadNoteExtraList(CBQueryArgs().andWith(CouchUtils.equalExpression("expandStatus", 1)))
    }

    fun loadExpandedTagExtraList(): List<TagExtraModel> {
        return loadTagExtraList(CBQueryArgs().andWith(CouchUtils.equalExpression("expandStatus", 1)))
    }

    /**
     * Overload resolution goes by parameter type, so a List<String> argument selects the id loader
     * below rather than this one.
     */
    fun loadNoteExtraList(queryArgs: CBQueryArgs): List<NoteExtraModel> {
        val collection = noteExtraCollection
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs), NoteExtraModel::class.java,
                collection?.name ?: "_default")
    }

    fun loadTagExtraList(queryArgs: CBQueryArgs): List<TagExtraModel> {
        val collection = tagExtraCollection
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs), TagExtraModel::class.java,
                collection?.name ?: "_default")
    }

    /**
     * Matches uniqueId with an IN filter; ids that have no stored record simply produce no entry
     * in the result.
     */
    fun loadNoteExtraList(ids: List<String>): List<NoteExtraModel> {
        return loadNoteExtraList(CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", ids)))
    }

    fun loadTagExtraList(ids: List<String>): List<TagExtraModel> {
        return loadTagExtraList(CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", ids)))
    }

    fun saveNoteExtraList(models: List<NoteExtraModel>) {
        CouchCollections.saveList(noteExtraCollection, database, models)
    }

    fun saveTagExtraList(models: List<TagExtraModel>) {
        CouchCollections.saveList(tagExtraCollection, database, models)
    }
}
