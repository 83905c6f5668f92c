/*
 * Shows a horizontal drop-down row of annotation styles and passes the tapped position to the
 * style filter view model. The layout is inflated and measured through the lazy binding during
 * init, and setupViews builds the rows. Each row's checked state is taken from the view model's
 * selectList when the popup is built. The adapter then copies that state and the style into each
 * row's annotation view. show() sets the view model's selected flag to true and dismiss() sets it
 * to false, and tapping a row or the root view closes the popup.
 */
package com.vallezo.galaxy.booxreader.account.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.ui.BasePopWindow
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationFilterViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationStyleFilterViewModel
import com.vallezo.galaxy.booxreader.common.data.ListViewModel
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.ItemAnnotationStyleFilterBinding
import com.vallezo.galaxy.booxreader.databinding.PopupAnnotationStyleFilterBinding

class AnnotationStyleFilterPopup(
    private val context: Context,
    private val filterViewModel: AnnotationStyleFilterViewModel,
    private val callback: (AnnotationFilterViewModel) -> Unit
) : BasePopWindow(context) {

    // Measured up front so show() can center the popup under its anchor.
    private val binding: PopupAnnotationStyleFilterBinding by lazy(LazyThreadSafetyMode.NONE)  {
        val binding = PopupAnnotationStyleFilterBinding.inflate(LayoutInflater.from(context))
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        binding
    }

    init {
        contentView = binding.root
        // With a null background drawable, the window draws nothing beyond the inflated layout.
        setBackgroundDrawable(null)
        setupViews()
    }

    /**
     * This resets the flag raised in show(). Both the row-tap and root-tap handlers reach it.
     */
    override fun dismiss() {
        super.dismiss()
        this.filterViewModel.selected.set(false)
    }

    private fun createItems(): List<Model> {
        // Each menuList entry is a pair, and its second value becomes the row's style. Selection
        // compares the whole pair against selectList, so two entries with the same style can
        // differ in checked state.
        return filterViewModel.menuList.map {Model(it.second).apply {
            selected.set(filterViewModel.selectList.contains(it))
        }}
    }

    private fun setupViews() {
        binding.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = AnnotationTypeFilterAdapter()
        adapter.submitList(createItems())
        binding.recycler.adapter = adapter

        // The view model acts on the position and callback before the popup is closed.
        adapter.setOnItemClick { _, _, position ->
            filterViewModel.onItemClick(position, callback)
            dismiss()
        }
        binding.root.click { dismiss() }
    }

    /**
     * Worked x offset: a 200px popup under a 120px anchor gives -((200-120)/2) = -40, centering
     * the popup under the anchor. The negative dp_10 y offset pulls it up over the anchor.
     */
    fun show(anchor: View) {
        this.filterViewModel.selected.set(true)
        showAsDropDown(anchor,
            -((binding.root.measuredWidth - anchor.measuredWidth) / 2),
            -ResManager.getDimens(R.dimen.dp_10), Gravity.NO_GRAVITY)
    }

    inner class AnnotationTypeFilterAdapter : BaseQuickAdapter<Model, DataBindingHolder<ItemAnnotationStyleFilterBinding>>() {

        override fun onBindViewHolder(
            holder: DataBindingHolder<ItemAnnotationStyleFilterBinding>,
            position: Int,
            item: Model?
        ) {
            // A null item returns early, so the annotation view keeps whatever it last showed.
            item?:return
            holder.binding.viewModel = item
            // The select value is read from the model's flag only when the row binds, so a later
            // change to the flag is not reflected until the row binds again.
            holder.binding.annotationView.select = item.selected.get()
            holder.binding.annotationView.style = item.style
            // Selected and unselected rows are told apart by selectColor against unSelectColor,
            // since annotationColor is the same theme color for every row.
            holder.binding.annotationView.annotationColor = ThemeUtils.getColorById(R.color.primary_color_01)
            holder.binding.annotationView.selectColor = ThemeUtils.getColorById(R.color.primary_color_01)
            holder.binding.annotationView.unSelectColor = ThemeUtils.getColorById(R.color.theme_reader_color_disable)
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): DataBindingHolder<ItemAnnotationStyleFilterBinding> {
            val binding = ItemAnnotationStyleFilterBinding.inflate(LayoutInflater.from(context), parent, false)
            return DataBindingHolder(binding)
        }
    }

    /**
     * Holds the style value that onBindViewHolder passes to the annotation view.
     */
    inner class Model(val style: Int) : ListViewModel()
}
