/*
 * Shows a vertical drop-down list of sort options and passes the tapped position to the sort
 * filter view model. The layout is inflated and measured through the lazy binding during init, and
 * setupViews then fills the list. Only the row at the view model's selectIndex is marked selected.
 * show() sets the view model's selected flag to true and dismiss() sets it to false, and a tap on
 * any row or on the root view closes the popup.
 */
package com.vallezo.galaxy.booxreader.account.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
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
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationSortFilterViewModel
import com.vallezo.galaxy.booxreader.common.data.ListViewModel
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.ItemAnnotationSortFilterBinding
import com.vallezo.galaxy.booxreader.databinding.PopupAnnotationSortFilterBinding

class AnnotationSortFilterPopup(
    private val context: Context,
    private val filterViewModel: AnnotationSortFilterViewModel,
    private val callback: (AnnotationFilterViewModel) -> Unit
) : BasePopWindow(context) {

    // Measured up front so show() can center the popup under its anchor.
    private val binding: PopupAnnotationSortFilterBinding by lazy(LazyThreadSafetyMode.NONE)  {
        val binding = PopupAnnotationSortFilterBinding.inflate(LayoutInflater.from(context))
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        binding
    }

    init {
        contentView = binding.root
        // With a null background drawable, only the inflated layout's own background is visible.
        setBackgroundDrawable(null)
        setupViews()
    }

    /**
     * Any close triggered by this class's handlers goes through here and clears the flag that
     * show() set.
     */
    override fun dismiss() {
        super.dismiss()
        this.filterViewModel.selected.set(false)
    }

    private fun createItems(): List<Model> {
        // Rows follow sortTypeList order, so adapter positions match its indices. List.get throws
        // IndexOutOfBoundsException when selectIndex falls outside sortTypeList, including when
        // the list is empty.
        return filterViewModel.sortTypeList.map { Model(it.nameResId) }.apply {
            get(filterViewModel.selectIndex).selected.set(true)
        }
    }

    private fun setupViews() {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        // The decoration draws lines only between rows because the last item is not decorated. Its
        // color and thickness come from the theme and dimension resources.
        binding.recycler.addLineDividerDecoration().apply {
            isLastItemDecorated = false
            dividerColor = ThemeUtils.getColorById(R.color.reader_divider_color_08)
            dividerThickness = ResManager.getDimens(R.dimen.line_width_half)
        }
        val adapter = AnnotationTypeFilterAdapter()
        adapter.submitList(createItems())
        binding.recycler.adapter = adapter

        // The view model handles the position and callback first, then the popup closes.
        adapter.setOnItemClick { _, _, position ->
            filterViewModel.onItemClick(position, callback)
            dismiss()
        }
        binding.root.click { dismiss() }
    }

    /**
     * Worked x offset: a 240px popup under a 60px anchor gives -((240-60)/2) = -90, centering the
     * popup under the anchor. Integer division drops the half pixel when the difference is odd.
     * The negative dp_10 y offset raises the popup to overlap the anchor.
     */
    fun show(anchor: View) {
        this.filterViewModel.selected.set(true)
        showAsDropDown(anchor,
            -((binding.root.measuredWidth - anchor.measuredWidth) / 2),
            -ResManager.getDimens(R.dimen.dp_10), Gravity.NO_GRAVITY)
    }

    inner class AnnotationTypeFilterAdapter : BaseQuickAdapter<Model, DataBindingHolder<ItemAnnotationSortFilterBinding>>() {

        override fun onBindViewHolder(
            holder: DataBindingHolder<ItemAnnotationSortFilterBinding>,
            position: Int,
            item: Model?
        ) {
            // A null item is skipped, leaving that row's previous binding in place.
            item?:return
            // The layout binds to the model directly, so the option name and selection state come
            // from the model through data binding.
            holder.binding.viewModel = item
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): DataBindingHolder<ItemAnnotationSortFilterBinding> {
            val binding = ItemAnnotationSortFilterBinding.inflate(LayoutInflater.from(context), parent, false)
            return DataBindingHolder(binding)
        }
    }

    /**
     * Holds the string resource id of one sort option's name.
     */
    inner class Model(@StringRes val typeNameRes: Int) : ListViewModel()
}
