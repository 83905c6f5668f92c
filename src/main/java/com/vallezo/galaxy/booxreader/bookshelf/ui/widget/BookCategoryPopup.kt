/*
 * Shows a drop-down list of every BookCategoryType with the current one marked, reports a newly
 * picked category to the caller, then closes. Construction inflates and measures the layout,
 * builds one model per enum value and binds them to a list. selectedModel tracks the marked model
 * so a new pick can clear the old flag before the callback runs. Tapping the marked entry or the
 * popup background only dismisses.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.addLineDividerDecoration
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.ui.BasePopWindow
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryType
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryTypeModel
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.BookCategoryPopupAdapter
import com.vallezo.galaxy.booxreader.databinding.PopupBooksCategoryBinding
import kotlin.LazyThreadSafetyMode

class BookCategoryPopup(
    private val context: Context,
    categoryType: BookCategoryType,
    private val onCategorySelected: (BookCategoryTypeModel) -> Unit
) : BasePopWindow(
    context
) {
    /**
     * Measured with unspecified specs so the natural content size is known before showing; NONE
     * skips synchronization on first access.
     */
    private val binding: PopupBooksCategoryBinding by lazy(LazyThreadSafetyMode.NONE) {
        PopupBooksCategoryBinding.inflate(LayoutInflater.from(context))
            .apply { root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) }
    }
    /**
     * Set during construction to the model for the initial category, then moved by
     * updateSelection.
     */
    private var selectedModel: BookCategoryTypeModel? = null

    init {
        // Reading binding here is what triggers the lazy inflation and measurement.
        contentView = binding.root
        setBackgroundDrawable(null)
        setupRecyclerView(categoryType)
    }

    private fun createCategoryAdapter(selectedType: BookCategoryType): BookCategoryPopupAdapter {
        val models = buildCategoryModels(selectedType)
        val adapter = BookCategoryPopupAdapter().apply {
            setItemClickCallBack(this@BookCategoryPopup::handleCategorySelection)
        }
        adapter.submitList(models)
        return adapter
    }

    private fun buildCategoryModels(selectedType: BookCategoryType): List<BookCategoryTypeModel> {
        // List order follows enum declaration order, and exactly one model starts selected because
        // selectedType is one of the values.
        return BookCategoryType.values().map { category ->
            BookCategoryTypeModel(type = category).apply {
                if (category == selectedType) {
                    selected.set(true)
                    selectedModel = this
                }
            }
        }
    }

    private fun handleCategorySelection(model: BookCategoryTypeModel) {
        // Picking the already-marked category closes the popup without invoking the callback, so
        // the caller never hears of a non-change.
        if (model.isSelected) {
            dismiss()
            return
        }
        updateSelection(model)
        notifyCategorySelected(model)
        dismiss()
    }

    private fun updateSelection(model: BookCategoryTypeModel) {
        // Clearing the old flag first keeps at most one model selected.
        selectedModel?.selected?.set(false)
        model.selected.set(true)
        selectedModel = model
    }

    private fun notifyCategorySelected(model: BookCategoryTypeModel) {
        onCategorySelected.invoke(model)
    }

    private fun setupRecyclerView(selectedType: BookCategoryType) {
        binding.recyclerCategory.apply {
            layoutManager = LinearLayoutManager(this@BookCategoryPopup.context)
            addLineDividerDecoration().apply {
                isLastItemDecorated = false
                dividerColor = ThemeUtils.getColorById(R.color.reader_divider_color_08)
                dividerThickness = ResManager.getDimens(R.dimen.line_width_half)
            }
            adapter = createCategoryAdapter(selectedType)
        }
        // Clicks that reach the root rather than a list row close the popup.
        binding.root.click {
            dismiss()
        }
    }

    fun show(anchor: View) {
        val endMargin = ResManager.getDimens(R.dimen.dp_15)
        val bottomMargin = ResManager.getDimens(R.dimen.dp_60)
        // Negative offsets move the popup 15dp left and 60dp up from its drop-down position under
        // the anchor; gravity is 0.
        showAsDropDown(anchor, -endMargin, -bottomMargin, 0)
    }
}
