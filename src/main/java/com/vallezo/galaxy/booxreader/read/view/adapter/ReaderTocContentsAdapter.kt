/*
 * Shows the table of contents as an expandable tree flattened into a list, and keeps one row
 * highlighted for the reader's current entry. submitTocInfo flattens the tree, stores the current
 * node and highlights it or its nearest visible ancestor. The collapse and expand overrides then
 * move selectedPosition so it follows the rows the base adapter removes or inserts. Tapping the
 * indicator toggles a node, and tapping a row makes it current and navigates there through the
 * view model. currentTree and selectedPosition are the state all these paths share.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.base.extension.setMarginsRelative
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.PageInfoUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.common.view.BaseNodeAdapter
import com.vallezo.galaxy.booxreader.databinding.ItemTocContentsBinding
import com.vallezo.galaxy.booxreader.read.data.ReaderTocInfo
import com.vallezo.galaxy.booxreader.read.extension.docActionHelper
import com.vallezo.galaxy.booxreader.read.extension.isPaginationComplete
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class ReaderTocContentsAdapter(val getViewModel: () -> ReaderBookViewModel?) :
    BaseNodeAdapter<VirtualTocModel, ReaderTocContentsAdapter.VH>(), TocSubmitter {

    inner class VH(
        parent: ViewGroup,
        val binding: ItemTocContentsBinding =
            ItemTocContentsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * This is the horizontal indent added for each tree level beyond the first.
     */
    private val indentWidth: Int = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_12)
    private var currentTree: Tree<VirtualTocModel>? = null
    /**
     * Holds the highlighted row's index in the visible list, or -1 when no row is highlighted.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: Tree<VirtualTocModel>?) {
        holder.binding.run {
            item ?: return@run
            val data = item.item ?: return@run
            ivIndicator.setViewVisibleOrInvisible(item.hasChildren())
            pageIndex.setViewVisibleOrInvisible(isPageIndicatorVisible(data))
            ivIndicator.setMarginsRelative(item.indentOf(), 0, 0, 0)
            ivIndicator.isActivated = isItemExpanded(data)
            ivIndicator.isSelected = position == selectedPosition
            title.isSelected = position == selectedPosition
            title.text = data.title
            // pageIndex is zero-based, so the label shows one more than the stored value.
            pageIndex.text = (data.pageIndex + 1).toString()
        }
    }

    private fun Tree<VirtualTocModel>.indentOf(): Int {
        // Level one or below gets no indent; for example, level 3 gives 2 * indentWidth.
        return (level - 1).coerceAtLeast(0) * indentWidth
    }

    // A missing expand state counts as expanded.
    private fun isItemExpanded(model: VirtualTocModel?): Boolean {
        return model?.expandState == null || model?.expandState == true
    }

    private fun isPageIndicatorVisible(model: VirtualTocModel): Boolean {
        // Page numbers appear only for a valid page and only after pagination has finished.
        return PageInfoUtils.isValidPage(model.pageIndex) && getViewModel.invoke().isPaginationComplete
    }

    // Selects the current entry, or its nearest visible ancestor.
    private fun selectCurrentItem(list: List<Tree<VirtualTocModel>>) {
        selectedPosition = -1
        var tree: Tree<VirtualTocModel>? = currentTree ?: return
        // indexOf gives -1 for a hidden node, which keeps the loop climbing to the parent. If no
        // ancestor is listed, the loop ends at null and nothing is highlighted.
        while (selectedPosition < 0 && tree != null) {
            selectedPosition = list.indexOf(tree)
            tree = tree.parent
        }
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition)
            recyclerView.scrollToPosition(selectedPosition)
        }
    }

    // Shifts the selection up, or moves it onto the collapsed node if it was hidden.
    private fun onCollapsed(list: List<Tree<VirtualTocModel>>, index: Int, collapsedCount: Int) {
        if (collapsedCount <= 0) return
        currentTree ?: return
        // Rows at or above the collapsed node do not move, so the selection stays where it is.
        if (selectedPosition < 0 || selectedPosition <= index) return
        // For example, collapsing index 4 removes 3 rows (5 to 7). A selection at 9 shifts to 6,
        // while a selection at 6 was hidden and moves onto row 4.
        if (selectedPosition > index + collapsedCount) {
            selectedPosition -= collapsedCount
            notifyItemChanged(selectedPosition)
        } else {
            notifyItemChanged(selectedPosition)
            selectedPosition = index
            notifyItemChanged(selectedPosition)
        }
    }

    // Moves the selection from the expanded node down to the deepest visible ancestor of the current entry.
    private fun onExpanded(list: List<Tree<VirtualTocModel>>, index: Int, expandedCount: Int) {
        if (expandedCount <= 0) return
        currentTree ?: return
        // This acts only when the expanded node itself was highlighted, meaning it stood in for a
        // hidden current entry.
        if (selectedPosition < 0 || selectedPosition != index) return
        val parentTree = list[index]
        if (currentTree == parentTree) {
            return
        }
        val current = selectedPosition
        selectedPosition = -1
        notifyItemChanged(current)
        var tree: Tree<VirtualTocModel>? = currentTree
        // The slice holds the expanded node plus its newly shown rows, so any index found in it is
        // relative to index.
        val childList = list.subList(index, index + expandedCount + 1)
        // The climb starts at the current entry and stops before the expanded node's level. If the
        // current entry sits inside a child that is still collapsed, that child row gets
        // highlighted.
        while (selectedPosition < 0 && tree != null && tree.level > parentTree.level) {
            selectedPosition = childList.indexOf(tree)
            tree = tree.parent
        }
        if (selectedPosition >= 0) {
            // Converts the slice-relative index back into a position in the full list.
            selectedPosition += index
            notifyItemChanged(selectedPosition)
        }
    }

    override fun isExpandTreeNode(tree: Tree<VirtualTocModel>): Boolean {
        // Every node is treated as expandable.
        return true
    }

    override fun isTreeItemExpanded(tree: Tree<VirtualTocModel>): Boolean {
        return isItemExpanded(tree.item)
    }

    override fun setTreeItemExpand(tree: Tree<VirtualTocModel>, expanded: Boolean) {
        // The state is stored on the model itself, which isItemExpanded reads during binding.
        tree.item?.let { it.expandState = expanded }
    }

    override fun collapse(position: Int, animate: Boolean, notify: Boolean, parentPayload: Any?): Int {
        // The returned row count is passed on, so the selection follows the rows the base adapter
        // removed.
        return super.collapse(position, animate, notify, parentPayload).also {
            onCollapsed(items, position, it)
        }
    }

    override fun expand(position: Int, animate: Boolean, notify: Boolean, parentPayload: Any?): Int {
        return super.expand(position, animate, notify, parentPayload).also {
            onExpanded(items, position, it)
        }
    }

    override fun submitTocInfo(readerTocInfo: ReaderTocInfo) {
        // currentTree is set before submitList, and the selection runs afterwards, so
        // selectCurrentItem searches the new items.
        val list = readerTocInfo.contents.childrenToList()
        currentTree = readerTocInfo.currentTocModel
        submitList(list)
        selectCurrentItem(items)
    }

    init {
        addOnItemChildClickListener(R.id.ivIndicator) { adapter, view, position ->
            expandOrCollapse(position)
        }
        setOnItemClick { view, tree, position ->
            getViewModel.invoke()?.run {
                tree.item?.let { item ->
                    currentTree = tree
                    selectedPosition = position
                    notifyItemChanged(position)
                    dismissMainMenu()
                    docActionHelper.gotoToc(item)
                }
            }
        }
    }
}
