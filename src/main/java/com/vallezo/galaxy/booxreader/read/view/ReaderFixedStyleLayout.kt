/*
 * Builds the style panel for fixed-layout documents: a three-column theme grid, a five-column
 * colour grid, four filter seek bars and a page-scale selector. No edits reach the document until
 * setViewModel supplies the view model. Each seek bar edits one field of the current
 * DocThemeStyleData in place, then sends that style's readerTextStyle to the view model. The view
 * model pushes state back through updateDocThemeModel, which refreshes the title, both adapters
 * and the seek bar positions.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.db.model.ReaderBitmapFilterArguments
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.galaxy.booxreader.common.view.GuideWindow
import com.vallezo.galaxy.booxreader.databinding.LayoutFixedStyleContainerBinding
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuModel
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide
import com.vallezo.galaxy.booxreader.read.view.adapter.FixedLayoutThemeTypeListAdapter
import com.vallezo.galaxy.booxreader.read.view.adapter.ThemeColorAdapter
import com.vallezo.galaxy.booxreader.read.view.dialog.DialogMoreSettingMenuList
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class ReaderFixedStyleLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : TintFrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Stays null until setViewModel runs, so edits and menu toggles made before then are silently
     * dropped.
     */
    private var viewModel: ReaderBookViewModel? = null
    /**
     * Lazy, but the first access in initLayout during init inflates the layout and attaches it to
     * this view.
     */
    private val binding by lazy {
        LayoutFixedStyleContainerBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val themeAdapter by lazy {
        FixedLayoutThemeTypeListAdapter()
    }
    private val colorAdapter by lazy {
        ThemeColorAdapter()
    }

    /**
     * initLayout must run before the listeners are attached, so that each seek bar's range is set
     * before any user input.
     */
    init {
        initLayout()
        initSeekBarListeners()
    }

    /**
     * Maps each bar to one style field: embolden to emboldenLevel, gamma to imageGamma, sharpen to
     * sharpness, and watermark to imageMono. Both the icon and the value label open the same
     * page-scale dialog.
     */
    private fun initSeekBarListeners() {
        binding.seekbarEmbolden.setOnSeekBarChangeListener(ReaderSeekBarChangeListener { progress ->
            updateCurrentDocStyle { style ->
                style.emboldenLevel = progress
            }
        })
        binding.seekbarGamma.setOnSeekBarChangeListener(ReaderSeekBarChangeListener { progress ->
            updateCurrentDocStyle { style ->
                style.imageGamma = progress
            }
        })
        binding.seekbarSharpen.setOnSeekBarChangeListener(ReaderSeekBarChangeListener { progress ->
            updateCurrentDocStyle { style ->
                style.sharpness = progress
            }
        })
        binding.seekbarWatermark.setOnSeekBarChangeListener(ReaderSeekBarChangeListener { progress ->
            updateCurrentDocStyle { style ->
                style.imageMono = progress
            }
        })
        binding.ivPageScaleType.click {
            showPageScaleTypeDialog()
        }
        binding.tvValuePageScaleType.click {
            showPageScaleTypeDialog()
        }
    }

    /**
     * Returns without doing anything if there is no view model, no current LiveData value or no
     * current style. Otherwise the callback mutates the live style object, and only its
     * readerTextStyle is forwarded. needRefreshUI is passed through unchanged and defaults to
     * false, which is what every seek bar uses.
     */
    fun updateCurrentDocStyle(needRefreshUI: Boolean = false, callback: (DocThemeStyleData) -> Unit) {
        val viewModel = this.viewModel ?: return
        val docThemeStyleModel = viewModel.docThemeStyleModelLiveData.value ?: return
        val currentDocStyle = docThemeStyleModel.currentDocStyle ?: return
        callback(currentDocStyle)
        viewModel.updateReaderTextStyle(currentDocStyle.readerTextStyle, needRefreshUI)
    }

    private fun initLayout() {
        binding.apply {
            rvThemeList.layoutManager = GridLayoutManager(context, 3)
            rvThemeList.adapter = themeAdapter
            rvColorList.layoutManager = GridLayoutManager(context, 5)
            rvColorList.adapter = colorAdapter
            // Each bar's min and max come from the matching ReaderBitmapFilterArguments range,
            // truncated to Int. The origin progress is the range minimum.
            seekbarEmbolden.setMin(ReaderBitmapFilterArguments.emboldenLevel.range.minimum.toInt())
            seekbarEmbolden.setMax(ReaderBitmapFilterArguments.emboldenLevel.range.maximum.toInt())
            seekbarEmbolden.setOriginProgress(ReaderBitmapFilterArguments.emboldenLevel.range.minimum.toInt())
            seekbarGamma.setMin(ReaderBitmapFilterArguments.imageGamma.range.minimum.toInt())
            seekbarGamma.setMax(ReaderBitmapFilterArguments.imageGamma.range.maximum.toInt())
            seekbarGamma.setOriginProgress(ReaderBitmapFilterArguments.imageGamma.range.minimum.toInt())
            seekbarSharpen.setMin(ReaderBitmapFilterArguments.sharpness.range.minimum.toInt())
            seekbarSharpen.setMax(ReaderBitmapFilterArguments.sharpness.range.maximum.toInt())
            seekbarSharpen.setOriginProgress(ReaderBitmapFilterArguments.sharpness.range.minimum.toInt())
            seekbarWatermark.setMin(ReaderBitmapFilterArguments.imageMonoLevel.range.minimum.toInt())
            seekbarWatermark.setMax(ReaderBitmapFilterArguments.imageMonoLevel.range.maximum.toInt())
            seekbarWatermark.setOriginProgress(ReaderBitmapFilterArguments.imageMonoLevel.range.minimum.toInt())
            // The label shows the persisted scale type even before a view model exists.
            updatePageScaleTypeText()
        }
    }

    /**
     * Returns early if ReaderGuide.isGuideThemeVibe() is true. The visibility check inside the
     * delayed block stops the guide from appearing if the panel was hidden during the delay.
     */
    private fun showThemeGuide() {
        if (ReaderGuide.isGuideThemeVibe()) return
        ReaderGuide.showGuideDelay(binding.layoutThemeList, "guide_theme_vibe") {
            if (!isVisible) return@showGuideDelay
            GuideWindow.create(ViewLocator.getActivity(this),
                "guide_theme_vibe",
                binding.layoutThemeList).show()
        }
    }

    /**
     * Passed to the page-scale dialog as a callback, so the dialog can reopen the Theme menu.
     */
    fun showMenu() {
        viewModel?.toggleReadMainMenu(ReadMainMenuType.Theme)
    }

    /**
     * On selection, the choice is persisted, the label is updated and the view model is told to
     * change the content scale. The main menu is hidden before the dialog is shown.
     */
    private fun showPageScaleTypeDialog() {
        DialogMoreSettingMenuList(context, ReaderMoreSettingMenuModel.getPageScaleTypeMenuList(),
            ::showMenu
        ) {
            ReaderConfigManager.setFixedPageScaleType(it)
            binding.tvValuePageScaleType.setText(it.title)
            viewModel?.changeContentPageScaleType(it)
        }.also {
            hideMainMenu()
            it.show()
        }
    }

    fun hideMainMenu() {
        viewModel?.toggleReadMainMenu(ReadMainMenuType.NONE)
    }

    private fun updatePageScaleTypeText() {
        binding.tvValuePageScaleType.setText(ReaderConfigManager.getFixedPageScaleType().title)
    }

    /**
     * Reads the same four fields that the seek bar listeners write, so the bars match the style
     * chosen elsewhere.
     */
    private fun updateSeekBarProgress(docThemeStyleModel: DocThemeStyleModel) {
        binding.seekbarEmbolden.progress = docThemeStyleModel.currentDocStyle.emboldenLevel
        binding.seekbarGamma.progress = docThemeStyleModel.currentDocStyle.imageGamma
        binding.seekbarSharpen.progress = docThemeStyleModel.currentDocStyle.sharpness
        binding.seekbarWatermark.progress = docThemeStyleModel.currentDocStyle.imageMono
    }

    /**
     * This also fires when an ancestor's visibility changes. Any state other than VISIBLE cancels
     * the guide, using the same key that showThemeGuide uses.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) showThemeGuide() else ReaderGuide.cancelGuideWindow(
            "guide_theme_vibe")
    }

    /**
     * Both adapters get the view model as well. If the LiveData has no value yet, the UI stays as
     * it is until updateDocThemeModel is called.
     */
    fun setViewModel(readerBookViewModel: ReaderBookViewModel) {
        this.viewModel = readerBookViewModel
        themeAdapter.viewModel = readerBookViewModel
        colorAdapter.viewModel = readerBookViewModel
        val docThemeStyleModel = readerBookViewModel.docThemeStyleModelLiveData.value ?: return
        updateDocThemeModel(docThemeStyleModel)
    }

    /**
     * The title comes from a string resource ID derived from the current style.
     */
    fun updateDocThemeModel(docThemeStyleModel: DocThemeStyleModel) {
        binding.tvThemeName.text = ResManager.getStringSafely(DocThemeStyleExtension.getTitleId(docThemeStyleModel.currentDocStyle))
        themeAdapter.updateDocThemeStyleModel(docThemeStyleModel)
        colorAdapter.updateCurrentDocTheme(docThemeStyleModel.currentDocStyle)
        updateSeekBarProgress(docThemeStyleModel)
    }

    /**
     * Refreshes only the theme-grid entry for this style. The colour grid and seek bars are left
     * as they are.
     */
    fun updateDocThemeStyle(docThemeStyle: DocThemeStyleData) {
        themeAdapter.notifyItemChanged(docThemeStyle)
    }
}
