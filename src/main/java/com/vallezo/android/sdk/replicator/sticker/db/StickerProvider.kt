/*
 * Stores stickers, categories, sticker-to-category relations and recent-usage entries in four
 * Couchbase Lite collections, and keeps them consistent. Stickers and categories are linked only
 * through relation documents, so sticker lookups by category resolve relations first and then load
 * each sticker by id. Deletes cascade from category to stickers, and from stickers to their
 * relations and usage entries. Multi-step writes run inside database.inBatch. The sync methods
 * replace server-provided data while keeping categories and stickers of type 4.
 */
package com.vallezo.android.sdk.replicator.sticker.db

import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.base.lite.extension.safeAdd
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.sticker.http.ComposedStickerData
import com.vallezo.android.sdk.replicator.sticker.model.StickerCategoryModel
import com.vallezo.android.sdk.replicator.sticker.model.StickerModel
import com.vallezo.android.sdk.replicator.sticker.model.StickerRelationModel
import com.vallezo.android.sdk.replicator.sticker.model.StickerUsageModel

class StickerProvider(holder: CouchHolder)  {

	private val database = holder.ensureDB()
	/**
	 * Each collection is named after its model class's simple name.
	 */
	private val stickerCollection = holder.ensureCollection(StickerModel::class.java.simpleName)
	private val categoryCollection = holder.ensureCollection(StickerCategoryModel::class.java.simpleName)
	private val relationCollection = holder.ensureCollection(StickerRelationModel::class.java.simpleName)
	private val usageCollection = holder.ensureCollection(StickerUsageModel::class.java.simpleName)
	/**
	 * Upper bound on stored usage entries, checked after every saveRecentUsage.
	 */
	private val maxRecentUsage = 50

	fun addCategory(category: StickerCategoryModel) {
		category.uniqueId = category.uniqueId
		CouchCollections.saveDocument(categoryCollection, category)
	}

	fun addRelation(stickerId: String, categoryId: String) {
		val model = StickerRelationModel()
		model.stickerId = stickerId
		model.categoryId = categoryId
		CouchCollections.saveDocument(relationCollection, model)
	}

	/**
	 * Saving the sticker and its relation in one batch keeps a sticker from being written without
	 * its category link.
	 */
	fun addSticker(sticker: StickerModel, categoryId: String) {
		database.inBatch {
			CouchCollections.saveDocument(stickerCollection, sticker)
			addRelation(sticker.uniqueId, categoryId)
		}
	}

	/**
	 * Stickers must be deleted before the category's relations, because deleteStickerByCategory
	 * finds the stickers through those relations.
	 */
	fun deleteCategory(categoryId: String) {
		database.inBatch {
			CouchCollections.deleteById(categoryCollection, categoryId)
			deleteStickerByCategory(categoryId)
			deleteRelationByCategoryId(categoryId)
		}
	}

	/**
	 * Only called from saveRecentUsage once the usage count passes maxRecentUsage.
	 */
	fun deleteOldUsage() {
		val args = CBQueryArgs()
		args.ordering = arrayOf(CouchUtils.getOrdering("updatedAt", false))
		args.setDistinct(true)
		CouchCollections.deleteByExpression(usageCollection, database, args)
	}

	fun deleteRelationByCategoryId(categoryId: String) {
		val args = CBQueryArgs()
		args.andWith(CouchUtils.equalExpression("categoryId", categoryId))
		CouchCollections.deleteByExpression(relationCollection, database, args)
	}

	fun deleteRelationByStickerId(stickerId: String) {
		val args = CBQueryArgs()
		args.andWith(CouchUtils.equalExpression("stickerId", stickerId))
		CouchCollections.deleteByExpression(relationCollection, database, args)
	}

	fun deleteSticker(sticker: StickerModel) {
		database.inBatch {
			CouchCollections.delete(stickerCollection, sticker)
			deleteRelationByStickerId(sticker.uniqueId)
			deleteUsageByStickerId(sticker.uniqueId)
		}
	}

	/**
	 * Only stickers reachable through a relation with this categoryId are deleted.
	 */
	fun deleteStickerByCategory(categoryId: String) {
		deleteStickers(loadStickerByCategory(categoryId))
	}

	/**
	 * Besides the sticker documents, every relation and usage entry of each sticker is removed, so
	 * no orphans point at deleted ids.
	 */
	fun deleteStickers(stickers: List<StickerModel>) {
		database.inBatch {
			CouchCollections.deleteInBatch(stickerCollection, database, stickers)
			for (stickerModel in stickers) {
				deleteRelationByStickerId(stickerModel.uniqueId)
				deleteUsageByStickerId(stickerModel.uniqueId)
			}
		}
	}

