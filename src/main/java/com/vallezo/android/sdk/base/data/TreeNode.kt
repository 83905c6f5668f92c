/*
 * Keeps a generic tree of nodes that register with their NewTree when built and link to parents
 * only through ids. Children are read from tree.findChildNodes(id), and the list it returns is
 * changed in place when a child is added or detached. The parent is looked up again through
 * tree.findNode(parentId) on each access. Traversals return this node followed by its descendants
 * in breadth-first or depth-first order, and the search, flatten and removal helpers filter those
 * lists. Levels count up from ROOT_LEVEL, so the root is level 1.
 */
package com.vallezo.android.sdk.base.data

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.isOutOfRange
import com.vallezo.android.sdk.base.extension.requireNonNull
import java.util.UUID
import kotlin.math.max

//节点数据结构
class TreeNode<T : Any>(
    val tree: NewTree<T>,
    val id: String?,
    var data: T,
) {
    // 是否展开
    var expand: Boolean = false

    /**
     * Id of the parent, resolved through the tree; detaching resets it to "", and hasParent is
     * true only while the tree finds a node for it.
     */
    internal var parentId: String? = ""

    init {
        // Registration runs during construction, so the tree knows every node before it is linked
        // to a parent.
        tree.addNode(this)
    }

    /**
     * Returns every descendant in breadth-first order, with this node filtered out.
     */
    fun findChildrenNodes(): MutableList<TreeNode<T>> = findNodes( {it != this})

    fun findNode(id : String?) = findNode { it.id == id }

    fun findChildrenNodes(strategy: String) = findNodes({ it != this }, strategy = strategy)

    fun findNode(predication : (TreeNode<T>) -> Boolean) = findNodeInternal(this, predication)

    /**
     * Pre-order search that tests a node before its children and returns the first match, or null
     * if nothing in the subtree matches.
     */
    private fun findNodeInternal(parentNode: TreeNode<T>, predication : (TreeNode<T>) -> Boolean): TreeNode<T>? {
        if (predication(parentNode)) return parentNode
        parentNode.findChildren().forEach { childrenNode ->
            val node = findNodeInternal(childrenNode, predication)
            if (node != null) return node
        }
        return null
    }

    /**
     * An index that is out of range, such as the default -1, appends the child; any other index
     * inserts it there.
     */
    fun addChild(child: TreeNode<T>, index : Int = -1): TreeNode<T> {
        child.parentId = id
        val list = findChildren()
        if (list.isOutOfRange(index)) {
            list.add(child)
        } else {
            list.add(index, child)
        }
        return this
    }

    /**
     * Adds the height of this subtree to the target's level. For example, a height of 2 under a
     * node at level 3 gives 5, which passes for maxLimit 5.
     */
    fun canAdopt(targetBranchNode: TreeNode<T>, maxLimit : Int) =
        getMaxDepth(this) + targetBranchNode.levelToRoot() <= maxLimit

    /**
     * flatten includes this node, so moving a node under itself or under any of its descendants is
     * refused by id.
     */
    fun canReparent(newParent: TreeNode<T>): Boolean {
        if (flatten().contains { it.id == newParent.id }) return false
        return !tree.exceedMaxDepth(this, newParent)
    }


    /**
     * Creates the node through the tree, appends it here and returns the new node rather than this
     * one.
     */
    fun createChild(data: T, id: String? = UUID.randomUUID().toString()) = let {
        val node = createNode(data, id)
        addChild(node)
        node
    }

    fun createNode(data: T, id: String? = UUID.randomUUID().toString()) =
        tree.createNode(data, id)

    /**
     * Only unlinks the child; the node stays registered in the tree.
     */
    fun detachChild(child: TreeNode<T>) = let {
        findChildren().remove(child)
        child.parentId = ""
        this
    }

    fun detachFromParent() =
        apply {
            if (hasParent()) {
                parent.detachChild(this)
            }
        }

    fun exceedMaxLevel(maxLevel: Int): Boolean = levelToRoot() >= maxLevel

    /**
     * With the default of 2, both the root and its direct children return true.
     */
    fun exceedMiniLevel(minLevel : Int = MINI_LEVEL): Boolean = levelToRoot() <= minLevel

    /**
     * Sets each descendant to expanded only if it has children; this node's own flag is left as it
     * is.
     */
    fun expandChildren() =
        findChildrenNodes().forEach { it.expand = it.hasChild() }

    fun findChildren() = tree.findChildNodes(id)

    fun findNodes(
        predication: (TreeNode<T>) -> Boolean,
        breakCondition: (TreeNode<T>) -> Boolean = { false },
        strategy: String = "BFS"
    ): MutableList<TreeNode<T>> = traverseByStrategy(strategy).filter(predication).toMutableList()

    fun flatten(predication: (TreeNode<T>) -> Boolean = { true }) =
        findNodes(predication, strategy = "DFS")

    val childCount get() = findChildren().size

    /**
     * A leaf counts 1 and a node whose children are all leaves counts 2; the receiver is ignored
     * and only branchNode is measured.
     */
    fun getMaxDepth(branchNode: TreeNode<T>): Int = 1 + branchNode.findChildren().fold(0) { depth, child ->
        max(depth, getMaxDepth(child))
    }

    val parent get() = tree.findNode(parentId).requireNonNull()

    /**
     * Collects ancestor ids nearest first, ending with the root's id. For root > A > B, calling it
     * on B gives [A's id, root's id].
     */
    val parentIds
        get() = let {
            val parentIds = mutableListOf<String?>()
            var parentNode: TreeNode<T>? = it
            while (parentNode?.hasParent() == true) {
                parentIds.add(parentNode.parentId)
                parentNode = parentNode.parent
            }
            parentIds
        }

    /**
     * Lists the ancestors below the root from the top down, then this node, then its descendants
     * in DFS order. For root > A > B with child C, calling it on B gives [A, B, C]; on the root it
     * is empty.
     */
    val pathNoteTreeNodes: MutableList<TreeNode<T>>
        get() {
            val treeNodes = mutableListOf<TreeNode<T>>()
            if (isRootNode()) return treeNodes
            var parentNode = parent
            while (!parentNode.isRootNode()) {
                treeNodes.add(0, parentNode)
                parentNode = parentNode.parent
            }
            treeNodes.add(this)
            findNodes({ it != this }, strategy = "DFS").forEach {
                treeNodes.add(it)
            }
            return treeNodes
        }

    fun hasChild() = findChildren().isNotEmpty()

    fun hasParent() = tree.findNode(parentId) != null

    fun isParent(node : TreeNode<T>) = parentId == node.id
    
    /**
     * Returns false at the first collapsed ancestor, the root included; a node with no parent
     * returns true.
     */
    fun isParentAllExpand(): Boolean {
        var parentNode: TreeNode<T>? = this
        while (parentNode?.hasParent() == true) {
            parentNode = parentNode.parent
            if (!parentNode.expand) return false
        }
        return true
    }

    fun isRootNode() = let {
        it == tree.root
    }

    fun isSibling(node: TreeNode<T>) = parentId == node.parentId

    fun isTop() = levelToRoot() <= MINI_LEVEL

    fun levelToLeaf(): Int = 1 + findChildren().fold(0) { level, child ->
        max(level, child.levelToLeaf())
    }

    /**
     * Counts the steps up to a node without a parent, starting at 1, so the root is 1 and its
     * children are 2.
     */
    fun levelToRoot(): Int {
        var level = ROOT_LEVEL
        var parentNode: TreeNode<T> = this
        while (parentNode.hasParent()) {
            ++level
            parentNode = parentNode.parent
        }
        return level
    }

    /**
     * Unlike reparent, it runs no canReparent check and does not detach the node from a current
     * parent.
     */
    fun parent(newParent: TreeNode<T>, index : Int = -1): TreeNode<T> {
        newParent.addChild(this, index)
        parentId = newParent.id
        return this
    }

    fun removeChild(child: TreeNode<T>) = let {
        detachChild(child)
        tree.deleteNode(child)
        this
    }

    /**
     * A node with no parent is deleted from the tree directly; either way its parentId ends up as
     * "".
     */
    fun removeFromParent() = apply {
        if (hasParent()) {
            parent.removeChild(this)
        } else {
            tree.deleteNode(this)
        }
        parentId = ""
    }

    fun removeNode(predication: (TreeNode<T>) -> Boolean): TreeNode<T>? = findNode(predication)?.removeFromParent()

    /**
     * Matches come from a breadth-first walk that includes this node and are deleted through the
     * tree without calling detachChild.
     */
    fun removeNodes(predication: (TreeNode<T>) -> Boolean) {
        findNodes(predication).forEach {
            tree.deleteNode(it)
        }
    }

    fun reparent(newParent: TreeNode<T>, index : Int = -1): TreeNode<T> {
        if (!canReparent(newParent)) {
            throw OnyxException.of("Cannot Reparent")
        }
        // Detaching first keeps the node from sitting in the child lists of both the old and the
        // new parent.
        detachFromParent()
        newParent.addChild(this, index)
        parentId = newParent.id
        return this
    }

    override fun toString() = data.toString()

    fun toggleExpand() {
        expand = !expand
    }


    internal fun traverseByBreadth(): MutableList<TreeNode<T>> {
        val list = mutableListOf<TreeNode<T>>()
        traverseByBreadthInternal(mutableListOf(this), list)
        return list
    }

    internal fun traverseByDepth(): MutableList<TreeNode<T>> {
        val list = mutableListOf<TreeNode<T>>()
        traverseByDepthInternal(list)
        return list
    }

    /**
     * Any strategy other than "DFS" falls back to breadth-first order.
     */
    internal fun traverseByStrategy(strategy: String): MutableList<TreeNode<T>> = when (strategy) {
        "BFS" -> {
            traverseByBreadth()
        }
        "DFS" -> {
            traverseByDepth()
        }
        else -> {
            traverseByBreadth()
        }
    }

    /**
     * Appends one whole level, gathers the next level's children in order, and recurses until a
     * level is empty.
     */
    private tailrec fun traverseByBreadthInternal(levelNodes: MutableList<TreeNode<T>>, list: MutableList<TreeNode<T>>) {
        if (levelNodes.isEmpty()) return
        list.addAll(levelNodes)
        val res = mutableListOf<TreeNode<T>>()
        levelNodes.forEach {
            res.addAll(it.findChildren())
        }
        traverseByBreadthInternal(res, list)
    }

    private fun traverseByDepthInternal(list: MutableList<TreeNode<T>>) {
        val node = this
        val nodeStack = java.util.LinkedList<TreeNode<T>>()
        nodeStack.push(node)
        while (!nodeStack.isEmpty()) {
            val cursor = nodeStack.pop()
            list.add(cursor)
            // Pushing the children in reverse makes the first child pop first, which gives
            // pre-order in the order findChildren returns them.
            cursor.findChildren().reversed().forEach {
                nodeStack.push(it)
            }
        }
    }


    companion object {
        const val ROOT_LEVEL = 1
        const val MINI_LEVEL = 2
    }
}
