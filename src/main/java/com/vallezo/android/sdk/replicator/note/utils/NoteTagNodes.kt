/*
 * Provides tree operations for note tags whose nodes wrap NoteTagBean data: building an empty
 * expanded root, flattening to lists or maps keyed by uniqueId, and moving nodes within the tree.
 * Each move reparents a node, renumbers the new parent's children and updates the moved tag's
 * parentId, so the tree and the stored parent reference stay consistent. Renumbering marks tags as
 * not saved; loadNotSavedList later collects those tags, and setSaved clears the flag once they
 * have been saved.
 */
package com.vallezo.android.sdk.replicator.note.utils

import com.vallezo.android.sdk.base.data.NewTree
import com.vallezo.android.sdk.base.data.TreeNode
import com.vallezo.android.sdk.base.extension.toMutableMap
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.replicator.note.bean.NoteTagBean
import com.vallezo.android.sdk.replicator.note.bean.NoteTagBeanList
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel

object NoteTagNodes {
    fun uniqueIdOf(it: SyncTagModel): String = it.uniqueId

    /**
     * Checks only direct children, not deeper descendants; a null content matches a child whose
     * content is also null.
     */
    fun TreeNode<NoteTagBean>.checkTagContentRepeat(content: String?): Boolean {
        findChildren().forEach { node ->
            if (node.data.content == content) {
                return true
            }
        }
        return false
    }

    fun createTagRootNode(): TreeNode<NoteTagBean> {
        return NewTree<NoteTagBean>().run {
            // The root wraps a blank SyncTagModel and has no parent node.
            this.createNode(NoteTagBean(SyncTagModel()), null).also { node ->
                node.expand = true
                this.root = node
            }
        }
    }

    fun TreeNode<NoteTagBean>.flattenToList(): List<SyncTagModel> {
        return this.findChildrenNodes("DFS").map { it.data }.toMutableList()
    }

    fun TreeNode<NoteTagBean>.flattenToMap(): MutableMap<String, SyncTagModel> {
        // Each entry is keyed by the tag's uniqueId.
        return this.flattenToList().toMutableMap(NoteTagNodes::uniqueIdOf)
    }


    fun TreeNode<NoteTagBean>.getParentNode(): TreeNode<NoteTagBean> {
        // When no node matches the parentId, the tag is treated as top-level under the root.
        return tree.root.findNode(data.parentId) ?: tree.root
    }

    fun TreeNode<NoteTagBean>.loadNotSavedList(): NoteTagBeanList {
        val list = NoteTagBeanList()
        // Collects every matching node with saved false, which includes nodes flagged by
        // reorderTagChildren.
        list.addAll(findNodes({ !it.data.saved }).map { it.data })
        return list
    }

    fun TreeNode<NoteTagBean>.moveAfter(targetTreeNode: TreeNode<NoteTagBean>): Boolean {
        val parentTreeNode = targetTreeNode.getParentNode()
        if (!this.canReparent(parentTreeNode)) {
            return false
        }
        val childNodes = parentTreeNode.findChildren().toMutableList()
        // The insert position is one past the target. With children [A, B, C] and target B (index
        // 1), targetPos is 2. The minOf limits the result to the list size.
        val targetPos = minOf(childNodes.indexOf(targetTreeNode) + 1, childNodes.size)

        this.reparent(parentTreeNode, targetPos).also {
            // Renumbers all siblings under the new parent, so each sibling's orderIndex changes
            // and each sibling is marked not saved.
            parentTreeNode.reorderTagChildren()
        }

        // The moved tag shares the target's parent. A blank parentId is normalised to null, which
        // means top-level.
        if (!targetTreeNode.data.parentId.isNullOrBlank()) {
            this.data.parentId = targetTreeNode.data.parentId
        } else {
            this.data.parentId = null
        }
        Debug.d(TreeNode::class.java, "moveAfter from ${this.data.content} After ${targetTreeNode.data.content} targetPos: $targetPos")
        return true


    }

    fun TreeNode<NoteTagBean>.moveBefore(targetTreeNode: TreeNode<NoteTagBean>): Boolean {
        val parentTreeNode = targetTreeNode.getParentNode()
        if (!this.canReparent(parentTreeNode)) {
            return false
        }
        val childNodes = parentTreeNode.findChildren().toMutableList()
        // The tag takes the target's current index, which pushes the target one place later.
        val targetPos = childNodes.indexOf(targetTreeNode)
        this.reparent(parentTreeNode, targetPos).also {
            parentTreeNode.reorderTagChildren()
        }

        if (!targetTreeNode.data.parentId.isNullOrBlank()) {
            this.data.parentId = targetTreeNode.data.parentId
        } else {
            this.data.parentId = null
        }
        Debug.d(TreeNode::class.java, "moveBefore from ${this.data.content} before ${targetTreeNode.data.content} targetPos: $targetPos")
        return true

    }


    fun TreeNode<NoteTagBean>.moveTo(targetTagNode: TreeNode<NoteTagBean>): Boolean {
        if (!this.canReparent(targetTagNode)) {
            return false
        }

        this.reparent(targetTagNode).also {
            targetTagNode.reorderTagChildren()
        }
        // Unlike moveAfter and moveBefore, the target itself becomes the parent.
        this.data.parentId = targetTagNode.data.uniqueId
        Debug.d(TreeNode::class.java, "moveTo from ${this.data.content} to ${targetTagNode.data.content}")
        return true
    }

    /*
        Get the path of this node to the root (excluding the root node) separated by [joinString]
     */
    fun TreeNode<NoteTagBean>.path(joinString: String): String {
        // Walks upward and prepends each ancestor, stopping before the root. For root > Work >
        // Urgent with "/", the result is "Work/Urgent".
        val path = StringBuffer(data.content)
        if (!this.hasParent()) {
            return path.toString()
        }
        var parent = parent
        while (!parent.isRootNode()) {
            path.insert(0, "${parent.data.content}${joinString}")
            parent = parent.parent
        }
        return path.toString()
    }

    fun TreeNode<NoteTagBean>.reorderTagChildren() {
        // The getter reads each child's current orderIndex. The setter writes the new index and
        // flags the child unsaved so it will be persisted.
        OrderListUtils.reorderIndex(
            this.findChildren(),
            getter = {
                it.data.orderIndex
            },
            setter = { treeNode, i ->
                treeNode.data.orderIndex = i
                treeNode.setNotSaved()
            }
        )
    }

    fun TreeNode<NoteTagBean>.setNotSaved() {
        data.setNotSaved()
    }
    fun TreeNode<NoteTagBean>.setSaved(predication: (TreeNode<NoteTagBean>) -> Boolean) {
        // Marks every node in this subtree that matches the predicate, so it drops out of
        // loadNotSavedList.
        findNodes(predication).forEach { it.data.saved = true }
    }
}
