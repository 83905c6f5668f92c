/*
 * Hosts one page per ReaderTocMenuType entry: contents, notes and bookmarks. Each page holds its
 * own nested RecyclerView with a separate child adapter. The view type is the enum ordinal. The
 * listener for each type builds a holder, attaches a drag fast scroller, and runs the matching
 * init method, which sets the empty-state image and text and installs the child adapter.
 * submitTocInfo stores one shared ReaderTocInfo and rebinds every page. On bind, that info is
 * pushed into any child adapter that implements TocSubmitter.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.ui.RecyclerViewDragFastScroller
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.ItemTocRecycleListBinding
import com.vallezo.galaxy.booxreader.read.data.ReaderTocInfo
import com.vallezo.galaxy.booxreader.read.view.ReaderTocLayout.ReaderTocMenuType
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class ReaderTocAdapter(private val getViewModel: () -> ReaderBookViewModel?) :
    BaseMultiItemAdapter<ReaderTocMenuType>() {
    /**
     * Starts empty and is replaced only by submitTocInfo. All pages read this same instance when
     * they bind.
     */
    private var tocInfo: ReaderTocInfo = ReaderTocInfo()

    init {
        addItemType(
            ReaderTocMenuType.CONTENTS.ordinal,
            ReaderTocMultiItemAdapterListener(this::initContentsAdapter)
        )
        addItemType(
            ReaderTocMenuType.NOTES.ordinal,
            ReaderTocMultiItemAdapterListener(this::initAnnotationsAdapter)
        )
        addItemType(
            ReaderTocMenuType.BOOKMARKS.ordinal,
            ReaderTocMultiItemAdapterListener(this::initBookmarksAdapter)
        )
        // The type returned here must equal the ordinal keys registered above, or no listener
        // matches the position.
        onItemViewType { position, list ->
            list[position].ordinal
        }
        // The pages are fixed to all enum entries in declaration order, so a page's position
        // equals its ordinal.
        submitList(ReaderTocMenuType.entries)
    }

    fun initAnnotationsAdapter(holder: RecycleItemViewHolder) {
        holder.binding.rvToc.apply {
            holder.binding.ivEmptyLayout.setResourceId(R.drawable.ic_note_empty)
            holder.binding.tvEmptyLayout.setText(R.string.notes_empty)
            layoutManager = LinearLayoutManager(context)
            adapter = ReaderTocAnnotationsAdapter(getViewModel)
        }
    }

    fun initBookmarksAdapter(holder: RecycleItemViewHolder) {
        holder.binding.rvToc.apply {
            holder.binding.ivEmptyLayout.setResourceId(R.drawable.ic_bookmark_empty)
            holder.binding.tvEmptyLayout.setText(R.string.text_bookmark_layout_empty)
            layoutManager = LinearLayoutManager(context)
            adapter = ReaderTocBookmarksAdapter(getViewModel)
        }
    }

    fun initContentsAdapter(holder: RecycleItemViewHolder) {
        holder.binding.rvToc.apply {
            holder.binding.ivEmptyLayout.setResourceId(R.drawable.ic_toc_empty)
            holder.binding.tvEmptyLayout.setText(R.string.text_toc_layout_empty)
            layoutManager = LinearLayoutManager(context)
            adapter = ReaderTocContentsAdapter(getViewModel)
            itemAnimator?.apply {
                // Halves the default animation durations, for the contents list only.
                addDuration = addDuration / 2
                removeDuration = removeDuration / 2
                moveDuration = moveDuration / 2
                changeDuration = changeDuration / 2
            }
        }
    }

    fun submitTocInfo(readerTocInfo: ReaderTocInfo) {
        this.tocInfo = readerTocInfo
        // This is a full refresh because every page binds from the shared tocInfo.
        notifyDataSetChanged()
    }

    inner class ReaderTocMultiItemAdapterListener(val createCallback: (holder: RecycleItemViewHolder) -> Unit) :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<ReaderTocMenuType, RecycleItemViewHolder> {
        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): RecycleItemViewHolder {
            val holder = RecycleItemViewHolder(parent)
            val rvToc = holder.binding.rvToc
            // The scroller is attached before createCallback installs the child adapter and layout
            // manager.
            RecyclerViewDragFastScroller(rvToc)
            createCallback(holder)
            return holder
        }

        override fun onBind(
            holder: RecycleItemViewHolder,
            position: Int,
            item: ReaderTocMenuType?
        ) {
            val adapter = holder.binding.rvToc.adapter
            (adapter as? TocSubmitter)?.submitTocInfo(tocInfo)
            // The item count is checked after the submit above. With a null adapter, null == 0 is
            // false, so the empty layout is hidden.
            holder.binding.layoutEmptyContainer.setViewVisibleOrGone(adapter?.itemCount == 0)
        }
    }

    inner class RecycleItemViewHolder(
        parent: ViewGroup,
        val binding: ItemTocRecycleListBinding = ItemTocRecycleListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
