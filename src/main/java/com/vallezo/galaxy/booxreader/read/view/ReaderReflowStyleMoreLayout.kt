/*
 * A settings panel that lets the reader change word spacing, paragraph spacing, alignment,
 * first-line indent and hyphenation for reflowed text. Each control goes through updateStyle. It
 * edits the ReaderTextStyle held in the view model's doc-theme live data, sends it back through
 * updateReaderTextStyle, then redraws every control with applyTextStyle. Seekbars work in integer
 * tenths, and the companion helpers convert between seekbar progress and style values.
 * setViewModel must run before any control has an effect. Until then each handler returns without
 * changing anything.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.LayoutReflowStyleMoreContainerBinding
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

import kotlin.math.roundToInt

import org.apache.commons.lang3.Range

class ReaderReflowStyleMoreLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TintFrameLayout(context, attrs, defStyle) {
    /**
     * Stays null until setViewModel is called; while it is null, readerTextStyle is null and
     * updateStyle does nothing.
     */
    private var viewModel: ReaderBookViewModel? = null
    /**
     * Inflates the layout and attaches it to this view on first access. The init block reaches it
     * through initSeekbars, so inflation happens during construction.
     */
    private val binding: LayoutReflowStyleMoreContainerBinding by lazy {
        LayoutReflowStyleMoreContainerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    companion object ReaderReflowStyleMoreUtils {
        /**
         * Both bounds are inclusive. They serve as the seekbar min and max and as the clamp in
         * every word-spacing conversion.
         */
        val wordSpacingRange: Range<Int> = Range.between(-5, 6) // wrap from -0.5 to 0.6
        /**
         * The stored style value is progress times valueScale, so this range maps to 10..350 in
         * the style's percentage.
         */
        val paragraphSpacingRange: Range<Int> = Range.between(1, 35) // wrap from 0.1 to 3.5

        const val wordSpacingDefault = 0
        /**
         * Progress 16 shows as "1.6" and is stored as Percentage(160).
         */
        const val paragraphSpacingDefault = 16
        const val progressScale = 10 // to float
        const val valueScale = 10 // to float

        /**
         * Clamps, then divides by 10. For example, 3 gives 0.3, and 9 is clamped to 6, giving 0.6.
         */
        fun toWordSpacing(value: Int): Float {
            val correctValue =
                value.coerceIn(wordSpacingRange.minimum, wordSpacingRange.maximum)

            return correctValue.toFloat() / progressScale
        }

        /**
         * For example, 16 gives 160, and 0 is clamped to 1, giving 10.
         */
        fun toParagraphSpacing(value: Int): Int {
            return value.coerceIn(
                paragraphSpacingRange.minimum,
                paragraphSpacingRange.maximum
            ) * valueScale
        }

        /**
         * Rounds before clamping. For example, 0.26f gives 3, and 1.0f gives 10, which is clamped
         * to 6.
         */
        fun toWordProgress(value: Float): Int {
            val progress = (value * progressScale).roundToInt()

            return progress.coerceIn(wordSpacingRange.minimum, wordSpacingRange.maximum)
        }

        /**
         * Integer division truncates, so 165 gives 16, and 5 gives 0, which is clamped to 1.
         */
        fun toParagraphProgress(value: Int): Int {
            val progress = value / progressScale
            return progress.coerceIn(
                paragraphSpacingRange.minimum,
                paragraphSpacingRange.maximum
            )
        }

        fun formatWordSpacing(value: Float): String {
            return value.toString()
        }

        /**
         * Goes back through progress, so 160 becomes 16 and then "1.6". The label therefore only
         * shows clamped tenths.
         */
        fun formatParagraphSpacing(value: Int): String {
            return (toParagraphProgress(value).toFloat() / progressScale).toString()
        }
    }

    /**
     * Read fresh on every access; it is null if the view model, its live-data value or the style
     * is missing.
     */
    private val readerTextStyle: ReaderTextStyle?
        get() = viewModel?.docThemeStyleModelLiveData?.value?.readerTextStyle()

    init {
        initSeekbars()
        initListeners()
    }

    /**
     * Does nothing when the style is already left-aligned; otherwise it switches to left and logs
     * the event.
     */
    private fun onAlignLeftClick(view: View) {
        val textStyle = readerTextStyle ?: return
        if (ReaderTextStyle.Alignment.ALIGNMENT_LEFT == textStyle.alignment) {
            return
        }
        updateStyle { it.apply { alignment = ReaderTextStyle.Alignment.ALIGNMENT_LEFT } }
        OnyxStatisticsEventHandler.readerAlignSwitchEvent("left")
    }

    /**
     * Acts only when the current alignment is left; any other alignment, including justify,
     * returns unchanged.
     */
    private fun onAlignJustifyClick(view: View) {
        val textStyle = readerTextStyle ?: return
        if (ReaderTextStyle.Alignment.ALIGNMENT_LEFT != textStyle.alignment) {
            return
        }
        updateStyle {
            it.apply { alignment = ReaderTextStyle.Alignment.ALIGNMENT_JUSTIFY }
        }
        OnyxStatisticsEventHandler.readerAlignSwitchEvent("justify")
    }

    /**
     * Toggles the indent. A positive indent is replaced by ORIGIN_CSS_CHARACTER_INDENT, while a
     * zero or null indent becomes CharacterIndent(2). The logged value is the new state.
     */
    private fun onIndentClick(view: View) {
        val textStyle = readerTextStyle ?: return
        val hasIndent = (textStyle.indent?.indent ?: 0f) > 0
        updateStyle {
            it.apply {
                indent = if (hasIndent) {
                    ReaderTextStyle.ORIGIN_CSS_CHARACTER_INDENT
                } else {
                    ReaderTextStyle.CharacterIndent(2)
                }
            }
        }
        OnyxStatisticsEventHandler.readerIndentSwitchEvent(!hasIndent)
    }

    private fun onHyphenClick(view: View) {
        // The event uses the button's selection from the last applyTextStyle, logged before the
        // flag flips.
        OnyxStatisticsEventHandler.readerHyphenSwitchEvent(!view.isSelected)
        updateStyle { it.apply { isEnableHyphen = !isEnableHyphen } }
    }

    private fun onMoreCloseClick(view: View) {
        viewModel?.toggleReadMainMenu(ReadMainMenuType.Theme)
    }

    /**
     * The callback mutates the live-data style object in place before it is passed on. If any link
     * in the chain is missing, the callback never runs.
     */
    fun updateStyle(callback: (ReaderTextStyle) -> Unit) {
        val viewModel = this.viewModel ?: return
        val docThemeStyleModel = viewModel.docThemeStyleModelLiveData.value ?: return
        val readerTextStyle = docThemeStyleModel.readerTextStyle() ?: return

        callback(readerTextStyle)
        viewModel.updateReaderTextStyle(readerTextStyle, false)

        // This also resets both seekbars' progress from the updated style, through the clamping
        // helpers.
        applyTextStyle(readerTextStyle)
    }

    private fun initListeners() {
        binding.wordSpacingSeekbar.setOnSeekBarChangeListener(
            ReaderSeekBarChangeListener {
                val value = ReaderReflowStyleMoreUtils.toWordSpacing(it)
                // The also block runs after updateStyle returns, even if it returned early, so the
                // event is logged even without a view model.
                updateStyle { style -> style.apply { style.wordSpacing = value } }
                    .also { OnyxStatisticsEventHandler.readerWordSpacingEvent(value) }
            }
        )
        binding.paragraphSpacingSeekbar.setOnSeekBarChangeListener(
            ReaderSeekBarChangeListener { progress ->
                val value = ReaderReflowStyleMoreUtils.toParagraphSpacing(progress)
                updateStyle { style ->
                    style.apply {
                        style.absParagraphSpacing = ReaderTextStyle.Percentage(value)
                    }
                }
                    .also {
                        // Logs the raw progress in tenths, for example 16 gives 1.6, without the
                        // clamp that toParagraphSpacing applies.
                        OnyxStatisticsEventHandler.readerParagraphSpacingEvent((progress.toFloat()) / valueScale)
                    }
            }
        )

        binding.ivAlignmentLeft.click { onAlignLeftClick(it) }
        binding.ivAlignmentJustify.click { onAlignJustifyClick(it) }
        binding.ivIndentation.click { onIndentClick(it) }
        binding.ivHyphen.click { onHyphenClick(it) }

        binding.ivMoreClose.click { onMoreCloseClick(it) }
    }

    /**
     * For example, word progress -3 shows "-0.3". Paragraph progress 16 goes to 160 and back to
     * 16, showing "1.6".
     */
    private fun initSeekbarHintStringCallbacks() {
        binding.wordSpacingSeekbar.displayProgressTextUpdateListener = object :
            ReaderSeekBarLayoutV2.OnDisplayProgressTextUpdateListener {
            override fun onUpdateDisplayProgressText(progress: Int): String {
                return ReaderReflowStyleMoreUtils.formatWordSpacing(
                    ReaderReflowStyleMoreUtils.toWordSpacing(progress)
                )
            }
        }

        binding.paragraphSpacingSeekbar.displayProgressTextUpdateListener = object :
            ReaderSeekBarLayoutV2.OnDisplayProgressTextUpdateListener {
            override fun onUpdateDisplayProgressText(progress: Int): String {
                return ReaderReflowStyleMoreUtils.formatParagraphSpacing(
                    ReaderReflowStyleMoreUtils.toParagraphSpacing(progress)
                )
            }
        }
    }

    /**
     * The seekbar bounds match the companion ranges, so seekbar progress can be passed straight to
     * the conversion helpers.
     */
    private fun initSeekbars() {
        initSeekbarHintStringCallbacks()

        binding.wordSpacingSeekbar.setMin(wordSpacingRange.minimum)
        binding.wordSpacingSeekbar.setMax(wordSpacingRange.maximum)
        binding.wordSpacingSeekbar.setOriginProgress(wordSpacingDefault)

        binding.paragraphSpacingSeekbar.setMin(paragraphSpacingRange.minimum)
        binding.paragraphSpacingSeekbar.setMax(paragraphSpacingRange.maximum)
        binding.paragraphSpacingSeekbar.setOriginProgress(paragraphSpacingDefault)
    }

    private fun applyTextStyle(textStyle: ReaderTextStyle?) {
        if (textStyle == null) return

        val wordSpacingValue = textStyle.wordSpacing
        binding.wordSpacingSeekbar.progress =
            ReaderReflowStyleMoreUtils.toWordProgress(wordSpacingValue)

        // If there is no paragraph percentage, this returns after updating only the word-spacing
        // seekbar. The paragraph seekbar, alignment, indent and hyphen buttons keep their old
        // state.
        val paragraphSpacingValue = textStyle.absParagraphSpacing?.percent ?: return
        binding.paragraphSpacingSeekbar.progress =
            ReaderReflowStyleMoreUtils.toParagraphProgress(paragraphSpacingValue)

        // alignment
        val isAlignLeft = ReaderTextStyle.Alignment.ALIGNMENT_LEFT == textStyle.alignment
        // The justify button is selected for every alignment that is not left, matching
        // onAlignJustifyClick's check.
        binding.ivAlignmentLeft.isSelected = isAlignLeft
        binding.ivAlignmentJustify.isSelected = !isAlignLeft

        // indent
        val hasIndent = (textStyle.indent?.indent ?: 0f) > 0
        binding.ivIndentation.isSelected = hasIndent
        binding.ivHyphen.isSelected = textStyle.isEnableHyphen
    }

    fun setViewModel(viewModel: ReaderBookViewModel) {
        this.viewModel = viewModel
        // The view model is stored even when there is no current style; the return inside the
        // argument only skips the refresh.
        applyTextStyle(viewModel.docThemeStyleModelLiveData.value?.readerTextStyle() ?: return)
    }

    fun updateDocThemeModel(docThemeStyleModel: DocThemeStyleModel) {
        // Refreshes the controls only; it needs no view model and pushes nothing back.
        applyTextStyle(docThemeStyleModel.readerTextStyle())
    }
}
