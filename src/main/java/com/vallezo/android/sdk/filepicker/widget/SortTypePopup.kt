package com.vallezo.android.sdk.filepicker.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.addLineDividerDecoration
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.filepicker.FilePickerViewModel
import com.vallezo.android.sdk.filepicker.sort.SortType
import com.vallezo.android.sdk.imagepicker.databinding.PopupSortTypeBinding
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.ui.BasePopWindow
import com.vallezo.android.sdk.ui.R

class SortTypePopup(private val context: Context, private val pickerViewModel: FilePickerViewModel) :
    BasePopWindow(context) {

    var selectedModel: SortTypeModel? = null

    /**
     * The root is measured as soon as it is inflated, so its size is known before the window is
     * shown.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        PopupSortTypeBinding.inflate(LayoutInflater.from(context))
            .also { it.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) }
    }

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        backgroundDrawable = null
        isOutsideTouchable = false

        initViews()
    }

    private fun createSortAdapter(): SortTypeAdapter {
        return SortTypeAdapter().also {
            // The callback is set before the list is submitted so that bound rows get a click
            // handler.
            it.setItemClickCallBack(::handleSortTypeSelected)
            it.submitList(createSortModels())
        }
    }

    /**
     * NONE is skipped. The entry matching the view model's current type starts selected and
     * becomes selectedModel. If the current type is NONE, nothing is selected.
     */
    private fun createSortModels(): List<SortTypeModel> {
        return SortType.values().mapNotNull { sortType ->
            if (sortType == SortType.NONE) return@mapNotNull null

            SortTypeModel(sortType).also {
                if (pickerViewModel.sortType.value == sortType) {
                    it.selected.set(true)
                    selectedModel = it
                }
            }
        }
    }

    private fun handleSortTypeSelected(newSelection: SortTypeModel) {
        // Tapping the current choice only closes the popup and leaves the sort type unassigned.
        if (newSelection.isSelected) {
            dismiss()
            return
        }

        updateSelection(newSelection)
        applySortType(newSelection)
        dismiss()
    }

    private fun applySortType(newSelection: SortTypeModel) {
        pickerViewModel.sortType.value = newSelection.sortType
    }

    private fun initViews() {
        binding.recyclerSortType.layoutManager = LinearLayoutManager(context)
        binding.recyclerSortType.adapter = createSortAdapter()
        binding.recyclerSortType.addLineDividerDecoration(
            height = ResManager.getDimens(R.dimen.dp0_5),
            color = ThemeUtils.getColorById(R.color.line_color_01)
        ).isLastItemDecorated = false

        binding.vCancel.click { dismiss() }
    }

    private fun updateSelection(newSelection: SortTypeModel) {
        // selectedModel is null when nothing was preselected, and then nothing is cleared.
        selectedModel?.selected?.set(false)
        newSelection.selected.set(true)
        selectedModel = newSelection
    }

    fun show(anchor: View) {
        // The popup opens below the anchor with zero offsets and no gravity.
        showAsDropDown(anchor, 0, 0, 0)
    }
}
