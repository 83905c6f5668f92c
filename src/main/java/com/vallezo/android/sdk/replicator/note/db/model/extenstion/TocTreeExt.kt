package com.vallezo.android.sdk.replicator.note.db.model.extenstion

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import java.util.TreeMap

/**
 * Every entry of the TOC tree, at any depth, keyed by its page position string, so floorEntry
 * finds the chapter a position falls in. With two entries on one page the later one in pre-order
 * wins.
 */
fun Tree<VirtualTocModel>.flatten(): TreeMap<String, VirtualTocModel> {
    val map = TreeMap<String, VirtualTocModel>()
    childrenToList().forEach { node ->
        node.item?.let { map[it.pageId] = it }
    }
    return map
}

/**
 * Like flatten, but keeps the tree nodes themselves, so the caller can still reach an entry's
 * parent and children.
 */
fun Tree<VirtualTocModel>.flattenTree(): TreeMap<String, Tree<VirtualTocModel>> {
    val map = TreeMap<String, Tree<VirtualTocModel>>()
    childrenToList().forEach { node ->
        node.item?.let { map[it.pageId] = node }
    }
    return map
}
