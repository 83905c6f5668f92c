/*
 * Drives a RecyclerView of recently read books, where position 0 is always rendered as a header
 * and later rows are either book entries or group rows. Book entries (DataModel.Type.Metadata)
 * become linear rows or grid covers depending on displayType, and every other model type becomes a
 * full-span group row. List updates are diffed through DataModelDiffCallback, while assigning a
 * new signature forces a full rebind. Grid cover sizes come from coverGridMetrics and are applied
 * only when a grid holder is created, so metrics should be supplied through
 * updateBookCoverGridMetrics before grid rows are inflated. The offset and group-start helpers let
 * item decorations space grid columns and locate the first row of each group.
 */
package com.vallezo.galaxy.booxreader.recent.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseDifferAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.base.extension.setLayoutParams
import com.vallezo.android.sdk.base.extension.setLayoutWidth
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.ui.GridSpacingParams
import com.vallezo.android.sdk.ui.GroupItemOffsetProvider
import com.vallezo.android.sdk.ui.GroupPositionProvider
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.BookDisplayType
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.KeyProvider
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.extension.BookCoverGridMetrics
import com.vallezo.galaxy.booxreader.common.extension.BookCoverGridMetricsUpdater
import com.vallezo.galaxy.booxreader.common.extension.addOnChildClick
import com.vallezo.galaxy.booxreader.common.glide.GlideReader
import com.vallezo.galaxy.booxreader.databinding.ItemGridReaderRecentBookBinding
import com.vallezo.galaxy.booxreader.databinding.ItemGroupReaderRecentBookBinding
import com.vallezo.galaxy.booxreader.databinding.ItemListReaderRecentBookBinding
import com.vallezo.galaxy.booxreader.databinding.ItemRecentHeaderBookBinding
import com.vallezo.galaxy.booxreader.recent.data.RecentGroupViewModel

/**
 * The constructor argument only seeds displayType. The adapter also acts as the key provider
 * handed to each model's image load, and as the metrics and group source that decorations query.
 */
