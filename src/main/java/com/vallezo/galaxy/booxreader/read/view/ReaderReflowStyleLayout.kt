/*
 * Holds the reader's reflow style panel, where seekbars and buttons set font size, line spacing,
 * margins and font boldness, and where the theme and colour lists and the font name label live.
 * Each seekbar change runs through updateReaderTextStyle. That method takes the current style from
 * the view model's LiveData, lets a lambda change it, sends it back to the view model, and then
 * moves every seekbar to match. The companion object converts between seekbar progress and style
 * values in both directions. Until setViewModel is called, the listeners and toggles return
 * without doing anything, and updateDocThemeModel redraws the whole panel from one model.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.TypeFaceUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.reader.db.model.DocThemeFontType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.universal.editor.action.extension.isVerticalLayoutType
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.common.view.GuideWindow
import com.vallezo.galaxy.booxreader.databinding.LayoutReflowStyleContainerBinding
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.data.ReaderFontModel
import com.vallezo.galaxy.booxreader.read.data.getFontPath
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.extension.createPageMargin
import com.vallezo.galaxy.booxreader.read.extension.horizontalMargin
import com.vallezo.galaxy.booxreader.read.extension.verticalMargin
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide
import com.vallezo.galaxy.booxreader.read.view.adapter.ThemeColorAdapter
import com.vallezo.galaxy.booxreader.read.view.adapter.ThemeTypeListAdapter
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import org.apache.commons.lang3.Range
import kotlin.math.roundToInt

class ReaderReflowStyleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TintFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds conversions between seekbar progress and style values, plus the ranges and defaults
     * used to set up the seekbars.
     */
    companion object ReaderReflowStyleUtils {
        const val DEFAULT_FONT_SIZE = 16
        const val DEFAULT_LINE_SPACING_PERCENT = 10
        const val DEFAULT_LINE_SPACING_PROGRESS = 10
        /**
         * Progress is the line spacing percent divided by ten, minus this offset. The plus 2 in
         * lineSpacingIndexToPercent is the same offset.
         */
        const val LINE_SPACING_OFFSET = 2
        const val DEFAULT_HORIZONTAL_MARGIN_PROGRESS = 3
        const val DEFAULT_VERTICAL_MARGIN_PROGRESS = 0
        /**
         * Vertical margin progress-to-value conversion divides by this factor, and the reverse
         * conversion multiplies by it.
         */
        const val MARGIN_SCALE = 0.5
        const val BOLD_FONT_EMBOLDEN_LEVEL = 15

        // Font sizes selectable by the font seekbar, indexed by progress.
        val FONT_SIZE_RANGE = Range.between(0, 11)
        /**
         * Twelve entries, matching indices 0 to 11 of FONT_SIZE_RANGE.
         */
        val FONT_SIZE_VALUES = mutableListOf(16, 17, 18, 19, 21, 23, 25, 28, 31, 34, 38, 42)

        /**
         * Progress range for the line spacing seekbar, which maps to 100% through 270% spacing.
         */
        val LINE_SPACING_RANGE = Range.between(8, 25)

        // Horizontal margins selectable by the horizontal margin seekbar, indexed by progress.
        val HORIZONTAL_MARGIN_RANGE = Range.between(0, 5)
        /**
         * Six entries, matching indices 0 to 5 of HORIZONTAL_MARGIN_RANGE.
         */
        val MARGIN_VALUES = mutableListOf(4, 6, 8, 10, 12, 14)

        val VERTICAL_MARGIN_RANGE = Range.between(0, 5)

        /**
         * Clamps progress to 8..25, then adds the offset and scales by ten. For example, progress
         * 10 gives (10+2)*10 = 120, and progress 30 is clamped to 25, giving 270.
         */
        fun lineSpacingIndexToPercent(value: Int): Int {
            return (value.coerceIn(LINE_SPACING_RANGE.minimum, LINE_SPACING_RANGE.maximum) + 2) *
                DEFAULT_LINE_SPACING_PERCENT
        }

        /**
         * Looks up the margin for the index, using 10 for an index outside the list, then clamps
         * it to the text style's left/right margin bounds. For example, progress 3 gives 10.
         */
        fun horizontalMarginFromProgress(value: Int): Int {
            return marginValueAt(value).coerceIn(
                ReaderTextStyle.SMALL_MARGIN,
                ReaderTextStyle.LARGE_MARGIN_LEFT_RIGHT
            )
        }

        /**
         * Uses integer division, so 125 becomes 12-2 = 10, the same as 120. Values below 100% come
         * out under 8 and are clamped up, so 90 gives 7, then 8.
         */
        fun lineSpacingToProgress(value: Int): Int {
            return (value / DEFAULT_LINE_SPACING_PERCENT - LINE_SPACING_OFFSET).coerceIn(
                LINE_SPACING_RANGE.minimum,
                LINE_SPACING_RANGE.maximum
            )
        }

        /**
         * Divides progress by 0.5 and rounds, so progress 3 gives margin 6. The result is clamped
         * to the text style's top/bottom bounds.
         */
        fun verticalMarginFromProgress(value: Int): Int {
            return (value / MARGIN_SCALE).roundToInt().coerceIn(
                ReaderTextStyle.SMALL_MARGIN,
                ReaderTextStyle.LARGE_MARGIN_TOP_BOTTOM
            )
        }

        /**
         * Halves the margin and rounds half upward, so margin 5 gives 2.5, then 3. A margin above
         * 10 is clamped to progress 5.
         */
        fun verticalProgressFromMargin(value: Int): Int {
            return (value * MARGIN_SCALE).roundToInt().coerceIn(
                VERTICAL_MARGIN_RANGE.minimum,
                VERTICAL_MARGIN_RANGE.maximum
            )
        }

        fun fontSizeFromProgress(progress: Int): Int {
            // An index outside 0..11 falls back to 16.
            return FONT_SIZE_VALUES.getOrElse(progress) { DEFAULT_FONT_SIZE }
        }

        /**
         * Uses the exact index when the size is in the list. Otherwise it takes the last entry
         * below the size: 20 maps to index 3 (size 19), and 50 maps to 11. Sizes under 16 find
         * nothing and give 0.
         */
        fun progressFromFontSize(fontSize: Int): Int {
            val index = FONT_SIZE_VALUES.indexOf(fontSize).takeIf { it >= 0 }
                ?: FONT_SIZE_VALUES.indexOfLast { it < fontSize }
            return if (index >= 0) index else 0
        }

        /**
         * Used for the seekbar hint. The displayed value is progress/10, so 120% gives progress 10
         * and shows "1.0".
         */
        fun lineSpacingValue(percentage: Int): Float {
            return lineSpacingToProgress(percentage).toFloat() / DEFAULT_LINE_SPACING_PERCENT
        }

        fun marginValueAt(index: Int): Int {
            // An index outside the list falls back to entry 3, which is 10.
            return MARGIN_VALUES.getOrElse(index) { MARGIN_VALUES[3] }
        }

        /**
         * For an exact match, returns its index. Above 14, returns the last index. Otherwise
         * returns the last entry below the margin, so 9 gives index 2. A margin under 4 finds
         * nothing and gives 0.
         */
        fun marginToIndex(margin: Int): Int {
            val index = MARGIN_VALUES.indexOf(margin).takeIf { it >= 0 }
                ?: if (margin > MARGIN_VALUES.last()) {
                    MARGIN_VALUES.lastIndex
                } else {
                    MARGIN_VALUES.indexOfLast { it < margin }
                }
            return if (index >= 0) index else 0
        }
    }

    /**
     * Inflated and attached to this view on first access, which happens in init through initViews.
     */
    private val binding by lazy {
        LayoutReflowStyleContainerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val themeAdapter: ThemeTypeListAdapter by lazy {
        ThemeTypeListAdapter()
    }

    private val colorAdapter: ThemeColorAdapter by lazy {
        ThemeColorAdapter()
    }

    /**
     * Null until setViewModel is called. Every listener and toggle checks it and returns early
     * while it is null.
     */
    private var bookViewModel: ReaderBookViewModel? = null
    /**
     * Cached by updateFontModel. While it is null, custom font names fall back to the file's base
     * name.
     */
    private var fontModel: ReaderFontModel? = null

    /**
     * Does nothing when there is no view model, no LiveData value, or no text style. Otherwise it
     * hands the style to the callback to change, pushes the result to the view model, and resyncs
     * all seekbars with the stored values.
     */
    fun updateReaderTextStyle(
        needRefreshUI: Boolean = false,
        callback: (ReaderTextStyle) -> Unit
    ) {
        val viewModel = bookViewModel ?: return
        val currentDocStyle = viewModel.docThemeStyleModelLiveData.value
        val readerTextStyle = currentDocStyle?.readerTextStyle()
        if (readerTextStyle != null) {
            callback.invoke(readerTextStyle)
            viewModel.updateReaderTextStyle(readerTextStyle, needRefreshUI)
            updateSeekbarProgress(readerTextStyle)
        }
    }

    /**
     * Views and seekbar ranges are set up before the listeners are attached.
     */
    init {
        initViews()
        initListeners()
    }

    private fun initListeners() {
        // Sends the font size as SP units, taken from the progress index, and records the chosen
        // size as a statistics event.
        binding.fontSeekbar.setOnSeekBarChangeListener(ReaderSeekBarChangeListener(onProgressChanged = { progress ->
            updateReaderTextStyle { textStyle ->
                textStyle.fontSize =
                    ReaderTextStyle.SPUnit.create(ReaderReflowStyleUtils.fontSizeFromProgress(progress).toFloat())
            }
            OnyxStatisticsEventHandler.readerFontSizeEvent(ReaderReflowStyleUtils.fontSizeFromProgress(progress))
        }))

        // Line spacing is stored as an absolute percentage. The statistics event receives
        // progress/10, so progress 10 reports 1.0.
        binding.lineSpacingSeekbar.setOnSeekBarChangeListener(ReaderSeekBarChangeListener(onProgressChanged = { progress ->
            val percentage = ReaderReflowStyleUtils.lineSpacingIndexToPercent(progress)
            updateReaderTextStyle { textStyle ->
                textStyle.absLineSpacing = ReaderTextStyle.Percentage(percentage)
            }
            OnyxStatisticsEventHandler.readerLineSpacingEvent(progress.toFloat() / DEFAULT_LINE_SPACING_PERCENT)
        }))

        // Changes only the horizontal part of the page margin. The statistics event receives both
        // the progress and the resulting margin.
        binding.horizontalMarginSeekbar.setOnSeekBarChangeListener(ReaderSeekBarChangeListener(
            onProgressChanged = { progress ->
                val horizontalMargin = ReaderReflowStyleUtils.horizontalMarginFromProgress(progress)
                updateReaderTextStyle { textStyle ->
                    textStyle.pageMargin = textStyle.createPageMargin(horizontalMargin = horizontalMargin)
                }
                OnyxStatisticsEventHandler.readerMarginHorEvent(progress, horizontalMargin)
            })
        )

        // Changes only the vertical part of the page margin and leaves the horizontal part
        // unchanged.
        binding.verticalMarginSeekbar.setOnSeekBarChangeListener(ReaderSeekBarChangeListener(
            onProgressChanged = { progress ->
                val verticalMargin = ReaderReflowStyleUtils.verticalMarginFromProgress(progress)
                updateReaderTextStyle { textStyle ->
                    textStyle.pageMargin = textStyle.createPageMargin(verticalMargin = verticalMargin)
                }
                OnyxStatisticsEventHandler.readerMarginVerEvent(verticalMargin, verticalMargin)
            })
        )

        binding.llFontFace.click { toggleThemeFontMenu() }
        binding.llMoreSetting.click { toggleMoreMenu() }
        binding.ivFontEmbolden.click { toggleFontEmbolden() }
    }

    private fun initSeekbarHintCallbacks() {
        binding.fontSeekbar.displayProgressTextUpdateListener = object :
            ReaderSeekBarLayoutV2.OnDisplayProgressTextUpdateListener {
            // The hint shows the actual font size, not the index. For example, progress 4 shows
            // "21".
            override fun onUpdateDisplayProgressText(progress: Int): String {
                return ReaderReflowStyleUtils.fontSizeFromProgress(progress).toString()
            }
        }

        binding.lineSpacingSeekbar.displayProgressTextUpdateListener = object :
            ReaderSeekBarLayoutV2.OnDisplayProgressTextUpdateListener {
            // Converts to a percent and back before formatting, so the hint shows the same value
            // that the statistics event sends.
            override fun onUpdateDisplayProgressText(progress: Int): String {
                val percentage = ReaderReflowStyleUtils.lineSpacingIndexToPercent(progress)
                return ReaderReflowStyleUtils.lineSpacingValue(percentage).toString()
            }
        }

        binding.horizontalMarginSeekbar.displayProgressTextUpdateListener = object :
            ReaderSeekBarLayoutV2.OnDisplayProgressTextUpdateListener {
            // The margin hints show the raw progress, not the margin value it maps to.
            override fun onUpdateDisplayProgressText(progress: Int): String {
                return progress.toString()
            }
        }

        binding.verticalMarginSeekbar.displayProgressTextUpdateListener = object :
            ReaderSeekBarLayoutV2.OnDisplayProgressTextUpdateListener {
            override fun onUpdateDisplayProgressText(progress: Int): String {
                return progress.toString()
            }
        }
    }

    private fun initViews() {
        // The theme list uses four columns and the colour list uses five.
        binding.rvThemeList.layoutManager = GridLayoutManager(context, 4)
        binding.rvThemeList.adapter = themeAdapter
        binding.rvColorList.layoutManager = GridLayoutManager(context, 5)
        binding.rvColorList.adapter = colorAdapter
        initSeekbarHintCallbacks()

        binding.fontSeekbar.apply {
            setMin(FONT_SIZE_RANGE.minimum)
            setMax(FONT_SIZE_RANGE.maximum)
            // DEFAULT_FONT_SIZE 16 maps to progress 0, the leftmost position.
            setOriginProgress(ReaderReflowStyleUtils.progressFromFontSize(DEFAULT_FONT_SIZE))
        }
        binding.lineSpacingSeekbar.apply {
            setMin(LINE_SPACING_RANGE.minimum)
            setMax(LINE_SPACING_RANGE.maximum)
            // Progress 10 is 120% line spacing.
            setOriginProgress(DEFAULT_LINE_SPACING_PROGRESS)
        }
        binding.horizontalMarginSeekbar.apply {
            setMin(HORIZONTAL_MARGIN_RANGE.minimum)
            setMax(HORIZONTAL_MARGIN_RANGE.maximum)
            // Progress 3 is a horizontal margin of 10 before clamping.
            setOriginProgress(DEFAULT_HORIZONTAL_MARGIN_PROGRESS)
        }
        binding.verticalMarginSeekbar.apply {
            setMin(VERTICAL_MARGIN_RANGE.minimum)
            setMax(VERTICAL_MARGIN_RANGE.maximum)
            setOriginProgress(DEFAULT_VERTICAL_MARGIN_PROGRESS)
        }
    }

    private fun toggleThemeFontMenu() {
        val viewModel = bookViewModel ?: return
        viewModel.toggleReadMainMenu(ReadMainMenuType.THEME_FONT)
    }

    private fun toggleMoreMenu() {
        val viewModel = bookViewModel ?: return
        viewModel.toggleReadMainMenu(ReadMainMenuType.THEME_MORE)
    }

    private fun showThemeVibeGuide() {
        // Returns early when the guide flag is already set, so the guide is shown only while that
        // flag is unset.
        if (ReaderGuide.isGuideThemeVibe()) {
            return
        }
        // Anchors the guide window to the theme list, under the same key that onVisibilityChanged
        // uses to cancel it.
        ReaderGuide.showGuideDelay(this, "guide_theme_vibe") {
            val activity = ViewLocator.getActivity(this)
            val guideView = binding.layoutThemeList
            GuideWindow.create(activity, "guide_theme_vibe", guideView).show()
        }
    }

    /**
     * Switches between no emboldening and BOLD_FONT_EMBOLDEN_LEVEL. It sets the button's selected
     * state directly, because this path does not go through updateSeekbarProgress.
     */
    private fun toggleFontEmbolden() {
        val viewModel = bookViewModel ?: return
        val readerTextStyle = viewModel.currentReaderTextStyle() ?: return
        // Any positive level counts as bold, so a level other than 15 is switched off on the next
        // tap.
        if (readerTextStyle.fontEmboldenLevel > 0) {
            binding.ivFontEmbolden.isSelected = false
            readerTextStyle.fontEmboldenLevel = 0
        } else {
            binding.ivFontEmbolden.isSelected = true
            readerTextStyle.fontEmboldenLevel = BOLD_FONT_EMBOLDEN_LEVEL
        }
        viewModel.updateReaderTextStyle(readerTextStyle)
    }

    /**
     * Runs for visibility changes of this view and of its ancestors. The margin rows are
     * re-checked each time the panel appears, and a pending guide is cancelled when it hides.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            updateMarginSeekbarVisibility()
            showThemeVibeGuide()
        } else {
            ReaderGuide.cancelGuideWindow("guide_theme_vibe")
        }
    }

    /**
     * Shows the font name in the font's own typeface when the file exists. Otherwise it clears the
     * label's custom typeface.
     */
    private fun updateFontTypeface(docThemeStyleModel: DocThemeStyleModel) {
        val path = docThemeStyleModel.getFirstFontPath()
        if (FileUtils.isFileExist(path)) {
            TypeFaceUtils.loadTypeface(binding.tvFontFace, path, TypeFaceUtils.DEFAULT_FAILED_CALLBACK)
        } else {
            binding.tvFontFace.setTypeface(null)
        }
    }

    /**
     * Skips divider rows. When the path is missing from the list, it shows the file's base name
     * instead.
     */
    private fun updateFontNameFromList(fontPath: String, fontModel: ReaderFontModel) {
        val fontItemInfo = fontModel.fontList.firstOrNull {
            !it.divider && it.getFontPath() == fontPath
        }
        if (fontItemInfo == null) {
            binding.tvFontFace.text = FileUtils.getFileBaseName(fontPath)
        } else {
            binding.tvFontFace.text = fontItemInfo.fontName
        }
    }

    private fun updateMarginSeekbarVisibility() {
        // A missing view model or editor bundle counts as not vertical, so in that case the
        // vertical margin controls are shown.
        val isVerticalType = bookViewModel?.editorBundle?.isVerticalLayoutType() == true
        if (isVerticalType) {
            // 垂直文档单独控制上下边距，横排的上下边距需要隐藏
            binding.verticalMarginSeekbar.setViewVisibleOrGone(visible = false)
            binding.verticalMarginTitle.setViewVisibleOrGone(visible = false)
        } else {
            binding.verticalMarginSeekbar.setViewVisibleOrGone(visible = true)
            binding.verticalMarginTitle.setViewVisibleOrGone(visible = true)
        }
    }

    /**
     * Moves each control to the position that matches the stored style. Values between steps snap
     * to the nearest lower step, as the companion conversions do.
     */
    private fun updateSeekbarProgress(readerTextStyle: ReaderTextStyle?) {
        readerTextStyle ?: return

        binding.fontSeekbar.progress =
            ReaderReflowStyleUtils.progressFromFontSize(readerTextStyle.fontSize?.value?.toInt() ?: DEFAULT_FONT_SIZE)
        // A missing line spacing falls back to the text style's small spacing before it is
        // converted.
        val percentage = (readerTextStyle.absLineSpacing ?: ReaderTextStyle.SMALL_LINE_SPACING).percent
        binding.lineSpacingSeekbar.progress =
            ReaderReflowStyleUtils.lineSpacingToProgress(percentage)
        binding.horizontalMarginSeekbar.progress =
            ReaderReflowStyleUtils.marginToIndex(readerTextStyle.horizontalMargin)
        binding.verticalMarginSeekbar.progress =
            ReaderReflowStyleUtils.verticalProgressFromMargin(readerTextStyle.verticalMargin)
        binding.ivFontEmbolden.isSelected = readerTextStyle.fontEmboldenLevel > 0
    }

    /**
     * The adapters receive the view model even when the LiveData has no value yet. In that case
     * the panel keeps its current contents until updateDocThemeModel is called.
     */
    fun setViewModel(readerBookViewModel: ReaderBookViewModel) {
        this.bookViewModel = readerBookViewModel
        this.themeAdapter.viewModel = readerBookViewModel
        this.colorAdapter.viewModel = readerBookViewModel
        val docThemeStyleModel = readerBookViewModel.docThemeStyleModelLiveData.value ?: return
        updateDocThemeModel(docThemeStyleModel)
    }

    /**
     * Updates the title, both lists, the font label and typeface, the seekbars and the margin
     * visibility from a single model.
     */
    fun updateDocThemeModel(docThemeStyleModel: DocThemeStyleModel) {
        binding.tvThemeName.text =
            ResManager.getStringSafely(DocThemeStyleExtension.getTitleId(docThemeStyleModel.currentDocStyle))
        themeAdapter.updateDocThemeStyleModel(docThemeStyleModel)
        colorAdapter.updateCurrentDocTheme(docThemeStyleModel.currentDocStyle)
        updateFontName(docThemeStyleModel)
        updateFontTypeface(docThemeStyleModel)
        updateSeekbarProgress(docThemeStyleModel.readerTextStyle())
        // 垂直文档单独控制上下边距，横排的上下边距需要隐藏
        updateMarginSeekbarVisibility()
    }

    /**
     * Refreshes only the list item for the given style, without rebuilding the rest of the panel.
     */
    fun updateDocThemeStyle(docThemeStyle: DocThemeStyleData) {
        themeAdapter.notifyItemChanged(docThemeStyle)
    }

    /**
     * Stores the list before the early returns, so a later updateFontName can still use it. The
     * label is not changed when there is no current model or when the system font is active.
     */
    fun updateFontModel(fontModel: ReaderFontModel) {
        this.fontModel = fontModel

        val docThemeStyleModel = bookViewModel?.docThemeStyleModelLiveData?.value ?: return
        if (docThemeStyleModel.getThemeFontType().isSystem()) {
            return
        }
        updateFontName(docThemeStyleModel)
    }

    /**
     * Default and system fonts show fixed resource strings. Local and cloud fonts use the name
     * from the font list, or the file's base name when no list has been received. Any other type
     * leaves the label unchanged.
     */
    fun updateFontName(docThemeStyleModel: DocThemeStyleModel) {
        val themeFontType = docThemeStyleModel.getThemeFontType()
        when (themeFontType) {
            DocThemeFontType.DEFAULT -> {
                binding.tvFontFace.text = ResManager.getStringSafely(R.string.title_read_theme_default)
            }

            DocThemeFontType.SYSTEM -> {
                binding.tvFontFace.text = ResManager.getStringSafely(R.string.title_read_system_font)
            }

            DocThemeFontType.LOCAL_FONT, DocThemeFontType.CLOUD_FONT -> {
                val fontPath = docThemeStyleModel.getFirstFontPath()
                if (fontModel == null) {
                    binding.tvFontFace.text = FileUtils.getFileBaseName(fontPath)
                } else {
                    updateFontNameFromList(fontPath, fontModel!!)
                }
            }
            else -> {}
        }
    }
}
