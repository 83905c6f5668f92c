/*
 * Builds a tree of titled nodes, each carrying an arbitrary tag, a description and cover fields.
 * Depth is fixed from the parent when the node is built, and the child list is created only on
 * first insert.
 */
package com.vallezo.android.sdk.mail.data

import android.graphics.Bitmap

import com.vallezo.android.sdk.base.extension.isNonBlank

import java.io.File

open class TocTreeNode(val parent: TocTreeNode?,
                       var title: String,
                       var description: String,
                       var tag: Any) {
    var children: MutableList<TocTreeNode>? = null
    /**
     * Root nodes are at depth 0 and each child is one deeper than its parent, e.g. root → child →
     * grandchild gives 0, 1, 2.
     */
    var treeDepth: Int = if (parent == null) {
        0
    } else parent.treeDepth + 1

    var coverFilePath: String = ""
    var coverBitmap: Bitmap? = null
    var defaultCover: Int = 0
        private set

    fun getTreeTitle(): String = getTreeTitle(title)

    /**
     * Climbs to the root, prefixing each ancestor's title with File.separator between them.
     * Example: root "a", child "b", node "c" gives "c", then "b/c", then "a/b/c" on a "/"
     * platform. An empty title adds no separator.
     */
    private fun getTreeTitle(title: String): String {
        return parent?.let {
            var result = title
            result = if (title.isEmpty()) {
                result
            } else {
                File.separator + result
            }
            it.getTreeTitle(it.title + result)
        } ?: title
    }

    fun addChild(node: TocTreeNode) {
        ensureChildren().add(node)
    }

    fun addChild(index: Int, node: TocTreeNode) {
        ensureChildren().add(index, node)
    }

    /**
     * Every addChild goes through this, so children stays null until the first child is added.
     */
    fun ensureChildren(): MutableList<TocTreeNode> {
        if (children == null) {
            children = mutableListOf()
        }
        return children!!
    }

    open fun getCountDesc(): String {
        return description
    }

    open fun hasChildren(): Boolean {
        return children.isNonBlank()
    }
}
