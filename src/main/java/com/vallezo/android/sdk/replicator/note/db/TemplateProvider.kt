/*
 * Reads and writes template data in four Couchbase Lite collections: categories, templates,
 * resources and recent-use records. Every template query goes through loadTemplateList, which
 * decodes the rows and then attaches a TemplateResourceWrapper built from each template's
 * resourceIdList, so callers always get templates with their resources filled in. Removing a
 * template is a soft delete: remove sets status to 1 and saves, while the enabled and title checks
 * match only status 0. The three save*List methods share one upgrade path that writes only
 * incoming items that are new or changed compared with their stored copies, while purges and
 * official removals delete documents outright.
 */
package com.vallezo.android.sdk.replicator.note.db

import android.util.Log
import com.couchbase.lite.Collection
import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.bean.TemplateQueryBean
import com.vallezo.android.sdk.replicator.note.bean.TemplateResourceWrapper
import com.vallezo.android.sdk.replicator.note.db.model.TemplateCategoryModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateRecentUseModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateResourceModel
import com.vallezo.android.sdk.replicator.note.utils.deleteRelatedFile
import java.io.IOException

class TemplateProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder)  {
    fun getTemplateCategoryCollection() = ensureCollection("TEMPLATE_CATEGORY_MODEL")

