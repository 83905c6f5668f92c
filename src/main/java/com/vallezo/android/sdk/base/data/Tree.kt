package com.vallezo.android.sdk.base.data

import com.vallezo.android.sdk.base.utils.Debug

/**
 * A node of an ordered tree holding an item. The root usually has no item; level counts the
 * edges from the root (root 0).
 */
class Tree<T>(var item: T? = null) {

    var parent: Tree<T>? = null

    var children: MutableList<Tree<T>> = mutableListOf()
        set(value) {
            field = value.toMutableList()
            field.forEach { it.parent = this }
        }

    val level: Int
        get() {
            var depth = 0
            var node = parent
            while (node != null) {
                depth++
                node = node.parent
            }
            return depth
        }

    fun hasChildren(): Boolean = children.isNotEmpty()

    /** Adds a new node for the item at index (the end by default) and returns it. */
    @JvmOverloads
    fun addToChildren(item: T, index: Int = children.size): Tree<T> {
        val node = Tree(item)
        node.parent = this
        children.add(index.coerceIn(0, children.size), node)
        return node
    }

    /** Moves the node, with its subtree, to the end of this node's children. */
    fun addToChildren(node: Tree<T>): Tree<T> {
        node.parent?.children?.remove(node)
        node.parent = this
        children.add(node)
        return node
    }

    /** The first descendant, in pre-order, whose item matches. */
    fun findChild(predicate: (T) -> Boolean): Tree<T>? {
        for (child in children) {
            val item = child.item
            if (item != null && predicate(item)) return child
            child.findChild(predicate)?.let { return it }
        }
        return null
    }

    /** All descendants, in pre-order, without this node. */
    fun childrenToList(): List<Tree<T>> {
        val result = ArrayList<Tree<T>>()
        fun collect(node: Tree<T>) {
            node.children.forEach {
                result.add(it)
                collect(it)
            }
        }
        collect(this)
        return result
    }

    /** The transform applied to every descendant, in pre-order. */
    fun <R> mapChildren(transform: (Tree<T>) -> R): List<R> = childrenToList().map(transform)

    companion object {

        /**
         * Links the items by id: an item whose parent id is missing from the list becomes a child
         * of the returned root. Sibling order follows the list.
         */
        @JvmStatic
        fun <T, K> create(list: List<T>, idOf: (T) -> K, parentIdOf: (T) -> K?): Tree<T> {
            val root = Tree<T>()
            val nodes = LinkedHashMap<K, Tree<T>>()
            list.forEach { nodes[idOf(it)] = Tree(it) }
            list.forEach { item ->
                val node = nodes[idOf(item)]!!
                val parentNode = parentIdOf(item)?.let { nodes[it] }
                (if (parentNode == null || parentNode === node) root else parentNode).addToChildren(node)
            }
            return root
        }

        /** Logs the tree, one line per node, indented by level. */
        @JvmStatic
        fun <T> log(tree: Tree<T>, describe: (T) -> String) {
            val builder = StringBuilder("tree:")
            fun append(node: Tree<T>, depth: Int) {
                node.children.forEach {
                    builder.append('\n').append("  ".repeat(depth)).append(it.item?.let(describe))
                    append(it, depth + 1)
                }
            }
            append(tree, 0)
            Debug.d(Tree::class.java, builder.toString())
        }
    }
}
