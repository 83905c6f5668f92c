/*
 * Shows a horizontal drop-down row of annotation colors and passes the tapped position to the
 * color filter view model. The lazy binding is first used in init, so the layout is inflated and
 * measured before setupViews builds the list. Each row's checked state is copied from the view
 * model's selectList once, when the popup is built. show() sets the view model's selected flag to
 * true and dismiss() sets it to false. A tap on a row or on the root view closes the popup.
 */
package com.vallezo.galaxy.booxreader.account.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.ui.BasePopWindow
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationColorFilterViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationFilterViewModel
import com.vallezo.galaxy.booxreader.common.data.ListViewModel
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.ItemAnnotationColorFilterBinding
import com.vallezo.galaxy.booxreader.databinding.PopupAnnotationColorFilterBinding

class AnnotationColorFilterPopup(
    private val context: Context,
    private val filterViewModel: AnnotationColorFilterViewModel,
    private val callback: (AnnotationFilterViewModel) -> Unit
) : BasePopWindow(context) {

    // Measured up front so show() can center the popup under its anchor.
    private val binding: PopupAnnotationColorFilterBinding by lazy(LazyThreadSafetyMode.NONE)  {
        val binding = PopupAnnotationColorFilterBinding.inflate(LayoutInflater.from(context))
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        binding
    }

    init {
        contentView = binding.root
        // Passing null removes the window background, so only the inflated layout is drawn.
        setBackgroundDrawable(null)
        setupViews()
    }

    /**
     * This undoes the flag that show() set. Both the row-tap and root-tap handlers close the popup
     * through this override.
     */
    override fun dismiss() {
        super.dismiss()
        this.filterViewModel.selected.set(false)
    }

    /**
     * Builds one Model per menuList entry in the same order, so adapter positions line up with
     * menuList indices. A row is marked selected when selectList contains that same menu entry,
     * not merely an equal color value.
     */
    private fun createItems(): List<Model> {
        return filterViewModel.menuList.map {Model(it.annotationColor).apply {
            selected.set(filterViewModel.selectList.contains(it))
        }}
    }

    private fun setupViews() {
        binding.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = AnnotationTypeFilterAdapter()
        adapter.submitList(createItems())
        binding.recycler.adapter = adapter

        // The view model receives the position and the callback before the popup closes.
        adapter.setOnItemClick { _, _, position ->
            filterViewModel.onItemClick(position, callback)
            dismiss()
        }
        binding.root.click { dismiss() }
    }

    /**
     * Worked x offset: a 300px popup under a 100px anchor gives -((300-100)/2) = -100, which
     * shifts the popup left so both centers align. An 80px popup gives +10. The negative dp_10 y
     * offset moves the popup up over the anchor's lower edge.
     */
    fun show(anchor: View) {
        this.filterViewModel.selected.set(true)
        showAsDropDown(anchor,
            -((binding.root.measuredWidth - anchor.measuredWidth) / 2),
            -ResManager.getDimens(R.dimen.dp_10), Gravity.NO_GRAVITY)
    }

    inner class AnnotationTypeFilterAdapter : BaseQuickAdapter<Model, DataBindingHolder<ItemAnnotationColorFilterBinding>>() {

        override fun onBindViewHolder(
            holder: DataBindingHolder<ItemAnnotationColorFilterBinding>,
            position: Int,
            item: Model?
        ) {
            // A null item leaves the row unbound.
            item?:return
            holder.binding.viewModel = item
            // The shared icon is drawn in each row's color by tinting it.
            holder.binding.ivMenuIcon.imageTintList = ColorStateList.valueOf(item.color)

        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): DataBindingHolder<ItemAnnotationColorFilterBinding> {
            val binding = ItemAnnotationColorFilterBinding.inflate(LayoutInflater.from(context), parent, false)
            return DataBindingHolder(binding)
        }
    }

    /**
     * Holds one color int. The selection flag it uses comes from ListViewModel.
     */
    inner class Model(val color: Int) : ListViewModel()
}