class ReaderRecentListAdapter(
    type: BookDisplayType
) : BaseDifferAdapter<DataModel, DataBindingHolder<ViewDataBinding>>(
    diffCallback = DataModelDiffCallback(),
), KeyProvider, BookCoverGridMetricsUpdater, GroupItemOffsetProvider, GroupPositionProvider {

    /*--------------------------------------------Properties--------------------------------------------*/

    companion object {
        /**
         * View type ids returned by getItemViewType and consumed by onCreateViewHolder and
         * isFullSpanItem. TYPE_GROUP is kept distinct from the three layout types.
         */
        const val TYPE_HEADER = 0
        const val TYPE_LINEAR = 1
        const val TYPE_GRID = 2

        const val TYPE_GROUP = 90
    }

    /**
     * Read on every getItemViewType call for book entries. Reassigning it does not notify the list
     * by itself, so existing rows keep their old layout until they are rebound.
     */
    var displayType: BookDisplayType = type

    /**
     * Starts at the adapter's creation time. Assigning a value equal to the current one does
     * nothing. Any different value triggers notifyDataSetChanged, which rebinds every row,
     * including rows whose diff content is unchanged.
     */
    override var signature: Any = System.currentTimeMillis()
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Read only when grid holders are created and through getMetricsItemWidth. Replacing it does
     * not resize holders that already exist.
     */
    var coverGridMetrics = BookCoverGridMetrics()

    /*--------------------------------------------Callback----------------------------------------------*/

    public override fun onBindViewHolder(
        holder: DataBindingHolder<ViewDataBinding>,
        position: Int,
        item: DataModel?
    ) {
        // Dispatches on the binding's concrete class rather than on the view type. A binding class
        // not listed here is left unbound without error.
        val binding = holder.binding
        when (binding) {
            is ItemRecentHeaderBookBinding -> {
                bindHeaderViewHolder(
                    binding = binding,
                    position = position,
                    item = item
                )
            }

            is ItemGroupReaderRecentBookBinding -> {
                bindGroupViewHolder(
                    binding = binding,
                    position = position,
                    item = item
                )
            }

            is ItemListReaderRecentBookBinding -> {
                bindLinearViewHolder(
                    binding = binding,
                    position = position,
                    item = item
                )
            }

            is ItemGridReaderRecentBookBinding -> {
                bindGridViewHolder(
                    binding = binding,
                    position = position,
                    item = item
                )
            }
        }
    }

    public override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ViewDataBinding> {
        // Any view type outside the four constants throws, so getItemViewType must only ever
        // return those values.
        return when (viewType) {
            TYPE_HEADER -> {
                createHeaderViewHolder(
                    context = context,
                    parent = parent,
                    viewType = viewType
                )
            }

            TYPE_LINEAR -> {
                createLinearViewHolder(
                    context = context,
                    parent = parent,
                    viewType = viewType
                )
            }

            TYPE_GRID -> {
                createGridViewHolder(
                    context = context,
                    parent = parent,
                    viewType = viewType
                )
            }

            TYPE_GROUP -> {
                createGroupViewHolder(
                    context = context,
                    parent = parent,
                    viewType = viewType
                )
            }

            else -> {
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    /*--------------------------------------------Callback----------------------------------------------*/

    public override fun getItemViewType(position: Int, list: List<DataModel>): Int {
        // The first position is a header no matter what its model type is. bindHeaderViewHolder
        // then casts that model to MetadataViewModel, so the first item must be a book entry.
        if (position == 0) {
            return TYPE_HEADER
        }
        // For example, a Metadata item under BookDisplayType.Grid gives TYPE_GRID, and under any
        // other display type it gives TYPE_LINEAR. Any non-Metadata type gives TYPE_GROUP.
        return when (list[position].type) {
            DataModel.Type.Metadata -> {
                when (displayType) {
                    BookDisplayType.Grid -> TYPE_GRID
                    else -> TYPE_LINEAR
                }
            }

            else -> {
                TYPE_GROUP
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // The id is the String hashCode of the book's uniqueId, or of the model name for other
        // models, widened to Long. Equal keys therefore always produce equal ids.
        return when (val model = items[position]) {
            is MetadataViewModel -> model.metadata.uniqueId.hashCode().toLong()
            else -> model.name.hashCode().toLong()
        }
    }

    /*--------------------------------------------Recycler View Callback----------------------------------------------*/

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // findViewById returns null for layouts without a thumbnail, such as group rows. Clearing
        // the Glide request stops a pending load from landing in a view that is about to show
        // another book.
        val ivThumbnail = holder.itemView.findViewById<View>(R.id.iv_thumbnail)
        ivThumbnail?.let { GlideReader.with(it).clear(it) }
        super.onViewRecycled(holder)
    }

    /*--------------------------------------------Register Callback----------------------------------------------*/

    fun setMoreClickCallback(moreClickCallback: ((View, DataModel?, Int) -> Unit)?) {
        // Only views with the id iv_option forward taps to the callback.
        addOnChildClick(R.id.iv_option, moreClickCallback)
    }

    fun setOpenBookClickCallback(moreClickCallback: ((View?, DataModel?, Int, Boolean) -> Unit)?) {
        // All three tap targets open the book. The final Boolean is true only for a thumbnail tap.
        // The View argument is the cover view found for that position, which is null when the row
        // is not laid out or has no view_thickness_inner.
        addOnChildClick(R.id.layout_open_book) { _, item, position ->
            moreClickCallback?.invoke(findItemCoverViewPosition(position), item, position, false)
        }
        addOnChildClick(R.id.iv_thumbnail) { _, item, position ->
            moreClickCallback?.invoke(findItemCoverViewPosition(position), item, position, true)
        }
        addOnChildClick(R.id.tv_name) { _, item, position ->
            moreClickCallback?.invoke(findItemCoverViewPosition(position), item, position, false)
        }
    }

    /*--------------------------------------------Pick Helper---------------------------*/


    fun findItemCoverViewPosition(position: Int): View? {
        // Depends on the adapter being attached to its RecyclerView. findViewByPosition returns
        // null for positions that are currently off-screen.
        val layoutManager = recyclerView.layoutManager
        val itemView = layoutManager?.findViewByPosition(position)
        return itemView?.findViewById<View>(R.id.view_thickness_inner)
    }

    /*--------------------------------------------Bind View----------------------------------------------*/

    fun bindHeaderViewHolder(
        binding: ItemRecentHeaderBookBinding,
        position: Int,
        item: DataModel?
    ) {
        val model = item as MetadataViewModel
        binding.viewModel = model
        binding.executePendingBindings()
        // Set after executePendingBindings so this text replaces whatever the binding wrote to
        // tvContinue.
        binding.tvContinue.text = ResManager.getStringSafely(
            R.string.read_percentage_template, model.metadata.progressPercent
        )
        // Passes the adapter as the KeyProvider that loadIntoImageView receives.
        model.loadIntoImageView(binding.ivThumbnail, this@ReaderRecentListAdapter)
    }

    fun bindLinearViewHolder(
        binding: ItemListReaderRecentBookBinding,
        position: Int,
        item: DataModel?
    ) {
        val model = item as MetadataViewModel
        binding.viewModel = model
        binding.executePendingBindings()
        // Hides the divider on the last row only. With itemCount 5, position 4 hides it and
        // positions 1 to 3 show it.
        binding.vDivider.setViewVisibleOrGone(position != itemCount - 1)
        model.loadIntoImageView(binding.ivThumbnail, this)
    }

    fun bindGridViewHolder(
        binding: ItemGridReaderRecentBookBinding,
        position: Int,
        item: DataModel?
    ) {
        val model = item as MetadataViewModel
        binding.viewModel = model
        binding.executePendingBindings()
        model.loadIntoImageView(binding.ivThumbnail, this)
    }

    fun bindGroupViewHolder(
        binding: ItemGroupReaderRecentBookBinding,
        position: Int,
        item: DataModel?
    ) {
        // Group rows carry no image, so they need no thumbnail load and no divider handling.
        binding.viewModel = item as RecentGroupViewModel
        binding.executePendingBindings()
    }

    /*--------------------------------------------Create View----------------------------------------------*/

    fun createHeaderViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ViewDataBinding> {
        val binding = ItemRecentHeaderBookBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return DataBindingHolder(binding)
    }

    fun createLinearViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ViewDataBinding> {
        val binding = ItemListReaderRecentBookBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return DataBindingHolder(binding)
    }

    fun createGridViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ViewDataBinding> {
        val binding = ItemGridReaderRecentBookBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        // we have to specific the layout's width and height instead of depending on the xml's layout value.
        if (coverGridMetrics.coverWidth > 0 && coverGridMetrics.coverHeight > 0) {
            // Cover and item sizes are applied only when both metrics are positive. Otherwise the
            // sizes from the XML layout stay in effect.
            binding.ivThumbnail.setLayoutParams(
                width = coverGridMetrics.coverWidth.toInt(),
                height = coverGridMetrics.coverHeight.toInt()
            )
            binding.root.setLayoutWidth(coverGridMetrics.itemWidth.toInt())
        }
        return DataBindingHolder(binding)
    }

    fun createGroupViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ViewDataBinding> {
        val binding = ItemGroupReaderRecentBookBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return DataBindingHolder(binding)
    }

    override fun isFullSpanItem(itemType: Int): Boolean {
        // Only grid covers share a row across spans. Header, linear and group rows fill the full
        // width.
        if (itemType == TYPE_GRID) {
            return false
        }
        return true
    }

    fun isFullSpanItemByPosition(position: Int): Boolean {
        return isFullSpanItem(getItemViewType(position))
    }

    override fun getMetricsItemWidth(): Float {
        return coverGridMetrics.itemWidth
    }

    override fun updateBookCoverGridMetrics(metrics: BookCoverGridMetrics) {
        coverGridMetrics = metrics
    }

    override fun updateGridItemOffsets(params: GridSpacingParams) {
        // contentWidth is the width of one span in whole pixels. For example, a 1000px list with 4
        // spans gives 250. With a metrics item width of 200 and a padding of 16, horizontalSpace
        // becomes 34. The first column's left offset is then 16, the last column's is 34, and a
        // middle column's is columnSpacing minus 34.
        val contentWidth = params.recyclerView.width / params.spanCount
        val horizontalSpace =
            (contentWidth - params.metricsItemWidth - ResManager.getDimens(R.dimen.reader_common_padding_x)).toInt()
        if (params.column == 0) {
            params.outRect.left = ResManager.getDimens(R.dimen.reader_common_padding_x)
        } else if (params.column == (params.spanCount - 1)) {
            params.outRect.left = horizontalSpace
        } else {
            params.outRect.left = (params.columnSpacing - horizontalSpace).toInt()
        }
    }

    override fun findGroupStartPosition(position: Int): Int {
        // Positions at or below zero are returned unchanged. A header or group row at a positive
        // position reports 0.
        if (position <= 0) {
            return position
        }
        val type = getItemViewType(position)
        if (type != TYPE_LINEAR && type != TYPE_GRID) {
            return 0
        }
        // Walks backwards to the nearest group row and returns the index just after it. For
        // example, in [header, group, a, b], position 3 returns 2. If no group row is found before
        // the position, the result is 0.
        for (index in position - 1 downTo 0) {
            if (getItemViewType(index) == TYPE_GROUP) {
                return index + 1
            }
        }
        return 0
    }

    /*--------------------------------------------DiffCallback-----------------------------------------------*/

    class DataModelDiffCallback : DiffUtil.ItemCallback<DataModel>() {
        /**
         * Two book entries are the same item when their uniqueId matches. Any other pair counts as
         * the same item whenever the two model types match.
         */
        override fun areItemsTheSame(oldItem: DataModel, newItem: DataModel): Boolean {
            if (oldItem is MetadataViewModel && newItem is MetadataViewModel) {
                return oldItem.metadata.uniqueId == newItem.metadata.uniqueId
            }
            return oldItem.type == newItem.type
        }

        override fun areContentsTheSame(oldItem: DataModel, newItem: DataModel): Boolean {
            // Book content is compared only by uniqueId, so changes to other book fields are not
            // caught by the diff. Assigning a new signature rebinds those rows. Other models
            // compare by name.
            if (oldItem is MetadataViewModel && newItem is MetadataViewModel) {
                return oldItem.metadata.uniqueId == newItem.metadata.uniqueId
            }
            return oldItem.name == newItem.name
        }
    }

}
