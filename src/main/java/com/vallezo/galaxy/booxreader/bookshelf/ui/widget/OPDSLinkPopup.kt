/*
 * Shows a drop-down list of feed links labelled by file extension and reports the position of the
 * tapped link. Each SyndLink becomes a Model holding the extension derived from its type, or the
 * raw type with the row disabled when no extension is found. Model.index keeps the link's position
 * in links so the callback can look the link up. The layout is inflated and measured once, its
 * measured width fixes the popup width, and show centres the popup under the anchor.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.addLineDividerDecoration
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.ui.BasePopWindow
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.ItemOpdsLinkBinding
import com.vallezo.galaxy.booxreader.databinding.PopupOpdsLinkBinding
import com.rometools.rome.feed.synd.SyndLink
import kotlin.LazyThreadSafetyMode

class OPDSLinkPopup(
    private val context: Context,
    private val links: List<SyndLink>,
    private val callback: (Int) -> Unit
) : BasePopWindow(
    context
) {
    private val binding: PopupOpdsLinkBinding by lazy(LazyThreadSafetyMode.NONE) {
        PopupOpdsLinkBinding.inflate(LayoutInflater.from(context))
            .apply { root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) }
    }
    /**
     * Reads the width from the measure done in the lazy binding; nothing here measures again.
     */
    private val popupWidth: Int
        get() = binding.root.measuredWidth

    init {
        contentView = binding.root
        setBackgroundDrawable(null)
        setupRecyclerView()
        // The measure ran when contentView was assigned, before the adapter was attached, so the
        // width comes from that earlier pass.
        width = popupWidth
    }

    private fun buildModels(): List<Model> {
        return this.links.mapIndexed { index, link ->
            val ext = FileExtensionUtils.getExtension(link.type)
            // A null or empty extension falls back to showing link.type and starts the row
            // disabled.
            return@mapIndexed if (ext.isNullOrEmpty()) {
                Model(link.type, index).apply {
                    enable.set(false)
                }
            } else {
                Model(ext, index)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(this@OPDSLinkPopup.context)
            addLineDividerDecoration().apply {
                isLastItemDecorated = false
                dividerColor = ThemeUtils.getColorById(R.color.reader_divider_color_08)
                dividerThickness = ResManager.getDimens(R.dimen.line_width_half)
            }
        }
        OPDSLinkAdapter().apply {
            // The list is submitted before adjustListHeight so that itemCount already counts every
            // link.
            submitList(buildModels())
            adjustListHeight(this)
            binding.recycler.adapter = this
            // The callback receives Model.index, the link's position in the original links list.
            setOnItemClick { _, item, _ ->
                callback.invoke(item.index)
                dismiss()
            }
        }
        binding.root.click {
            dismiss()
        }
    }

    private fun adjustListHeight(linkAdapter: OPDSLinkAdapter) {
        // With two links or fewer the list keeps its layout height; with more, each row gets 48dp,
        // so five links give a 240dp list.
        if (linkAdapter.itemCount > 2) {
            val targetHeight =
                ResManager.getDimension(R.dimen.dp_48) * linkAdapter.itemCount.toFloat()
            binding.recycler.setLayoutHeight(targetHeight.toInt())
        }
    }

    fun show(anchor: View) {
        // Centres the popup horizontally: a 300 px anchor and a 200 px popup give 50; a wider
        // popup gives a negative offset, shifting it left. The y offset lifts it 10dp.
        val xOffset = (anchor.measuredWidth - popupWidth) / 2
        val yOffset = -ResManager.getDimens(R.dimen.dp_10)
        showAsDropDown(anchor, xOffset, yOffset, 0)
    }

    inner class OPDSLinkAdapter() :
        BaseQuickAdapter<Model, DataBindingHolder<ItemOpdsLinkBinding>>() {

        override fun onBindViewHolder(
            holder: DataBindingHolder<ItemOpdsLinkBinding>,
            position: Int,
            item: Model?
        ) {
            // A null item leaves the row unbound.
            item ?: return
            // Assigning the model lets the item layout's binding expressions read name and enable.
            holder.binding.viewModel = item
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): DataBindingHolder<ItemOpdsLinkBinding> {
            val binding = ItemOpdsLinkBinding.inflate(LayoutInflater.from(context), parent, false)
            return DataBindingHolder(binding)
        }
    }

    inner class Model(val name: String, val index: Int) {
        /**
         * Starts true; buildModels sets it false for links without a usable extension.
         */
        val enable = ObservableBoolean(true)
    }
}
