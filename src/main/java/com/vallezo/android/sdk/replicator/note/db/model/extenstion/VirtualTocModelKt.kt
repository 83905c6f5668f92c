package com.vallezo.android.sdk.replicator.note.db.model.extenstion

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import java.util.TreeMap

/**
 * Every entry of the table of contents below this node, by the id of the page it points at, so
 * floorEntry(pageId) finds the entry a page belongs to. Of two entries on one page, the later one
 * in reading order (pre-order) is kept.
 */
fun Tree<VirtualTocModel>.flattenTree(): TreeMap<String, Tree<VirtualTocModel>> {
    val map = TreeMap<String, Tree<VirtualTocModel>>()
    childrenToList().forEach { node ->
        node.item?.let { map[it.pageId] = node }
    }
    return map
}
