/*
 * Extension helpers that read and change a Shape's nullable linkIdList. Adding ids creates the
 * list on first use. Removing and reading leave a null list null, and setting replaces the list
 * with a new mutable copy.
 */
package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.base.extension.isNonBlank

object ShapeLinks {

    fun Shape.addLinkIds(tagIds: Set<String>) {
        // Creating the list first keeps the addAll from being skipped on null. Ids already in the
        // list are appended again as duplicates.
        linkIdList = linkIdList ?: mutableListOf()
        linkIdList?.addAll(tagIds)
    }

    fun Shape.getLinkIdList(): List<String>? {
        return linkIdList
    }

    fun Shape.hasLink(): Boolean = isNonBlank(linkIdList)

    fun Shape.removeLinkId(tagId: String) {
        linkIdList?.remove(tagId)
    }

    fun Shape.setLinkIdList(list: List<String>) {
        this.linkIdList = list.toMutableList()
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("setLinkIdListOfShape") fun setLinkIdList(receiver: Shape, list: List<String>) = receiver.setLinkIdList(list)
}
