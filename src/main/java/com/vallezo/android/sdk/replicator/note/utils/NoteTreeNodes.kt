/*
 * Builds and edits a tree of note beans in which a node's parent is kept both as its tree position
 * and as the bean's parentUniqueId, which getParentNode resolves from the root. Each move
 * reparents the node, lets reorderFolderChildren fill in missing order indexes through
 * OrderListUtils, then updates parentUniqueId. Beans with rewritten indexes are marked not saved,
 * so loadNotSavedList returns them until setSaved is called.
 */
package com.vallezo.android.sdk.replicator.note.utils

import com.vallezo.android.sdk.base.data.NewTree
import com.vallezo.android.sdk.base.data.TreeNode
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.replicator.note.bean.NoteModelBean
import com.vallezo.android.sdk.replicator.note.bean.NoteModelBeanList

object NoteTreeNodes {
    /**
     * The root holds an empty bean, has no parent and is expanded; getParentNode falls back to it.
     */
    fun createNoteRootNode(): TreeNode<NoteModelBean> {
        val tree = NewTree<NoteModelBean>()
        val root = tree.createNode(NoteModelBean(), null)
        root.expand = true
        tree.root = root
        return root
    }

    /**
     * Nothing changes when canReparent refuses the target.
     */
    fun TreeNode<NoteModelBean>.moveTo(targetTreeNode: TreeNode<NoteModelBean>): Boolean {
        if (!canReparent(targetTreeNode)) {
            return false
        }
        reparent(targetTreeNode)
        targetTreeNode.reorderFolderChildren()
        data.parentUniqueId = targetTreeNode.data.uniqueId
        Debug.d(TreeNode::class.java, "moveTo from ${data.title} to ${targetTreeNode.data.title}")
        return true
    }

    /**
     * Inserting at the target's current index shifts the target one place later; a blank parent id
     * taken from the target is stored as null.
     */
    fun TreeNode<NoteModelBean>.moveBefore(targetTreeNode: TreeNode<NoteModelBean>): Boolean {
        val parentNode = targetTreeNode.getParentNode()
        if (!canReparent(parentNode)) {
            return false
        }
        val targetPos = parentNode.findChildren().indexOf(targetTreeNode)
        reparent(parentNode, targetPos)
        parentNode.reorderFolderChildren()
        val parentUniqueId = targetTreeNode.data.parentUniqueId
        data.parentUniqueId = if (parentUniqueId.isNullOrBlank()) null else parentUniqueId
        Debug.d(TreeNode::class.java, "moveBefore from ${data.title} before ${targetTreeNode.data.title} targetPos: $targetPos")
        return true
    }

    fun TreeNode<NoteModelBean>.moveAfter(targetTreeNode: TreeNode<NoteModelBean>): Boolean {
        val parentNode = targetTreeNode.getParentNode()
        if (!canReparent(parentNode)) {
            return false
        }
        val children = parentNode.findChildren().toMutableList()
        val targetPos = children.indexOf(targetTreeNode)
        // Capped so the node is appended after a last target; e.g. with 3 children and the target
        // at index 2, updatePos is 3.
        val updatePos = minOf(targetPos + 1, children.size)
        reparent(parentNode, updatePos)
        parentNode.reorderFolderChildren()
        val parentUniqueId = targetTreeNode.data.parentUniqueId
        data.parentUniqueId = if (parentUniqueId.isNullOrBlank()) null else parentUniqueId
        Debug.d(TreeNode::class.java, "moveAfter from ${data.title} After ${targetTreeNode.data.title} targetPos: $updatePos")
        return true
    }

    /**
     * An id that findNode cannot resolve yields the root.
     */
    fun TreeNode<NoteModelBean>.getParentNode(): TreeNode<NoteModelBean> {
        return tree.root.findNode(data.parentUniqueId) ?: tree.root
    }

    fun TreeNode<NoteModelBean>.loadNotSavedList(): NoteModelBeanList {
        val notSavedNodes = NoteModelBeanList()
        notSavedNodes.addAll(findNodes({ !it.data.saved }).map { it.data })
        return notSavedNodes
    }

    fun TreeNode<NoteModelBean>.setSaved(predication: (TreeNode<NoteModelBean>) -> Boolean) {
        findNodes(predication).forEach { it.data.saved = true }
    }

    fun TreeNode<NoteModelBean>.setNotSaved() {
        data.setNotSaved()
    }

    /**
     * The setter runs only for children whose order index was rewritten.
     */
    fun TreeNode<NoteModelBean>.reorderFolderChildren() {
        OrderListUtils.reorderIndex(findChildren(),
                { it.data.orderIndex },
                { orderNode, orderIndex ->
                    orderNode.data.orderIndex = orderIndex
                    orderNode.setNotSaved()
                })
    }

    /**
     * Checks direct children only, by exact title match.
     */
    fun TreeNode<NoteModelBean>.checkNoteNameRepeat(name: String?): Boolean {
        return findChildren().any { it.data.title == name }
    }
}
