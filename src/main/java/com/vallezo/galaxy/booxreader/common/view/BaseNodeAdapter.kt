package com.vallezo.galaxy.booxreader.common.view

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.base.data.Tree

/**
 * A list of tree nodes in pre-order, where a collapsed node hides its descendants. Subclasses tell
 * which nodes can expand and keep each node's expanded state.
 */
abstract class BaseNodeAdapter<T, VH : RecyclerView.ViewHolder> : BaseQuickAdapter<Tree<T>, VH>() {

    abstract fun isExpandTreeNode(tree: Tree<T>): Boolean

    abstract fun isTreeItemExpanded(tree: Tree<T>): Boolean

    abstract fun setTreeItemExpand(tree: Tree<T>, expanded: Boolean)

    /**
     * Takes a pre-order list of nodes and shows those whose ancestors are all expanded.
     */
    override fun submitList(list: List<Tree<T>>?) {
        super.submitList(list?.filter { isVisibleNode(it) })
    }

    private fun isVisibleNode(tree: Tree<T>): Boolean {
        var parent = tree.parent
        while (parent != null) {
            if (isExpandTreeNode(parent) && !isTreeItemExpanded(parent)) {
                return false
            }
            parent = parent.parent
        }
        return true
    }

    /**
     * The descendants an expanded node shows, in pre-order: a collapsed child shows, its subtree
     * does not.
     */
    private fun visibleDescendants(tree: Tree<T>): List<Tree<T>> {
        val result = mutableListOf<Tree<T>>()
        tree.children.forEach { child ->
            result.add(child)
            if (!isExpandTreeNode(child) || isTreeItemExpanded(child)) {
                result.addAll(visibleDescendants(child))
            }
        }
        return result
    }

    /**
     * Shows the children of the node at position and returns how many rows were inserted below it.
     */
    open fun expand(position: Int, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null): Int {
        val tree = items.getOrNull(position) ?: return 0
        if (!isExpandTreeNode(tree) || isTreeItemExpanded(tree)) {
            return 0
        }
        setTreeItemExpand(tree, true)
        val shown = visibleDescendants(tree)
        if (notify) {
            addAll(position + 1, shown)
            notifyItemChanged(position, parentPayload)
        } else {
            items = items.toMutableList().apply { addAll(position + 1, shown) }
        }
        return shown.size
    }

    /**
     * Hides the descendants of the node at position and returns how many rows were removed below
     * it.
     */
    open fun collapse(position: Int, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null): Int {
        val tree = items.getOrNull(position) ?: return 0
        if (!isExpandTreeNode(tree) || !isTreeItemExpanded(tree)) {
            return 0
        }
        setTreeItemExpand(tree, false)
        // The rows below that are deeper than the node belong to its subtree.
        var count = 0
        while (position + 1 + count < items.size && items[position + 1 + count].level > tree.level) {
            count++
        }
        if (count > 0) {
            if (notify) {
                removeAtRange(position + 1..position + count)
            } else {
                items = items.toMutableList().apply { subList(position + 1, position + 1 + count).clear() }
            }
        }
        if (notify) {
            notifyItemChanged(position, parentPayload)
        }
        return count
    }

    fun expandOrCollapse(position: Int, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null): Int {
        val tree = items.getOrNull(position) ?: return 0
        return if (isTreeItemExpanded(tree)) {
            collapse(position, animate, notify, parentPayload)
        } else {
            expand(position, animate, notify, parentPayload)
        }
    }
}