    /**
     * Upserts a recent-use record. If the query from loadSameRecentUseTemplateQuery finds a stored
     * match, that first stored document is the one saved and the passed model's contents are
     * dropped; otherwise the passed model itself is saved. beforeSave and ensureUniqueIdExist run
     * before saveDocument so the written document carries a uniqueId, and the returned object is
     * whichever one was saved.
     */
    fun addRecentUseTemplate(model: TemplateRecentUseModel) : TemplateRecentUseModel {
        val collection = getTemplateRecentUseCollection()
        val targetList = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, loadSameRecentUseTemplateQuery(model)),
            TemplateRecentUseModel::class.java, collection?.name ?: "_default")
        val target = targetList.firstOrNull() ?: model
        target.beforeSave()
        target.ensureUniqueIdExist()
        CouchCollections.saveDocument(getTemplateRecentUseCollection(), target)
        return target
    }

    fun getTemplateCollection() = ensureCollection("TEMPLATE_MODEL")

    fun getTemplateRecentUseCollection() = ensureCollection("TEMPLATE_RECENT_USE_MODEL")

    /**
     * True only when a template with this id has status 0, so a template removed through remove
     * reports false here.
     */
    fun checkTemplateModelEnable(templateId: String): Boolean {
        return loadEnableTemplateById(templateId) != null
    }

    /**
     * Unlike checkTemplateModelEnable, status is not filtered, so a soft-removed template (status
     * 1) still counts as existing.
     */
    fun checkTemplateModelExist(templateId: String): Boolean {
        return loadTemplateListById(templateId) != null
    }

    /**
     * Only templates with status 0 take part, so the title of a removed template can be used
     * again. The title must match exactly, and each match also has its resources loaded by
     * loadTemplateList.
     */
    fun checkTemplateNameRepeat(title: String): Boolean {
        val args: CBQueryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("title", title))
                .andWith(CouchUtils.equalExpression("status", 0))
        return loadTemplateList(args).isNotEmpty()
    }

    fun getTemplateResourceCollection() = ensureCollection("TEMPLATE_RESOURCE_MODEL")

    /**
     * Combines the id query with status 0; if several rows match, only the first is returned.
     */
    fun loadEnableTemplateById(templateId: String): TemplateModel? {
        val args: CBQueryArgs = loadTemplateByIdListQuery(listOf(templateId))
                .andWith(CouchUtils.equalExpression("status", 0))
        return loadTemplateList(args).firstOrNull()
    }

    /**
     * Selects just the fillColor property of resources with source 0 and sets distinct, so each
     * colour comes back once no matter how many resources share it.
     */
    fun loadOfficialTemplateResourceColors(): List<TemplateResourceModel> {
        val args: CBQueryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("source", 0))
                .setVarargSelectResults(SelectResult.property("fillColor")).setDistinct(true)
        val collection = getTemplateResourceCollection()
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, args), TemplateResourceModel::class.java, collection?.name ?: "_default")
    }

    fun loadRecentUseTemplates(offset: Int, limit: Int): List<TemplateRecentUseModel> {
        val args: CBQueryArgs = loadRecentUseTemplatesQuery(offset, limit)
        val collection = getTemplateRecentUseCollection()
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, args), TemplateRecentUseModel::class.java, collection?.name ?: "_default")
    }

    /**
     * A null categoryIdList leaves out the uniqueId filter, returning every category whose source
     * is in types; results are sorted by orderIndex.
     */
    fun loadTemplateCategoryList(categoryIdList: List<String>? = null, types: List<Int>): List<TemplateCategoryModel> {
        val args: CBQueryArgs = CBQueryArgs().andWith(CouchUtils.inExpression("source", types))
        categoryIdList?.let { args.andWith(CouchUtils.inExpression("uniqueId", it)) }
        args.setVarargOrdering(CouchUtils.getOrdering("orderIndex", true))
        val collection = getTemplateCategoryCollection()
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, args), TemplateCategoryModel::class.java, collection?.name ?: "_default")
    }

    /**
     * Central read path for templates: decodes the rows, then loadTemplatesResource runs one
     * resource query per template, so the cost grows with the number of matches.
     */
    fun loadTemplateList(cbQueryArgs: CBQueryArgs): List<TemplateModel> {
        val collection = getTemplateCollection()
        return loadTemplatesResource(CouchUtils.fromResultList(CouchCollections.queryResultList(collection, cbQueryArgs), TemplateModel::class.java, collection?.name ?: "_default"))
    }

    fun loadTemplateListByCategory(templateQueryBean: TemplateQueryBean): List<TemplateModel> {
        val args: CBQueryArgs = loadTemplateListByCategoryQuery(templateQueryBean)
        return loadTemplateList(args)
    }

    fun loadTemplateListById(templateId: String): TemplateModel? {
        return loadTemplateListByIdList(listOf(templateId)).firstOrNull()
    }

    fun loadTemplateListByIdList(templateIdList: List<String>): List<TemplateModel> {
        val args: CBQueryArgs = loadTemplateByIdListQuery(templateIdList)
        return loadTemplateList(args)
    }

    /**
     * Mutates the given model in place and returns the same instance, or null for null input. Ids
     * in resourceIdList with no stored resource are simply absent from the wrapper's list, since
     * the lookup is an IN query. The wrapper's templateUniqueId is derived from categoryId and
     * uniqueId through generateResourceId.
     */
    fun loadTemplateResource(templateModel: TemplateModel?): TemplateModel? {
        templateModel ?: return null
        val templateResourceList = loadTemplateResources(templateModel.resourceIdList).toMutableList()
        templateModel.templateResourceWrapper = TemplateResourceWrapper().apply {
            this.resourceList = templateResourceList
            templateUniqueId = TemplateResourceWrapper.generateResourceId(templateModel.categoryId, templateModel.uniqueId)
        }
        return templateModel
    }

    fun loadTemplateResources(uniqueIdList: List<String>): List<TemplateResourceModel> {
        val args: CBQueryArgs = CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", uniqueIdList))
        val collection = getTemplateResourceCollection()
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, args), TemplateResourceModel::class.java, collection?.name ?: "_default")
    }

    /**
     * Returns the same list it was given; each element is filled through loadTemplateResource.
     */
    fun loadTemplatesResource(list: List<TemplateModel>): List<TemplateModel> {
        for (model in list) {
            loadTemplateResource(model)
        }
        return list
    }

    /**
     * Hard-deletes every template whose source is 1, in contrast to the status change made by
     * remove.
     */
    fun purgeCustomTemplateModel() {
        CouchCollections.deleteByExpression(getTemplateCollection(), getDatabase(), CBQueryArgs().andWith(CouchUtils.equalExpression("source", 1)))
    }

    /**
     * Targets resources with source 1 and type 0. Related files are deleted first, per resource,
     * for the given user id, which defaults to the sync user; if deleteRelatedFile throws
     * IOException, the method exits before deleteListByIds, so the resource documents stay stored.
     */
    @Throws(IOException::class)
    fun purgeCustomTemplateResource(uid: String = AccountDataBundle.getSyncUserId()) {
        val args = CBQueryArgs().andWith(CouchUtils.equalExpression("source", 1))
                .andWith(CouchUtils.equalExpression("type", 0))
        val collection = getTemplateResourceCollection()
        val list = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, args), TemplateResourceModel::class.java, collection?.name ?: "_default")
        list.forEach {
            deleteRelatedFile(it, uid)
        }
        CouchCollections.deleteListByIds(getTemplateResourceCollection(), list.map { it.uniqueId })
    }

    /**
     * Soft delete: each model gets status 1 and a reset revision id, then all are written through
     * saveTemplateList without the upgrade filter. Always returns true; the models passed in are
     * changed in place.
     */
    fun remove(templateModelList: List<TemplateModel>): Boolean {
        templateModelList.forEach {
            it.status = 1
            it.resetRevisionId()
        }
        saveTemplateList(templateModelList)
        return true
    }

    /**
     * Hard-deletes every category with source 0 by collecting their uniqueIds and deleting those
     * documents.
     */
    fun removeOfficialTemplateCategory() {
        val collection = getTemplateCategoryCollection()
        val categoryList = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, CBQueryArgs().andWith(CouchUtils.equalExpression("source", 0))),
                TemplateCategoryModel::class.java, collection?.name ?: "_default")
        CouchCollections.deleteListByIds(getTemplateCategoryCollection(), categoryList.map { it.uniqueId })
    }

    /**
     * Hard-deletes every template with source 0; loading goes through loadTemplateList, so their
     * resources are queried too before deletion.
     */
    fun removeOfficialTemplateModel() {
        val modelList = loadTemplateList(CBQueryArgs().andWith(CouchUtils.equalExpression("source", 0)))
        CouchCollections.deleteListByIds(getTemplateCollection(), modelList.map { it.uniqueId })
    }

    /**
     * Deletes resource documents with source 0 and type 0; unlike purgeCustomTemplateResource, no
     * related files are touched here.
     */
    fun removeOfficialTemplateResource() {
        val args: CBQueryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("source", 0))
                .andWith(CouchUtils.equalExpression("type", 0))
        val collection = getTemplateResourceCollection()
        val resourceList = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, args), TemplateResourceModel::class.java, collection?.name ?: "_default")
        CouchCollections.deleteListByIds(getTemplateResourceCollection(), resourceList.map { it.uniqueId })
    }

    /**
     * Returns early on an empty result so no save is issued; otherwise every template matched for
     * the category is soft-deleted.
     */
    fun removeTemplateByCategory(categoryId: String) {
        val templateQueryBean = TemplateQueryBean(categoryId)
        val list = loadTemplateListByCategory(templateQueryBean)
        if (list.isEmpty()) {
            return
        }
        remove(list)
    }

    /**
     * Templates are soft-removed before the category document is deleted by id, so those templates
     * stay stored with status 1 after their category is gone.
     */
    fun removeTemplateCategoryAndTemplate(categoryId: String) {
        removeTemplateByCategory(categoryId)
        CouchCollections.deleteById(getTemplateCategoryCollection(), categoryId)
    }

    fun saveTemplate(templateModel: TemplateModel) {
        CouchCollections.saveDocument(getTemplateCollection(), templateModel)
    }

    /**
     * Without isUpgrade, every item is saved and saveList's result is returned. With isUpgrade,
     * the stored copies are fetched by uniqueId and only new items or ones with a strictly greater
     * version are saved, and the count of saved items is returned. Example: stored A v2 and B v1,
     * incoming A v2, B v3 and C v1: B and C are saved and the result is 2; A is skipped because
     * equal versions are not written.
     */
    fun saveTemplateCategoryList(list: List<TemplateCategoryModel>, isUpgrade: Boolean = false): Long {
        val collection = getTemplateCategoryCollection()
        if (!isUpgrade) {
            return CouchCollections.saveList(collection, getDatabase(), list)
        }
        val savedList = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", list.map { it.uniqueId }))),
                TemplateCategoryModel::class.java, collection.name ?: "_default")
        val database = getDatabase()
        // keep only items that are not stored yet or carry a newer version
        val updatedList = mutableListOf<TemplateCategoryModel>()
        for (item in list) {
            val target: TemplateCategoryModel? = savedList.find { it.uniqueId == item.uniqueId }
            if (target == null || item.version > target.version) {
                updatedList.add(item)
            }
        }
        Log.d(Collection::class.java.simpleName, "updated size: ${TemplateCategoryModel::class.simpleName} ${updatedList.size}")
        CouchCollections.saveList(collection, database, updatedList)
        return updatedList.size.toLong()
    }

    /**
     * Same upgrade rule as the category list, except a differing status also forces a write.
     * Example: stored T at version 4 with status 0 and incoming T at version 4 with status 1:
     * versions are equal but the status differs, so T is saved and counted.
     */
    fun saveTemplateList(list: List<TemplateModel>, isUpgrade: Boolean = false): Long {
        val collection = getTemplateCollection()
        if (!isUpgrade) {
            return CouchCollections.saveList(collection, getDatabase(), list)
        }
        val savedList = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", list.map { it.uniqueId }))),
                TemplateModel::class.java, collection.name ?: "_default")
        val database = getDatabase()
        // keep only items that are not stored yet, carry a newer version or changed status
        val updatedList = mutableListOf<TemplateModel>()
        for (item in list) {
            val target: TemplateModel? = savedList.find { it.uniqueId == item.uniqueId }
            if (target == null || item.version > target.version || item.status != target.status) {
                updatedList.add(item)
            }
        }
        Log.d(Collection::class.java.simpleName, "updated size: ${TemplateModel::class.simpleName} ${updatedList.size}")
        CouchCollections.saveList(collection, database, updatedList)
        return updatedList.size.toLong()
    }

    /**
     * Follows the category rule: with isUpgrade, a resource is written only when it is not stored
     * yet or its version is strictly greater, and the return value is how many were written.
     */
    fun saveTemplateResourceList(list: List<TemplateResourceModel>, isUpgrade: Boolean = false): Long {
        val collection = getTemplateResourceCollection()
        if (!isUpgrade) {
            return CouchCollections.saveList(collection, getDatabase(), list)
        }
        val savedList = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", list.map { it.uniqueId }))),
                TemplateResourceModel::class.java, collection.name ?: "_default")
        val database = getDatabase()
        // keep only items that are not stored yet or carry a newer version
        val updatedList = mutableListOf<TemplateResourceModel>()
        for (item in list) {
            val target: TemplateResourceModel? = savedList.find { it.uniqueId == item.uniqueId }
            if (target == null || item.version > target.version) {
                updatedList.add(item)
            }
        }
        Log.d(Collection::class.java.simpleName, "updated size: ${TemplateResourceModel::class.simpleName} ${updatedList.size}")
        CouchCollections.saveList(collection, database, updatedList)
        return updatedList.size.toLong()
    }
}
