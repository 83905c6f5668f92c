/*
 * Shows a drop-down list of annotation types taken from filterViewModel.typeList, with the entry
 * at selectIndex marked as selected. Tapping an item passes its position and the callback to
 * filterViewModel.onItemClick and then closes the popup, and tapping the root view also closes it.
 * show sets filterViewModel.selected to true and dismiss sets it back to false, so that flag is
 * true only while the popup is open.
 */
package com.vallezo.galaxy.booxreader.account.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.addLineDividerDecoration
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.ui.BasePopWindow
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationFilterViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationTypeFilterViewModel
import com.vallezo.galaxy.booxreader.common.data.ListViewModel
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.ItemAnnotationTypeFilterBinding
import com.vallezo.galaxy.booxreader.databinding.PopupAnnotationTypeFilterBinding

class AnnotationTypeFilterPopup(
    val context: Context,
    val filterViewModel: AnnotationTypeFilterViewModel,
    val callback: (AnnotationFilterViewModel) -> Unit
     ) : BasePopWindow(context) {

    /**
     * Built once, on first use in init, without synchronization. measure(0, 0) uses unspecified
     * measure specs, so the content's natural size is known before the popup is shown.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        PopupAnnotationTypeFilterBinding.inflate(LayoutInflater.from(context)).apply {
            root.measure(0, 0)
        }
    }

    /**
     * setupRecycler reads binding too, but the lazy delegate has already built it when contentView
     * is set. A null background leaves only the layout's own drawing visible.
     */
    init {
        contentView = binding.root
        setBackgroundDrawable(null)
        setupRecycler()
    }

    private fun onRootClick(view: View) {
        dismiss()
    }

    /**
     * The root tap and an item click both end here, so either way of closing clears the selected
     * flag.
     */
    override fun dismiss() {
        super.dismiss()
        filterViewModel.selected.set(false)
    }

    /**
     * Holds one type-name string resource id, and its selection state comes from
     * ListViewModel.selected.
     */
    inner class Model(val typeNameRes:Int):ListViewModel() {
    }

    /**
     * One Model per entry in typeList. For example, three types with selectIndex 1 give three rows
     * with only the second selected. selectIndex must be a valid index, or get throws.
     */
    fun createItems(): List<Model> {
        return filterViewModel.typeList.map {
            Model(it)
        }.apply {
            get(filterViewModel.selectIndex).selected.set(true)
        }


    }

    inner class AnnotationTypeFilterAdapter : BaseQuickAdapter<Model, DataBindingHolder<ItemAnnotationTypeFilterBinding>>() {

        /**
         * A null item leaves the holder as it was.
         */
        override fun onBindViewHolder(holder: DataBindingHolder<ItemAnnotationTypeFilterBinding>, position: Int, item: Model?) {
            if(item == null) {
                return
            }
            holder.binding.viewModel = item
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ItemAnnotationTypeFilterBinding> {
            return DataBindingHolder(ItemAnnotationTypeFilterBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    /**
     * The divider is not drawn under the last row. In the item click handler, onItemClick runs
     * before dismiss, so the view model receives the choice before the selected flag is cleared.
     */
    fun setupRecycler() {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.addLineDividerDecoration().apply {
            setLastItemDecorated(false)
            dividerColor = ThemeUtils.getColorById(R.color.reader_divider_color_08)
            dividerThickness = ResManager.getDimens(R.dimen.line_width_half)
        }
        val adapter = AnnotationTypeFilterAdapter()
        adapter.submitList(createItems())
        binding.recycler.adapter = adapter
        adapter.setOnItemClick { _, _, position ->
            filterViewModel.onItemClick(position, callback)
            dismiss()
        }
        // Tapping outside the list closes the popup
        binding.root.click(::onRootClick)
    }

    /**
     * The negative offsets move the popup left by dp_15 and up by dp_10 from the anchor's default
     * drop-down position.
     */
    fun show(anchor:View) {
        filterViewModel.selected.set(true)
        showAsDropDown(anchor, -ResManager.getDimens(R.dimen.dp_15), -ResManager.getDimens(R.dimen.dp_10), 0)
    }

}
