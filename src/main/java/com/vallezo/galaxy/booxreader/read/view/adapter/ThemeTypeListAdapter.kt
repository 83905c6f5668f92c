/*
 * Shows the reader's theme presets as a list and lets a tap switch to one or a long press reset an
 * edited one. The item list, the current preset and the document language all come from one
 * DocThemeStyleModel handed in through updateDocThemeStyleModel, and binding reads that same model
 * to mark the selected row and pick the title font. Clicks only mutate the model's current preset
 * and forward the change to the view model, so without a view model the list is display-only.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.TypeFaceUtils
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.theme.utils.ThemeConst
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.common.extension.setOnItemLongClick
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.ItemThemeTypeListBinding
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

import java.util.Locale

class ThemeTypeListAdapter(var viewModel: ReaderBookViewModel? = null) : BaseQuickAdapter<DocThemeStyleData,
        ThemeTypeListAdapter.VH>() {

    /**
     * Starts as an empty default model until updateDocThemeStyleModel replaces it; binding and
     * both click handlers compare against its currentDocStyle by uniqueId.
     */
    private var docStyleModel: DocThemeStyleModel = DocThemeStyleModel()


    init {
        setOnItemClick { _, item, _ ->
            val model = viewModel ?: return@setOnItemClick
            // Tapping the preset that is already current does nothing, so no apply call and no
            // statistics event fire twice.
            if (item.uniqueId == docStyleModel.currentDocStyle.uniqueId) {
                return@setOnItemClick
            }
            // The local selection is updated before the view model applies the style, so a rebind
            // triggered by that apply already sees the new current preset.
            docStyleModel.currentDocStyle = item
            model.applyDocThemeStyle(item)
            // Lowercasing with Locale.ROOT keeps the event name independent of the device
            // language.
            OnyxStatisticsEventHandler.readerPresetSwitchEvent(
                item.docThemeStyleType.lowercase(Locale.ROOT)
            )
        }
        setOnItemLongClick { _, item, _ ->
            val model = viewModel ?: return@setOnItemLongClick
            // Only presets whose settings were changed can be reset; the current preset's id is
            // passed along so the view model knows which one is active.
            if (item.isThemeChanged()) {
                model.resetDocThemeStyle(item, docStyleModel.currentDocStyle.uniqueId)
            }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: DocThemeStyleData?) {
        // A null item leaves the recycled row as it was.
        val styleData = item ?: return
        val selected = styleData.uniqueId == docStyleModel.currentDocStyle.uniqueId
        holder.binding.tvThemeTitle.text = ResManager.getStringSafely(
            DocThemeStyleExtension.getTitleId(styleData)
        )

        holder.binding.vPlace.setViewVisibleOrInvisible(selected)
        holder.binding.ivEdit.setViewVisibleOrInvisible(styleData.isThemeChanged())
        holder.binding.ivThemeBg.setImageResource(
            DocThemeStyleExtension.getItemBackground(styleData)
        )
        val skinThemeType = DocThemeStyleExtension.skinThemeType(styleData)
        // Relax and retro skins show their background image untinted; every other skin has it
        // tinted with that skin's page background colour.
        if (ThemeConst.isRelax(skinThemeType) || ThemeConst.isRetro(skinThemeType)) {
            holder.binding.ivThemeBg.imageTintList = null
        } else {
            val colorResById = ThemeUtils.getColorResById(
                skinThemeType,
                R.color.theme_reader_page_background_color)
            holder.binding.ivThemeBg.imageTintList = ColorStateList.valueOf(
                ResManager.getColor(colorResById))
        }
        holder.binding.tvThemeTitle.setTextColor(
            ThemeUtils.getColorById(skinThemeType, R.color.theme_reader_color_second))
        val fontPath = DocThemeStyleExtension.getFirstFontPath(styleData, docStyleModel.docLanguage)
        // When the language's first font file is missing, the typeface is cleared so a recycled
        // row does not keep the font of the item it showed before.
        if (FileUtils.isFileExist(fontPath)) {
            TypeFaceUtils.loadTypeface(
                holder.binding.tvThemeTitle, fontPath, TypeFaceUtils.DEFAULT_FAILED_CALLBACK)
        } else {
            holder.binding.tvThemeTitle.typeface = null
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * Finds the row by equality within the model's list; an item not in the list (index -1)
     * triggers no refresh.
     */
    fun notifyItemChanged(item: DocThemeStyleData) {
        val index = docStyleModel.docStyleList.indexOf(item)
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    fun updateDocThemeStyleModel(model: DocThemeStyleModel) {
        this.docStyleModel = model
        // Replacing the model also changes the selection and language used by later binds, and
        // submitList refreshes the rows.
        submitList(model.docStyleList)
    }

    /**
     * Inflates without attaching to the parent, leaving RecyclerView to add the row itself.
     */
    class VH(parent: ViewGroup, val binding: ItemThemeTypeListBinding = ItemThemeTypeListBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(binding.root)

}
