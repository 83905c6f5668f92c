package com.vallezo.android.sdk.note.common.shape

object ShapeTags {

    fun Shape.getTagIdList(): List<String>? {
        return this.tagIdList
    }

    /**
     * Stores a copy, so later changes to the passed list do not reach the shape.
     */
    fun Shape.setTagIdList(list: List<String>) {
        this.tagIdList = list.toMutableList()
    }

    /**
     * Creates the list when null. Duplicates are appended, not merged.
     */
    fun Shape.addTagIds(tagIds: Set<String>) {
        this.tagIdList = this.tagIdList ?: ArrayList<String>()
        this.tagIdList?.addAll(tagIds)
    }

    fun Shape.removeTagId(tagId: String) {
        this.tagIdList?.remove(tagId)
    }

    // only call this function to get really removed tagId.
    fun Shape.removeTagIds(tagIds: List<String>): List<String> {
        val removedIdList = ArrayList<String>()
        val existList = this.tagIdList ?: return removedIdList
        // remove drops only the first match, so a tag stored twice stays once.
        tagIds.forEach { tagId ->
            if (existList.remove(tagId)) {
                // really exist in underlying list.
                removedIdList.add(tagId)
            }
        }
        return removedIdList
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("getTagIdListOfShape") fun getTagIdList(receiver: Shape): List<String>? = receiver.getTagIdList()

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("setTagIdListOfShape") fun setTagIdList(receiver: Shape, list: List<String>) = receiver.setTagIdList(list)
    @JvmName("removeTagIdsOfShape") fun removeTagIds(receiver: Shape, tagIds: List<String>): List<String> = receiver.removeTagIds(tagIds)
}
