/*
 * Builds a folder hierarchy from Feed data and turns it into TocTreeNode trees. Entries are
 * created with create(), joined with add() or addChildToParent(), found through a recursive
 * findEntry(), and converted by buildTreeNodes().
 */
package com.vallezo.android.sdk.mail.data

import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.mail.model.Feed

class FolderTreeEntry : Feed() {

    var children: MutableList<FolderTreeEntry> = mutableListOf()

    /**
     * Builds depth first, and each child node gets the node just built as its parent.
     */
    private fun buildTreeNode(parent: TocTreeNode?, entry: FolderTreeEntry): TocTreeNode {
        val node: TocTreeNode = buildFeedTreeNode(parent, entry)
        entry.children.forEach {
            node.addChild(buildTreeNode(node, it))
        }
        return node
    }

    fun add(entry: FolderTreeEntry) {
        children.add(entry)
    }

    /**
     * Returns false when no entry in this subtree, this entry included, has that id.
     */
    fun addChildToParent(newChild: FolderTreeEntry, parentObjectId: String): Boolean {
        val parent: FolderTreeEntry? = findEntry(parentObjectId)
        parent?.let {
            it.add(newChild)
            return true
        }
        return false
    }

    /**
     * This entry is not converted itself. Only its children become top-level nodes under the given
     * parent.
     */
    fun buildTreeNodes(parent: TocTreeNode): MutableList<TocTreeNode> {
        val nodes: MutableList<TocTreeNode> = mutableListOf()
        children.forEach {
            nodes.add(buildTreeNode(parent, it))
        }
        return nodes
    }

    /**
     * Searches this entry first and then each child in order. With duplicate ids, the first match
     * found wins.
     */
    fun findEntry(objectId: String): FolderTreeEntry? {
        if (objectId.safelyEquals(uniqueId)) {
            return this
        }
        children.forEach {
            it.findEntry(objectId)?.let {
                return it
            }
        }
        return null
    }

    fun hasChildren(): Boolean {
        return children.isNonBlank()
    }

    companion object {

        /**
         * Copies only the id, title and parentId, so the new entry starts with no children.
         */
        fun create(folder: Feed): FolderTreeEntry {
            val entry = FolderTreeEntry()
            entry.uniqueId = folder.uniqueId
            entry.title = folder.title
            entry.parentId = folder.parentId
            return entry
        }

        fun getCountDesc(count: Int): String {
            // A count of 0 or less gives an empty string, and 5 gives "5".
            return if (count <= 0) "" else count.toString()
        }

        fun buildFeedTreeNode(parent: TocTreeNode?, entry: Feed): TocTreeNode {
            val node: TocTreeNode = object : TocTreeNode(parent, entry.title, getCountDesc(entry.childCount), entry) {

                // Until the node's own children list is set, the entry's childCount decides
                // whether it can expand.
                override fun hasChildren(): Boolean {
                    if (children != null) {
                        return super.hasChildren()
                    }
                    return entry.childCount > 0
                }

                override fun getCountDesc(): String {
                    // For example, childCount 4 with no children attached shows "4". Once children
                    // are attached, their number is shown instead.
                    return if (children == null) {
                        FolderTreeEntry.getCountDesc(entry.childCount)
                    } else {
                        FolderTreeEntry.getCountDesc(children.getSize())
                    }
                }
            }
            // Only a node built with no parent is marked as depth 1.
            if (parent == null) {
                // add the root as depth 1
                node.treeDepth = 1
            }
            return node
        }
    }
}