	fun deleteUsageByStickerId(stickerId: String) {
		val args = CBQueryArgs()
		args.andWith(CouchUtils.equalExpression("stickerId", stickerId))
		CouchCollections.deleteByExpression(usageCollection, database, args)
	}

	/**
	 * Counts matches instead of loading documents.
	 */
	fun isStickerExist(id: String): Boolean {
		val args = CBQueryArgs()
		args.andWith(CouchUtils.equalExpression("uniqueId", id))
		return CouchCollections.count(stickerCollection, args) > 0L
	}

	/**
	 * Builds a two-level tree: each top-level category gets its direct children, one query per
	 * category; children of subcategories are not attached.
	 */
	fun loadAllCategory(): List<StickerCategoryModel> {
		val args = CBQueryArgs()
		// top-level categories have no parent
		args.andWith(CouchUtils.nullOrEmpty("parentUniqueId"))
		// When the collection is null, the name "_default" is passed for mapping results.
		val categoryList = CouchUtils.fromResultList(CouchCollections.queryResultList(categoryCollection, args),
			StickerCategoryModel::class.java,
			categoryCollection?.name ?: "_default")
		categoryList.forEach { it.subCategory = loadSubCategories(it.uniqueId).toMutableList() }
		return categoryList
	}

	/**
	 * Returns the first category with type 2.
	 */
	fun loadDefaultCategory(): StickerCategoryModel {
		val args = CBQueryArgs()
		args.andWith(CouchUtils.equalExpression("type", 2))
		args.setDistinct(true)
		val list = CouchUtils.fromResultList(CouchCollections.queryResultList(categoryCollection, args),
			StickerCategoryModel::class.java,
			categoryCollection?.name ?: "_default")
		// The !! throws NullPointerException when no category of type 2 exists.
		return (if (list.isNotEmpty()) list.first() else null)!!
	}

	/**
	 * Keeps the newest-first order of loadRecentUsage and runs one sticker query per usage entry;
	 * loadStickerById yields null for an id with no sticker.
	 */
	fun loadRecentStickers(): List<StickerModel> {
		val result: MutableList<StickerModel> = mutableListOf()
		val usageList = loadRecentUsage()
		for (usage in usageList) {
			result.safeAdd(loadStickerById(usage.stickerId))
		}
		return result
	}

	fun loadRecentUsage(): List<StickerUsageModel> {
		val args = CBQueryArgs()
		args.ordering = arrayOf(CouchUtils.getOrdering("updatedAt", false))
		return CouchUtils.fromResultList(CouchCollections.queryResultList(usageCollection, args),
			StickerUsageModel::class.java,
			usageCollection?.name ?: "_default")
	}

	fun loadRelationByCategoryId(categoryId: String): List<StickerRelationModel> {
		val args = CBQueryArgs()
		args.andWith(CouchUtils.equalExpression("categoryId", categoryId))
		return CouchUtils.fromResultList(CouchCollections.queryResultList(relationCollection, args),
			StickerRelationModel::class.java,
			relationCollection?.name ?: "_default")
	}

	/**
	 * One sticker query per relation.
	 */
	fun loadStickerByCategory(categoryId: String): List<StickerModel> {
		val relationList = loadRelationByCategoryId(categoryId)
		val stickerList = mutableListOf<StickerModel>()
		for (relation in relationList) {
			stickerList.safeAdd(loadStickerById(relation.stickerId))
		}
		if (stickerList.size > 1) {
			// Negating updatedAt gives newest-first order, e.g. updatedAt 100, 300, 200 sorts to
			// 300, 200, 100.
			stickerList.sortBy { -it.updatedAt }
		}
		return stickerList
	}

	fun loadStickerById(id: String): StickerModel? {
		val args = CBQueryArgs()
		args.andWith(CouchUtils.equalExpression("uniqueId", id))
		args.setDistinct(true)
		val list = CouchUtils.fromResultList(CouchCollections.queryResultList(stickerCollection, args),
			StickerModel::class.java,
			stickerCollection?.name ?: "_default")
		return if (list.isNotEmpty()) list.first() else null
	}

