/*
 * Shows the document theme styles for fixed-layout reading as a selectable list, and passes taps
 * and long presses to the reader view model. A tap makes a style current and applies it. A long
 * press resets a style that reports changes. Each row is drawn in its own theme's colours. The
 * current style is marked, and modified styles show an edit icon. The adapter holds one
 * DocThemeStyleModel, set by updateDocThemeStyleModel: the click handlers, the binding and the
 * position lookup in notifyItemChanged all read that same model.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.common.extension.setOnItemLongClick
import com.vallezo.galaxy.booxreader.databinding.ItemThemeTypeFixedLayoutListBinding
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class FixedLayoutThemeTypeListAdapter(
    var viewModel: ReaderBookViewModel? = null
) : BaseQuickAdapter<DocThemeStyleData, FixedLayoutThemeTypeListAdapter.VH>() {
    /**
     * Starts as a default-constructed model and is replaced wholesale by updateDocThemeStyleModel,
     * so the handlers and binding always read the latest model.
     */
    private var styleModel = DocThemeStyleModel()

    init {
        // Nothing happens without a view model or when the tapped style already has the current
        // uniqueId. Otherwise the style is stored locally before it is applied, so later binds
        // mark it as selected.
        setOnItemClick { _, data, _ ->
            val model = viewModel ?: return@setOnItemClick
            if (data.uniqueId == styleModel.currentDocStyle.uniqueId) {
                // same style
                return@setOnItemClick
            }
            styleModel.currentDocStyle = data
            model.applyDocThemeStyle(data)
        }

        // Only styles that report changes are reset. The current style's uniqueId is passed along,
        // even when the reset style is not the current one.
        setOnItemLongClick { _, data, _ ->
            val model = viewModel ?: return@setOnItemLongClick
            if (data.isThemeChanged()) {
                model.resetDocThemeStyle(data, styleModel.currentDocStyle.uniqueId)
            }
        }
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: DocThemeStyleData?
    ) {
        item ?: return
        val styleModel = styleModel
        // Selection compares uniqueId rather than object equality, so a changed copy of the
        // current style still counts as selected.
        val selected = item.uniqueId == styleModel.currentDocStyle.uniqueId
        setViewVisibleOrInvisible(holder.binding.vPlace, selected)
        setViewVisibleOrInvisible(holder.binding.ivEdit, item.isThemeChanged())
        // The item's own skin theme type picks both the background tint and the text colour, so
        // each row previews its theme, not the app's active one.
        val themeType = DocThemeStyleExtension.skinThemeType(item)
        holder.binding.ivThemeBg.setImageResource(DocThemeStyleExtension.getItemBackground(item))
        holder.binding.ivThemeBg.imageTintList = ColorStateList.valueOf(
            ResManager.getColor(
                ThemeUtils.getColorResById(
                    themeType,
                    R.color.theme_reader_page_background_color
                )
            )
        )
        holder.binding.tvThemeContent.text = ResManager.getStringSafely(
            DocThemeStyleExtension.getTitleId(item)
        )

        holder.binding.tvThemeContent.setTextColor(
            ThemeUtils.getColorById(
                themeType,
                R.color.theme_reader_color_second
            )
        )
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }

    /**
     * indexOf gives -1 for a style not in the model's list, and then no row is refreshed. The
     * index matches adapter positions only when the list was submitted through
     * updateDocThemeStyleModel.
     */
    fun notifyItemChanged(item: DocThemeStyleData) {
        val index = styleModel.docStyleList.indexOf(item)
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    class VH(
        parent: ViewGroup,
        val binding: ItemThemeTypeFixedLayoutListBinding = ItemThemeTypeFixedLayoutListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Swaps the model that the selection and click logic read, then shows that model's style list.
     */
    fun updateDocThemeStyleModel(model: DocThemeStyleModel) {
        this.styleModel = model
        submitList(model.docStyleList)
    }
}
