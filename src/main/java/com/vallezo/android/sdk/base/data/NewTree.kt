/*
 * A generic tree that keeps an optional root plus an insertion-ordered map from node id to Entry
 * for direct lookup. Nodes are made through createNode and registered with addNode; lookups by id
 * use the map, while predicate searches and flatten go through the root. Deleting removes every
 * flattened id and clears the root when it matches.
 */
package com.vallezo.android.sdk.base.data

import com.vallezo.android.sdk.base.extension.requireNonNull

import java.util.UUID

class NewTree<T : Any> {
    /**
     * Keys allow null, but findNode and hasNode treat a null id as absent.
     */
    private val entries = linkedMapOf<String?, Entry<T>>()
    private var rootNode: TreeNode<T>? = null

    /**
     * Checked by exceedMaxDepth; the default leaves depth unlimited.
     */
    var maxDepthLimit = Int.MAX_VALUE

    /**
     * Reading with no root set passes ERROR_NO_ROOT_NODE to requireNonNull.
     */
    var root: TreeNode<T>
        get() = requireNonNull(rootNode, ERROR_NO_ROOT_NODE)
        set(node) { rootNode = node}

    fun clear() {
        entries.clear()
        rootNode = null
    }

    fun isEmpty(): Boolean {
        return rootNode == null
    }

    /**
     * A fresh random UUID is drawn per call unless an id is given.
     */
    fun createNode(data: T, id: String? = UUID.randomUUID().toString()) = TreeNode(this, id, data)

    internal fun deleteNode(node: TreeNode<T>) {
        // Every id from the node's flatten result is dropped, not just the node's own.
        node.flatten().forEach { entries.remove(it.id) }
        if (node.id == rootNode?.id) rootNode = null
    }

    internal fun findChildNodes(id: String?): MutableList<TreeNode<T>> {
        // Unknown or null ids yield a new empty list, so changes to it reach no entry.
        return id?.let { entries[it] }?.children ?: mutableListOf()
    }

    fun findNode(id: String?): TreeNode<T>? {
        return id?.let { entries[it] }?.node
    }

    fun findNode(predication: (TreeNode<T>) -> Boolean): TreeNode<T>? {
        return rootNode?.findNode(predication)
    }

    fun findNodes(predication: (TreeNode<T>) -> Boolean): MutableList<TreeNode<T>> {
        return rootNode?.findNodes(predication) ?: mutableListOf()
    }

    fun flatten(predication: (TreeNode<T>) -> Boolean = {true}): MutableList<TreeNode<T>> {
        return rootNode?.flatten(predication) ?: mutableListOf()
    }

    internal fun addNode(node: TreeNode<T>) { entries[node.id] = Entry(node) }

    internal fun exceedMaxDepth(appendTree: TreeNode<T>, targetNode: TreeNode<T>): Boolean {
        // Example: levels 2 and 3 with limit 4 give 5 > 4, so true; equal to the limit passes.
        return appendTree.levelToLeaf() + targetNode.levelToRoot() > maxDepthLimit
    }

    fun hasNode(id: String?): Boolean {
        return id != null && entries.containsKey(id)
    }
}
