/*
 * Displays metadata items either as grid cells or as linear rows, choosing the view type for each
 * item from the stored display type when the adapter asks for it. Grid cells are sized only when
 * they are created, using the cover metrics most recently pushed through
 * updateBookCoverGridMetrics. Those metrics therefore need to be set before holders are built, or
 * the cells keep their layout defaults. Both row types bind the view model, flush the binding, and
 * then load the cover with the adapter passed in as its KeyProvider. Assigning a different
 * signature rebinds the whole list.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.base.extension.setLayoutParams
import com.vallezo.android.sdk.base.extension.setLayoutWidth
import com.vallezo.android.sdk.ui.GridSpacingCalculator
import com.vallezo.android.sdk.ui.GridSpacingParams
import com.vallezo.android.sdk.ui.GroupItemOffsetProvider
import com.vallezo.android.sdk.ui.R
import com.vallezo.galaxy.booxreader.common.data.BookDisplayType
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.KeyProvider
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.extension.addOnChildClick
import com.vallezo.galaxy.booxreader.common.extension.BookCoverGridMetrics
import com.vallezo.galaxy.booxreader.common.extension.BookCoverGridMetricsUpdater
import com.vallezo.galaxy.booxreader.databinding.ItemGridMetadataBinding
import com.vallezo.galaxy.booxreader.databinding.ItemLinearMetadataBinding
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView

/**
 * Multi-type adapter that acts as the KeyProvider for cover loading and as the metrics and offset
 * receiver for the grid.
 */
class CategoryAdapter(type: BookDisplayType) :
    BaseMultiItemAdapter<MetadataViewModel>(),
    KeyProvider,
    GroupItemOffsetProvider,
    BookCoverGridMetricsUpdater {

    companion object {
        const val ITEM_TYPE_UNKNOWN = 0
        const val ITEM_TYPE_GRID_METADATA = 1
        const val ITEM_TYPE_LINEAR_METADATA = 2
    }

    /**
     * Only read when a view type is computed, so changing it affects rows whose types are worked
     * out after the change.
     */
    private var displayType: BookDisplayType = type

    init {
        registerGridItemType()
        registerLinearItemType()
        // Metadata items follow the current display type; everything else is unknown
        onItemViewType { position, items ->
            when (items[position].type) {
                // For example, a Metadata item in Grid mode gets type 1 and in any other mode gets
                // type 2, while every non-Metadata item gets 0, for which no listener is
                // registered.
                DataModel.Type.Metadata -> if (displayType == BookDisplayType.Grid) {
                    ITEM_TYPE_GRID_METADATA
                } else {
                    ITEM_TYPE_LINEAR_METADATA
                }

                else -> ITEM_TYPE_UNKNOWN
            }
        }
    }

    /**
     * Starts at default values, which the guard in the grid onCreate treats as unset when the
     * cover sizes are not positive.
     */
    private var metrics = BookCoverGridMetrics()

    override fun getMetricsItemWidth(): Float = metrics.itemWidth

    /**
     * Starts at the creation time; the setter ignores an equal value and notifies the whole data
     * set only on a real change.
     */
    override var signature: Any = System.currentTimeMillis()
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    private fun registerGridItemType() {
        addItemType(
            ITEM_TYPE_GRID_METADATA,
            object :
                OnMultiItemAdapterListener<MetadataViewModel, DataBindingHolder<ItemGridMetadataBinding>> {
                override fun onBind(
                    holder: DataBindingHolder<ItemGridMetadataBinding>,
                    position: Int,
                    item: MetadataViewModel?,
                ) {
                    if (item == null) {
                        return
                    }
                    holder.binding.viewModel = item
                    holder.binding.executePendingBindings()
                    // The adapter itself is passed as the KeyProvider for the image load.
                    item.loadIntoImageView(holder.binding.ivBookCover, this@CategoryAdapter)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): DataBindingHolder<ItemGridMetadataBinding> {
                    val binding = ItemGridMetadataBinding.inflate(LayoutInflater.from(context), parent, false)
                    // Sizing is skipped unless both cover dimensions are positive. The float
                    // metrics are truncated, so an itemWidth of 180.9 gives a root width of 180.
                    if (metrics.coverWidth > 0 && metrics.coverHeight > 0) {
                        binding.ivBookCover.setLayoutParams(metrics.coverWidth.toInt(), metrics.coverHeight.toInt())
                        binding.root.setLayoutWidth(metrics.itemWidth.toInt())
                    }
                    return DataBindingHolder(binding)
                }
            })
    }

    private fun registerLinearItemType() {
        addItemType(ITEM_TYPE_LINEAR_METADATA, object :
            OnMultiItemAdapterListener<MetadataViewModel, DataBindingHolder<ItemLinearMetadataBinding>> {
            override fun onBind(
                holder: DataBindingHolder<ItemLinearMetadataBinding>,
                position: Int,
                item: MetadataViewModel?,
            ) {
                if (item == null) {
                    return
                }
                holder.binding.viewModel = item
                holder.binding.executePendingBindings()
                item.loadIntoImageView(holder.binding.ivBookCover, this@CategoryAdapter)
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int,
            ): DataBindingHolder<ItemLinearMetadataBinding> {
                val itemBinding = ItemLinearMetadataBinding.inflate(LayoutInflater.from(context), parent, false)
                // Tags each linear row's root with the value 2 under the item divider key.
                itemBinding.root.setTag(R.id.tag_item_divider, 2)
                return DataBindingHolder(itemBinding)
            } })
    }


    /**
     * Makes no notify call, so rows already on screen keep their current type until the list is
     * refreshed.
     */
    fun setBookDisplayType(displayType: BookDisplayType) {
        this.displayType = displayType;
    }

    fun setMoreClickCallback(moreClickCallback: Function3<View, MetadataViewModel, Int, Unit>?) {
        // Wires the callback to clicks on the more button inside each item; the nullable callback
        // is handed through unchanged.
        addOnChildClick(com.vallezo.galaxy.booxreader.R.id.iv_book_more, moreClickCallback)
    }

    /**
     * Only holders created after this call pick up the new sizes, because sizing happens in
     * onCreate.
     */
    override fun updateBookCoverGridMetrics(metrics: BookCoverGridMetrics) {
        this.metrics = metrics
    }

    /**
     * Hands the offset calculation straight to the shared grid spacing calculator.
     */
    override fun updateGridItemOffsets(params: GridSpacingParams) {
        GridSpacingCalculator.calculateGridItemOffsets(params)
    }
}
