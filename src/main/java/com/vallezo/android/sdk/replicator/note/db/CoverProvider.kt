/*
 * Reads and writes cover documents, cover categories and cover resources in three Couchbase Lite
 * collections through the CouchCollections and CouchUtils helpers. Every cover read goes through
 * loadCoverList, which sets orderIndex ordering and then attaches a TemplateResourceWrapper to
 * each cover by querying the resource collection with that cover's resourceIdList. In upgrade
 * mode, the save methods first read the stored copies by uniqueId and write only the incoming
 * items that pass a version check. Removing covers only sets status 1 and saves them back, while
 * the purge and official-removal methods delete documents outright.
 */
package com.vallezo.android.sdk.replicator.note.db

import android.util.Log
import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.bean.TemplateQueryBean
import com.vallezo.android.sdk.replicator.note.bean.TemplateResourceWrapper
import com.vallezo.android.sdk.replicator.note.db.model.CoverCategoryModel
import com.vallezo.android.sdk.replicator.note.db.model.CoverModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateCategoryModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateResourceModel
import com.vallezo.android.sdk.replicator.note.utils.deleteRelatedFile
import java.io.IOException

class CoverProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    /**
     * Each access calls ensureCollection again rather than keeping a cached result; the collection
     * can be null, which the later name fallbacks handle.
     */
    val coverCollection get() = ensureCollection("COVER_MODEL")

    val coverCategoryCollection get() = ensureCollection("COVER_CATEGORY_MODEL")

    val coverResourceCollection get() = ensureCollection("COVER_RESOURCE_MODEL")

    /**
     * True only when a cover with this id exists and has status 0; checkCoverModelExist below
     * ignores status.
     */
    fun checkCoverModelEnable(coverId: String): Boolean {
        return loadCoverEnableById(coverId) != null
    }

    fun checkCoverModelExist(coverId: String): Boolean {
        return loadCoverById(coverId) != null
    }

    /**
     * True when any cover with this title has status 0; loadCoverList also loads resources for
     * every match before the emptiness check.
     */
    fun checkTemplateNameRepeat(title: String): Boolean {

        return loadCoverList(CBQueryArgs().andWith(CouchUtils.equalExpression("title", title))
                .andWith(CouchUtils.equalExpression("status", 0))).isNotEmpty()
    }

    fun loadCoverById(coverId: String): CoverModel? {
        return loadCoverList(loadCoverByIdQuery(coverId)).firstOrNull()
    }

    /**
     * Categories whose source is one of types, ordered by orderIndex; unlike cover reads, no
     * resources are attached.
     */
    fun loadCoverCategoryList(types: List<Int>): List<CoverCategoryModel> {
        val cbQueryArgs = CBQueryArgs()
                .andWith(CouchUtils.inExpression("source", types))
                .setVarargOrdering(CouchUtils.getOrdering("orderIndex", true))
        val collection = coverCategoryCollection
        // When the collection is null, "_default" is passed to fromResultList as the collection
        // name; the same fallback recurs in every query below.
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, cbQueryArgs),
                CoverCategoryModel::class.java, collection?.name ?: "_default")
    }

    fun loadCoverEnableById(coverId: String): CoverModel? {
        return loadCoverList(loadCoverByIdQuery(coverId).andWith(CouchUtils.equalExpression("status", 0))).firstOrNull()
    }

    fun loadCoverList(cbQueryArgs: CBQueryArgs): List<CoverModel> {
        // Sets the ordering on the caller's own CBQueryArgs object, so the args passed in are
        // changed by this call.
        cbQueryArgs.setVarargOrdering(CouchUtils.getOrdering("orderIndex", true))
        val collection = coverCollection
        return loadCoversResource(CouchUtils.fromResultList(CouchCollections.queryResultList(collection, cbQueryArgs),
                CoverModel::class.java, collection?.name ?: "_default"))
    }

    /**
     * Mutates and returns the same CoverModel: resources are looked up by its resourceIdList and
     * wrapped under an id built from categoryId and uniqueId; a null input returns null and runs
     * no query.
     */
    fun loadCoverResource(coverModel: CoverModel?): CoverModel? {
        return coverModel?.let {
            val resourceModelList = loadCoverResources(it.resourceIdList).toMutableList()
            val resourceWrapper = TemplateResourceWrapper()
            resourceWrapper.resourceList = resourceModelList
            resourceWrapper.templateUniqueId = TemplateResourceWrapper.generateResourceId(it.categoryId, it.uniqueId)
            it.templateResourceWrapper = resourceWrapper
            it
        }
    }

    fun loadCoverResources(uniqueIdList: List<String>): List<TemplateResourceModel> {
        val collection = coverResourceCollection
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, CBQueryArgs()
                .andWith(CouchUtils.inExpression("uniqueId", uniqueIdList))),
                TemplateResourceModel::class.java, collection?.name ?: "_default")
    }

    /**
     * Runs one resource query per cover and returns the same list instance, now carrying the
     * wrappers; an empty list runs no query.
     */
    fun loadCoversResource(list: List<CoverModel>): List<CoverModel> {
        list.forEach {
            loadCoverResource(it)
        }
        return list
    }

    fun loadCustomListByCategory(category: String): List<CoverModel> {
        return loadCoverList(loadCustomListByCategoryQuery(category))
    }

    fun loadListByCategory(templateQueryBean: TemplateQueryBean): List<CoverModel> {
        return loadCoverList(loadListByCategoryQuery(templateQueryBean))
    }

    /**
     * Deletes every cover document with source 1 directly, without the status change that remove
     * uses.
     */
    fun purgeCustomCoverModel() {
        CouchCollections.deleteByExpression(coverCollection, database,
                CBQueryArgs().andWith(CouchUtils.equalExpression("source", 1)))
    }

    @Throws(IOException::class)
    fun purgeCustomCoverResource(uid: String = AccountDataBundle.syncUserId) {
        val collection = coverResourceCollection
        val targetResource = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, CBQueryArgs()
                .andWith(CouchUtils.equalExpression("source", 1))
                .andWith(CouchUtils.equalExpression("type", 1))),
                TemplateResourceModel::class.java, collection?.name ?: "_default")
        targetResource.forEach {
            deleteRelatedFile(it, uid)
        }
        CouchCollections.deleteListByIds(coverResourceCollection, targetResource.map { it.uniqueId })
    }

    /**
     * Returns true whatever saveDocument does.
     */
    fun save(coverModel: CoverModel): Boolean {
        CouchCollections.saveDocument(coverCollection, coverModel)
        return true
    }

    /**
     * Without isUpgrade, every item is written and the count comes from saveList; with it, the
     * count of filtered items is returned instead.
     */
    fun saveCoverCategoryList(list: List<CoverCategoryModel>, isUpgrade: Boolean = false): Long {
        val collection = coverCategoryCollection
        if (!isUpgrade) {
            return CouchCollections.saveList(collection, database, list)
        }
        val itemUidMap = list.map { it.uniqueId }
        val saveList = CouchUtils.fromResultList(CouchCollections.queryResultList(collection,
                CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", itemUidMap))),
                CoverCategoryModel::class.java, collection?.name ?: "_default")
        // Only items that are new or carry a newer version than the stored copy are saved
        val updateList = list.filter {
            val item = saveList.find { saveItem -> saveItem.uniqueId == it.uniqueId }
            item == null || it.version > item.version
        }.also {
            Log.d(Collection::class.java.simpleName, "updated size: " + CoverCategoryModel::class.simpleName + " " + it.size)
        }
        CouchCollections.saveList(collection, database, updateList)
        return updateList.size.toLong()
    }

    fun saveCoverList(list: List<CoverModel>, isUpgrade: Boolean = false): Long {
        val collection = coverCollection
        if (!isUpgrade) {
            return CouchCollections.saveList(collection, database, list)
        }
        val itemUidMap = list.map { it.uniqueId }
        val saveList = CouchUtils.fromResultList(CouchCollections.queryResultList(collection,
                CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", itemUidMap))),
                CoverModel::class.java, collection?.name ?: "_default")
        // Besides new or higher-version covers, a status difference alone also causes a write:
        // stored version 3 with status 0 against incoming version 3 with status 1 is saved, while
        // incoming version 2 with status 0 is skipped.
        val updateList = list.filter {
            val item = saveList.find { saveItem -> saveItem.uniqueId == it.uniqueId }
            item == null || it.version > item.version || it.status != item.status
        }.also {
            Log.d(Collection::class.java.simpleName, "updated size: " + CoverModel::class.simpleName + " " + it.size)
        }
        CouchCollections.saveList(collection, database, updateList)
        return updateList.size.toLong()
    }

    fun saveList(coverList: List<CoverModel>) {
        CouchCollections.saveList(coverCollection, database, coverList)
    }

    /**
     * Same upgrade filter as for categories, comparing only version, applied to the resource
     * collection.
     */
    fun saveTemplateResourceList(list: List<TemplateResourceModel>, isUpgrade: Boolean = false): Long {
        val collection = coverResourceCollection
        if (!isUpgrade) {
            return CouchCollections.saveList(collection, database, list)
        }
        val itemUidList = list.map { it.uniqueId }
        val saveList = CouchUtils.fromResultList(CouchCollections.queryResultList(collection,
                CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", itemUidList))),
                TemplateResourceModel::class.java, collection?.name ?: "_default")
        val updateList = list.filter {
            val item = saveList.find { saveItem -> saveItem.uniqueId == it.uniqueId }
            item == null || it.version > item.version
        }.also { Log.d(Collection::class.java.simpleName, "updated size: " + TemplateResourceModel::class.simpleName + " " + it.size) }
        CouchCollections.saveList(collection, database, updateList)
        return updateList.size.toLong()
    }

    /**
     * Soft removal: each cover gets status 1 and a reset revision id. All of them are then written
     * through saveCoverList in non-upgrade mode, so no version comparison skips them. Always
     * returns true.
     */
    fun remove(coverModelList: List<CoverModel>): Boolean {
        coverModelList.forEach {
            it.status = 1
            it.resetRevisionId()
        }
        saveCoverList(coverModelList)
        return true
    }


    fun removeCoverByCategory(categoryId: String) {
        // loadListByCategory matches only status null or 0, so covers already at status 1 are not
        // saved again.
        val list = loadListByCategory(TemplateQueryBean(categoryId))
        if (list.isNotEmpty()) {
            remove(list)
        }
    }

    fun removeCoverCategory(categoryId: String) {
        // Covers are marked removed first; then categoryId is also used as the document id for
        // deleting the category itself.
        removeCoverByCategory(categoryId)
        CouchCollections.deleteById(coverCategoryCollection, categoryId)
    }

    /**
     * Deletes categories with source 0 in two steps: a query for their uniqueIds, then a delete by
     * those ids.
     */
    fun removeOfficialCoverCategory() {
        val collection = coverCategoryCollection
        val list = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, CBQueryArgs()
                .andWith(CouchUtils.equalExpression("source", 0))),
                TemplateCategoryModel::class.java, collection?.name ?: "_default")
        CouchCollections.deleteListByIds(coverCategoryCollection, list.map { it.uniqueId })
    }

    fun removeOfficialCoverModel() {
        // Goes through loadCoverList, so resources are loaded for each cover even though only
        // uniqueIds are used for the deletion.
        val list = loadCoverList(CBQueryArgs().andWith(CouchUtils.equalExpression("source", 0)))
        CouchCollections.deleteListByIds(coverCollection, list.map { it.uniqueId })
    }

    /**
     * Only resources with both source 0 and type 0 are deleted; every other combination remains.
     */
    fun removeOfficialCoverResource() {
        val collection = coverResourceCollection
        val list = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, CBQueryArgs()
                .andWith(CouchUtils.equalExpression("source", 0))
                .andWith(CouchUtils.equalExpression("type", 0))),
                TemplateResourceModel::class.java, collection?.name ?: "_default")
        CouchCollections.deleteListByIds(coverResourceCollection, list.map { it.uniqueId })
    }
}