	/**
	 * Covers the parent and its direct subcategories only. Results are not deduplicated, so a
	 * sticker related to two of these categories appears once per relation.
	 */
	fun loadStickerByParentCategory(parentCategoryId: String): List<StickerModel> {
		val subCategories = loadSubCategories(parentCategoryId)
		val categoryIds: MutableList<String> = mutableListOf(parentCategoryId)
		categoryIds.addAll(subCategories.map { it.uniqueId })
		val result: MutableList<StickerModel> = mutableListOf()
		for (id in categoryIds) {
			result.addAll(loadStickerByCategory(id))
		}
		if (result.size > 1) {
			result.sortBy { -it.updatedAt }
		}
		return result
	}

	fun loadSubCategories(categoryId: String): List<StickerCategoryModel> {
		val args = CBQueryArgs()
		args.andWith(CouchUtils.equalExpression("parentUniqueId", categoryId))
		return CouchUtils.fromResultList(CouchCollections.queryResultList(categoryCollection, args),
			StickerCategoryModel::class.java,
			categoryCollection?.name ?: "_default")
	}

	/**
	 * Only relation documents change; the sticker document itself is not rewritten.
	 */
	fun moveStickerCategory(sticker: StickerModel, newCategoryId: String) {
		updateRelation(sticker.uniqueId, newCategoryId)
	}

	/**
	 * Deleting the sticker's previous entry before saving the new one leaves one usage entry per
	 * sticker, carrying the latest timestamp.
	 */
	fun saveRecentUsage(stickerId: String) {
		database.inBatch {
			val deleteArgs = CBQueryArgs()
			deleteArgs.andWith(CouchUtils.equalExpression("stickerId", stickerId))
			CouchCollections.deleteByExpression(usageCollection, database, deleteArgs)
			val usageModel = StickerUsageModel()
			usageModel.stickerId = stickerId
			usageModel.updatedAt = System.currentTimeMillis()
			CouchCollections.saveDocument(usageCollection, usageModel)
			// Pruning starts when the count exceeds 50, i.e. when the 51st entry is saved.
			if (CouchCollections.countAll(usageCollection) > maxRecentUsage) {
				deleteOldUsage()
			}
		}
	}

	fun syncCategories(categories: List<StickerCategoryModel>) {
		database.inBatch {
			// categories of type 4 are kept, all others are replaced
			val deleteArgs = CBQueryArgs()
			deleteArgs.andWith(CouchUtils.notEqualExpression("type", 4))
			CouchCollections.deleteByExpression(categoryCollection, database, deleteArgs)
			CouchCollections.saveList(categoryCollection, database, categories)
		}
	}

	/**
	 * The lookup runs before the batch and projects only uniqueId, so the resulting models carry
	 * just their ids, which is all the deletions below read.
	 */
	fun syncStickers(compose: ComposedStickerData) {
		val stickerSelectArgs = CBQueryArgs()
			.andWith(CouchUtils.notEqualExpression("type", 4))
			.setVarargSelectResults(SelectResult.property("uniqueId"))
		val stickers = CouchUtils.fromResultList(CouchCollections.queryResultList(stickerCollection, stickerSelectArgs),
			StickerModel::class.java,
			stickerCollection?.name ?: "_default")
		database.inBatch {
			if (stickers.isNotEmpty()) {
				// Old non-type-4 stickers are removed before the new list is saved.
				CouchCollections.deleteInBatch(stickerCollection, database, stickers)
			}
			CouchCollections.saveList(stickerCollection, database, compose.stickers)
			// Old relations are deleted by the old sticker ids before the new relations are saved,
			// so the freshly saved relations are not caught by this delete.
			if (stickers.isNotEmpty()) {
				val relationArgs = CBQueryArgs()
				val ids = stickers.map { it.uniqueId }
				CouchCollections.deleteByExpression(relationCollection, database, relationArgs.andWith(CouchUtils.inExpression("stickerId", ids)))
			}
			CouchCollections.saveList(relationCollection, database, compose.stickerCategoryShips)
		}
	}

	/**
	 * Goes through CouchCollections.update rather than saveDocument, unlike addCategory.
	 */
	fun updateCategory(category: StickerCategoryModel) {
		CouchCollections.update(categoryCollection, category)
	}

	/**
	 * Rewrites categoryId on every relation of the sticker, so a sticker in several categories
	 * ends up with all its relations pointing at newCategoryId.
	 */
	fun updateRelation(stickerId: String, newCategoryId: String) {
		val args = CBQueryArgs()
		args.andWith(CouchUtils.equalExpression("stickerId", stickerId))
		args.updateValues["categoryId"] = newCategoryId
		CouchCollections.updateInBatch(relationCollection, database, args)
	}
}
