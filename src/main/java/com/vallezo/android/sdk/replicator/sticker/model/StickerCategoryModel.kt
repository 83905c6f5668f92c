/*
 * Models a sticker category that syncs through the replicator base model, with transient child
 * categories and stickers filled in locally. Equality ignores names and stickers. The built-in all
 * and recent entries match by type alone. Other categories match by their ids and subcategory
 * tree.
 */
package com.vallezo.android.sdk.replicator.sticker.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.replicator.note.db.model.TitleModel
import com.vallezo.android.sdk.replicator.note.db.model.getLocalTitle
import kotlin.jvm.Transient

class StickerCategoryModel : BaseReplicatorModel() {

    @Transient
    var isPlaceholder = false

    var type: Int = 0
    var parentUniqueId = ""

    var name = ""
    var titleList: List<TitleModel> = emptyList()

    /**
     * Transient child list that equalsTo compares element by element, recursing through this
     * class's equals.
     */
    @Transient
    var subCategory: MutableList<StickerCategoryModel> = mutableListOf()

    @Transient
    var stickers: MutableList<StickerModel> = mutableListOf()

    private fun equalsTo(other: StickerCategoryModel): Boolean {
        // Built-in "all" and "recent" categories are equal by type alone
        if (this.type in listOf(STICKER_CATEGORY_ALL, STICKER_CATEGORY_RECENT)
            && this.type == other.type
        ) {
            return true
        }

        val notId = this.uniqueId != other.uniqueId ||
                this.parentUniqueId != other.parentUniqueId
        if (notId) return false

        return this.subCategory == other.subCategory
    }

    override fun equals(other: Any?): Boolean {
        // Any object that is not a category falls back to the base class equality.
        val otherModel = (other as? StickerCategoryModel) ?: return super.equals(other)
        return equalsTo(otherModel)
    }

    /**
     * Excluded from JSON in both directions, and derived on each read from titleList and name via
     * getLocalTitle.
     */
    @get:JSONField(
        deserialize = false,
        serialize = false
    )
    val localTitle: String
        get() = getLocalTitle(titleList, name)

    override fun toString(): String {
        return "$name:$type:$uniqueId:$parentUniqueId"
    }
}
