/*
 * Shows a mixed bookshelf list of DataModel items (books, categories, add-book and add-library
 * tiles and a book-count header) in a RecyclerView, in either grid or linear form. getItemViewType
 * maps each item's type and the current displayType to a view-type constant, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder dispatches on the binding class to one bind
 * method per row kind. Category rows each host a nested HorizontalMetadataAdapter that is created
 * once per holder and given this adapter's signature on every bind. Grid cover sizes come from
 * gridMetrics, which must be set through updateBookCoverGridMetrics before holders are created for
 * them to take effect.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseDifferAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.base.extension.setLayoutParams
import com.vallezo.android.sdk.base.extension.setLayoutWidth
import com.vallezo.android.sdk.ui.GridSpacingCalculator
import com.vallezo.android.sdk.ui.GridSpacingParams
import com.vallezo.android.sdk.ui.GroupItemOffsetProvider
import com.vallezo.android.sdk.ui.GroupPositionProvider
import com.vallezo.android.sdk.ui.R
import com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.ui.extension.visibleMetadataModels
import com.vallezo.galaxy.booxreader.common.data.BookDisplayType
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.KeyProvider
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.extension.addOnChildClick
import com.vallezo.galaxy.booxreader.common.extension.setOnItemChildLongClick
import com.vallezo.galaxy.booxreader.common.extension.setSameItemDebounceClickListener
import com.vallezo.galaxy.booxreader.common.extension.BookCoverGridMetrics
import com.vallezo.galaxy.booxreader.common.extension.BookCoverGridMetricsUpdater
import com.vallezo.galaxy.booxreader.common.handler.cover.ReadVisibleItemManager.Companion.RecyclerViewVisibleModelCallback
import com.vallezo.galaxy.booxreader.databinding.ItemBookCountBinding
import com.vallezo.galaxy.booxreader.databinding.ItemGridAddBookBinding
import com.vallezo.galaxy.booxreader.databinding.ItemGridMetadataBinding
import com.vallezo.galaxy.booxreader.databinding.ItemLinearAddBookBinding
import com.vallezo.galaxy.booxreader.databinding.ItemLinearAddLibraryBinding
import com.vallezo.galaxy.booxreader.databinding.ItemLinearCategoryBinding
import com.vallezo.galaxy.booxreader.databinding.ItemLinearMetadataBinding

class BookshelfAdapter(type: BookDisplayType) :
    BaseDifferAdapter<DataModel, DataBindingHolder<ViewDataBinding>>(DataModelDiffCallback()), KeyProvider,
    RecyclerViewVisibleModelCallback, BookCoverGridMetricsUpdater, GroupItemOffsetProvider, GroupPositionProvider {

    /**
     * Starts as the creation time, and the setter does a full rebind only when the new value
     * differs from the old one, so assigning the same value costs nothing.
     */
    override var signature: Any = System.currentTimeMillis()
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Changing this does not notify the adapter; it only changes the view types returned for
     * Metadata and AddBook items the next time they are asked for.
     */
    var displayType = type
    var childItemCallback: ((DataModel, View, Int) -> Unit)? = null
    /**
     * Replaced wholesale by updateBookCoverGridMetrics without a refresh, so holders that already
     * exist keep the sizes they were created with.
     */
    var gridMetrics: BookCoverGridMetrics = BookCoverGridMetrics()

    /**
     * Invoked from move after the base class has reordered the list.
     */
    var moveItemCallback: ((Int, Int) -> Unit)? = null

    fun setBookDisplayType(displayType: BookDisplayType) {
        this.displayType = displayType
    }

    /**
     * Delegates to the visibleMetadataModels extension property.
     */
    override fun getRecycleViewVisibleModel(): List<MetadataViewModel> {
        return visibleMetadataModels
    }

    fun setMoreClickCallback(moreClickCallback: ((View, DataModel, Int) -> Unit)?) {
        // Registers the callback for taps on the iv_book_more child view of any row that contains
        // it.
        addOnChildClick(com.vallezo.galaxy.booxreader.R.id.iv_book_more, moreClickCallback)
    }

    fun setMoreLongClickCallback(moreLongClickCallback: ((View, DataModel, Int) -> Unit)?) {
        setOnItemChildLongClick(com.vallezo.galaxy.booxreader.R.id.iv_book_more, moreLongClickCallback)
    }

    /**
     * True only when the item at position 0 maps to the book-count view type.
     */
    fun hasBookCountHeader(): Boolean {
        return getItemViewType(0) == ITEM_TYPE_BOOK_COUNT
    }

    /**
     * Positions 0 and below are returned unchanged; every later position maps to one shared group
     * start, 1 if a count header sits at 0 and otherwise 0. For example, position 5 with a header
     * gives 1, and without one gives 0.
     */
    override fun findGroupStartPosition(position: Int): Int {
        if (position <= 0) return position // 第一个元素始终是分组起始
        return if (hasBookCountHeader()) 1 else 0
    }

    companion object {
        /**
         * 0 is never produced by a known item type, and onCreateViewHolder throws if it receives
         * it.
         */
        const val ITEM_TYPE_UNKNOWN = 0
        const val ITEM_TYPE_GRID_METADATA = 1
        const val ITEM_TYPE_LINEAR_METADATA = 2
        const val ITEM_TYPE_CATEGORY = 3
        const val ITEM_TYPE_GRID_ADD_BOOK = 4
        const val ITEM_TYPE_LINEAR_ADD_BOOK = 5
        const val ITEM_TYPE_ADD_LIBRARY = 6
        const val ITEM_TYPE_BOOK_COUNT = 7
    }

    class DataModelDiffCallback : DiffUtil.ItemCallback<DataModel>() {
        /**
         * For two metadata items, contents count as the same whenever the ids match, so a change
         * to other fields of the same book produces no change notification from the diff; a
         * signature change forces the rebind instead.
         */
        override fun areContentsTheSame(oldItem: DataModel, newItem: DataModel): Boolean {
            return if (oldItem is MetadataViewModel && newItem is MetadataViewModel) {
                oldItem.metadata.uniqueId == newItem.metadata.uniqueId
            } else if (oldItem is CategoryViewModel && newItem is CategoryViewModel) {
                // Categories differ when either the name or the children list differs.
                oldItem.name == newItem.name
                        && oldItem.children == newItem.children
            } else {
                oldItem.name == newItem.name
            }
        }

        override fun areItemsTheSame(oldItem: DataModel, newItem: DataModel): Boolean {
            // Non-metadata items are matched by type alone, so any two categories count as the
            // same item and are then told apart by areContentsTheSame. An old item of one type and
            // a new item of another never match.
            return if (oldItem is MetadataViewModel && newItem is MetadataViewModel) {
                oldItem.metadata.uniqueId == newItem.metadata.uniqueId
            } else {
                oldItem.type == newItem.type
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids are string hash codes, so two metadata items with the same uniqueId, or two other
        // items with the same name, get the same id.
        return when (val item = items[position]) {
            is MetadataViewModel -> item.metadata.uniqueId.hashCode().toLong()
            else -> {
                return item.name.hashCode().toLong()
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ViewDataBinding> = when (viewType) {
        ITEM_TYPE_GRID_METADATA -> createGridMetadataHolder(context, parent, viewType)
        ITEM_TYPE_LINEAR_METADATA -> createLinearMetadataHolder(context, parent, viewType)
        ITEM_TYPE_CATEGORY -> createCategoryHolder(context, parent, viewType)
        ITEM_TYPE_GRID_ADD_BOOK -> createGridAddBookHolder(context, parent, viewType)
        ITEM_TYPE_LINEAR_ADD_BOOK -> createLinearAddBookHolder(context, parent, viewType)
        ITEM_TYPE_ADD_LIBRARY -> createAddLibraryHolder(context, parent, viewType)
        ITEM_TYPE_BOOK_COUNT -> createBookCountHolder(context, parent, viewType)
        else -> {
            throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    fun createGridMetadataHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ViewDataBinding> {
        val binding = ItemGridMetadataBinding.inflate(LayoutInflater.from(context), parent, false)
        // Sizing is skipped until both cover dimensions are positive. The floats are truncated, so
        // a width of 120.7 becomes 120 pixels.
        if (gridMetrics.coverWidth > 0 && gridMetrics.coverHeight > 0) {
            binding.ivBookCover.setLayoutParams(
                gridMetrics.coverWidth.toInt(), gridMetrics.coverHeight.toInt()
            )
            binding.root.setLayoutWidth(gridMetrics.itemWidth.toInt())
        }

        return DataBindingHolder(binding)
    }

    fun createLinearMetadataHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ViewDataBinding> {
        val binding = ItemLinearMetadataBinding.inflate(LayoutInflater.from(context), parent, false)
        // Sets the tag_item_divider tag to 2 on linear metadata rows only; no other row type is
        // tagged here.
        binding.root.setTag(R.id.tag_item_divider, 2)
        return DataBindingHolder(binding)
    }

    fun createCategoryHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ViewDataBinding> {
        val binding = ItemLinearCategoryBinding.inflate(LayoutInflater.from(context), parent, false)
        return DataBindingHolder(binding)
    }

    fun createGridAddBookHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ViewDataBinding> {
        val binding = ItemGridAddBookBinding.inflate(LayoutInflater.from(context), parent, false)
        return DataBindingHolder(binding)
    }

    fun createLinearAddBookHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ViewDataBinding> {
        val binding = ItemLinearAddBookBinding.inflate(LayoutInflater.from(context), parent, false)
        return DataBindingHolder(binding)
    }

    fun createAddLibraryHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ViewDataBinding> {
        val binding = ItemLinearAddLibraryBinding.inflate(LayoutInflater.from(context), parent, false)
        return DataBindingHolder(binding)
    }

    fun createBookCountHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ViewDataBinding> {
        val binding = ItemBookCountBinding.inflate(LayoutInflater.from(context), parent, false)
        return DataBindingHolder(binding)
    }

    override fun updateSignature() {
        // Selects the KeyProvider implementation explicitly, because the class inherits this
        // member through several supertypes.
        super<KeyProvider>.updateSignature()
    }

    override fun getItemViewType(position: Int, list: List<DataModel>): Int {
        // getOrNull turns an out-of-range position into ITEM_TYPE_UNKNOWN instead of throwing,
        // which also keeps hasBookCountHeader false for an empty list.
        return when (list.getOrNull(position)?.type) {
            DataModel.Type.Metadata -> if (displayType == BookDisplayType.Grid) {
                ITEM_TYPE_GRID_METADATA
            } else {
                ITEM_TYPE_LINEAR_METADATA
            }

            // Category and Library items share one row layout.
            DataModel.Type.Category, DataModel.Type.Library -> ITEM_TYPE_CATEGORY
            DataModel.Type.AddBook -> if (displayType == BookDisplayType.Grid) {
                ITEM_TYPE_GRID_ADD_BOOK
            } else {
                ITEM_TYPE_LINEAR_ADD_BOOK
            }

            DataModel.Type.AddLibrary -> ITEM_TYPE_ADD_LIBRARY
            DataModel.Type.BookCount -> ITEM_TYPE_BOOK_COUNT
            else -> ITEM_TYPE_UNKNOWN
        }
    }

    /**
     * Resolves the position to a view type first, then applies the same full-span rule as
     * isFullSpanItem.
     */
    fun isFullSpanItemByPosition(position: Int): Boolean {
        return isFullSpanItem(getItemViewType(position))
    }

    override fun onBindViewHolder(holder: DataBindingHolder<ViewDataBinding>, position: Int, item: DataModel?) {
        // Dispatch is by binding class, not view type, so a binding not listed here is left
        // unbound.
        when (val binding = holder.binding) {
            is ItemBookCountBinding -> bindBookCount(binding, item)
            is ItemGridMetadataBinding -> bindGridMetadata(binding, item)
            is ItemLinearMetadataBinding -> bindLinearMetadata(binding, item)
            is ItemLinearCategoryBinding -> bindCategory(binding, item)
            is ItemGridAddBookBinding -> bindGridAddBook(binding, item)
            is ItemLinearAddBookBinding -> bindLinearAddBook(binding, item)
            is ItemLinearAddLibraryBinding -> bindAddLibrary(binding, item)
        }
    }

    fun bindAddLibrary(binding: ItemLinearAddLibraryBinding, item: DataModel?) {

    }

    fun bindBookCount(binding: ItemBookCountBinding, item: DataModel?) {
        // The item's name carries the text shown as the count; a null item shows an empty string.
        val totalCount = item?.name ?: ""
        binding.tvBookCount.text = totalCount
    }

    fun bindCategory(binding: ItemLinearCategoryBinding, item: DataModel?) {
        // Unchecked cast: a category row bound with a different model throws ClassCastException.
        val categoryViewModel = item as CategoryViewModel
        binding.viewModel = categoryViewModel
        // Forces the bindings to apply now, so the row shows the new model before the nested list
        // is updated below.
        binding.executePendingBindings()
        val adapter: HorizontalMetadataAdapter

        // The nested adapter and layout manager are created only on a holder's first bind and
        // reused after recycling. The click listener is attached only at creation, so a
        // childItemCallback set afterwards does not reach nested adapters that already exist.
        if (binding.recyclerBooks.adapter == null) {
            binding.recyclerBooks.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = HorizontalMetadataAdapter()
            adapter.signature = signature
            binding.recyclerBooks.adapter = adapter
            childItemCallback?.let { callback ->
                adapter.setSameItemDebounceClickListener(callback)
            }
        } else {
            adapter = binding.recyclerBooks.adapter as HorizontalMetadataAdapter
            // The signature is passed down on both paths, so nested rows follow this adapter's
            // signature after a rebind.
            adapter.signature = signature
        }
        // The nested adapter diffs its own list against the category's bookList.
        adapter.submitList(categoryViewModel.bookList)
    }

    fun bindGridAddBook(binding: ItemGridAddBookBinding, item: DataModel?) {
        // Add-book holders are not sized at creation, so the cover size is applied on every bind,
        // which also picks up metrics that changed later.
        if (gridMetrics.coverWidth > 0 && gridMetrics.coverHeight > 0) {
            binding.ivAddBook.setLayoutParams(
                gridMetrics.coverWidth.toInt(), gridMetrics.coverHeight.toInt()
            )
        }
        binding.viewModel = item as AddBookViewModel
        binding.executePendingBindings()
    }

    fun bindGridMetadata(binding: ItemGridMetadataBinding, item: DataModel?) {
        val metadataViewModel = item as MetadataViewModel
        binding.viewModel = metadataViewModel
        binding.executePendingBindings()
        // Passes the adapter itself as the second argument; the adapter implements KeyProvider and
        // the visible-model callback.
        metadataViewModel.loadIntoImageView(binding.ivBookCover, this)
    }

    fun bindLinearAddBook(binding: ItemLinearAddBookBinding, item: DataModel?) {
        binding.viewModel = item as AddBookViewModel
        binding.executePendingBindings()
    }

    fun bindLinearMetadata(binding: ItemLinearMetadataBinding, item: DataModel?) {
        val metadataViewModel = item as MetadataViewModel
        binding.viewModel = metadataViewModel
        binding.executePendingBindings()
        // Same image loading as the grid row, with no metric-based sizing.
        metadataViewModel.loadIntoImageView(binding.ivBookCover, this)
    }

    override fun getMetricsItemWidth(): Float = gridMetrics.itemWidth

    override fun updateBookCoverGridMetrics(metrics: BookCoverGridMetrics) {
        gridMetrics = metrics
    }

    override fun isFullSpanItem(itemType: Int): Boolean {
        // Adds the count header to the base class's full-span types so that it spans the whole
        // grid row.
        return super.isFullSpanItem(itemType) || itemType == ITEM_TYPE_BOOK_COUNT
    }

    override fun updateGridItemOffsets(params: GridSpacingParams) {
        // Delegates offset computation to GridSpacingCalculator using the given params.
        GridSpacingCalculator.calculateGridItemOffsets(params)
    }

    override fun move(fromPosition: Int, toPosition: Int) {
        // The base move runs first, so the callback sees the list already reordered and receives
        // the same from and to positions.
        super.move(fromPosition, toPosition)
        moveItemCallback?.invoke(fromPosition, toPosition)
    }
}
