/*
 * Stores color sets in a Couchbase Lite collection named after the model's simple class name.
 * Every write first stamps the holder's user and database name onto the model. Reads, counts and
 * deletes go through CouchCollections helpers filtered by CBQueryArgs. Preset sync deletes every
 * preset entry, then batch-saves the replacements.
 */
package com.vallezo.android.sdk.replicator.colorset.core

import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Expression
import com.couchbase.lite.MutableDocument
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.R
import com.vallezo.android.sdk.replicator.colorset.data.ColorSetModel

class ColorSetProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {
    companion object {
        /**
         * Returns empty args that callers narrow with andWith.
         */
        fun generateCommonColorSetArgs(): CBQueryArgs {
            return CBQueryArgs()
        }

        /**
         * Both limits are read lazily from integer resources on first access, so ResManager must
         * be ready by then.
         */
        val MAX_COLOR_SET_COUNT by lazy {
            ResManager.getInteger(R.integer.max_color_set_count)
        }

        val MAX_COLOR_SET_NAME_LENGTH by lazy {
            ResManager.getInteger(R.integer.max_color_set_name_length)
        }

    }

    /**
     * Renaming the model class changes which collection is read and written.
     */
    fun getColorSetCollectionName() = ColorSetModel::class.java.simpleName

    fun colorSetCollection() = ensureCollection(getColorSetCollectionName())

    /**
     * Runs before every write: it sets owner and database from the holder, makes sure an id
     * exists, and then calls the model's own pre-save hook.
     */
    fun prepareForSave(model: ColorSetModel) {
        model.user = couchHolder.userId
        model.dbId = couchHolder.dbName
        model.ensureUniqueIdExist()
        model.beforeSave()
    }

    fun deleteColorSetList(cbQueryArgs: CBQueryArgs): Long {
        return CouchCollections.deleteByExpression(colorSetCollection(), getDatabase(), cbQueryArgs)
    }

    /**
     * The name filter is added first, then block may add more conditions; whereEx must be set by
     * then or !! throws.
     */
    fun hasDuplicatedName(name: String, block: ((CBQueryArgs) -> Unit)? = null): Boolean {
        val queryArgs = generateCommonColorSetArgs().andWith(CouchUtils.equalExpression("name", name))
        block?.invoke(queryArgs)
        return queryCount(queryArgs.whereEx!!) > 0
    }

    fun loadColorSetList(queryArgs: CBQueryArgs): List<ColorSetModel> {
        val collection = colorSetCollection()
        // Falls back to the default collection name when no collection is available
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs),
            ColorSetModel::class.java, collection?.name ?: "_default")
    }

    fun queryCount(expression: Expression): Long {
        return CouchCollections.queryDocumentCount(colorSetCollection(), expression)
    }

    fun saveColorSet(model: ColorSetModel) {
        prepareForSave(model)
        CouchCollections.saveDocument(colorSetCollection(), model)
    }

    @Throws(CouchbaseLiteException::class)
    fun saveColorSetList(models: List<ColorSetModel>) {
        // Null or empty input returns before any database call.
        if (models.isNullOrEmpty()) {
            return
        }
        val mutableDocuments = arrayListOf<MutableDocument>()
        // Each model is stamped before conversion so the stamped fields end up in its document.
        for (model in models) {
            prepareForSave(model)
            mutableDocuments.safeAdd(CouchUtils.toMutableDocument(model))
        }
        CouchCollections.saveDocumentList(colorSetCollection(), getDatabase(), mutableDocuments)
    }

    /**
     * Deletion must come before saving, because the incoming presets also match preset == true and
     * would otherwise be removed.
     */
    @Throws(CouchbaseLiteException::class)
    fun syncPresetColorSets(colorSets: List<ColorSetModel>) {
        val queryArgs = generateCommonColorSetArgs()
        queryArgs.andWith(CouchUtils.equalExpression("preset", true))
        deleteColorSetList(queryArgs)
        saveColorSetList(colorSets)
    }
}
