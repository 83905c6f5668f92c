/*
 * Panel that sets the reader's screen brightness and its day, night or system-following theme. The
 * seekbar and the auto-brightness button store their values in ReaderBrightnessUtils and push them
 * to the activity through the view model. The three theme icons store the mode in
 * ReaderConfigManager, then refresh the system bars, the icon selection and the brightness. Both
 * singletons hold the shared state, and the view reads them again on init, in setViewModel, when
 * it becomes visible and after tint. Call setViewModel first: until then applyBrightness does
 * nothing and setNightMode returns early.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import com.vallezo.android.sdk.base.extension.toActivitySafety
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.theme.widgets.TintImageView
import com.vallezo.galaxy.booxreader.common.extension.updateSystemBarLightMode
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderNightModeBinding
import com.vallezo.galaxy.booxreader.read.data.NightModeMenuType
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import com.vallezo.galaxy.booxreader.utils.ReaderBrightnessUtils
import org.apache.commons.lang3.Range

class ReaderNightModeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TintFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated lazily and attached to this layout. The init block's first access creates the child
     * views.
     */
    private val binding by lazy { LayoutReaderNightModeBinding.inflate(LayoutInflater.from(context), this, true) }
    /**
     * Seekbar alpha while auto brightness is on, so the bar looks inactive.
     */
    private val dimmedAlpha = 0.42f
    private val fullAlpha = 1f
    /**
     * Sets the seekbar's min and max, 0 to 255.
     */
    private val brightnessRange = Range.between(0, 255)
    /**
     * Null until setViewModel runs. Until then brightness pushes and theme switches are skipped.
     */
    private var viewModel: ReaderBookViewModel? = null
    init {
        initBrightnessSeekbar()
        initListeners()
    }

    private fun onBrightnessAutoClick(it: View) {
        // The new state comes from the button's selected flag, not from the stored setting. It is
        // stored before applyBrightness runs.
        val auto = !binding.ivBrightNessAuto.isSelected
        ReaderBrightnessUtils.setReaderBrightnessAuto(auto)
        applyBrightnessAutoState(auto)
        applyBrightness()
        OnyxStatisticsEventHandler.readerBrightnessFollowEvent(auto)
    }

    private fun onNightModeClick(it: View) {
        setNightMode(NightModeMenuType.NIGHT_MODE)
        OnyxStatisticsEventHandler.readerThemeSwitchEvent("night")
    }

    private fun onLightModeClick(it: View) {
        setNightMode(NightModeMenuType.LIGHT_MODE)
        OnyxStatisticsEventHandler.readerThemeSwitchEvent("day")
    }

    private fun onAutoModeClick(it: View) {
        setNightMode(NightModeMenuType.AUTO_SYSTEM_MODE)
        OnyxStatisticsEventHandler.readerThemeSwitchEvent("auto")
    }

    fun applyBrightness() {
        // Returns unless the view's context is itself an Activity.
        if (context !is Activity) return
        val activity = context.toActivitySafety()
        viewModel?.changeBrightness(activity)
    }

    fun setNightMode(mode: NightModeMenuType) {
        // Picking the mode that is already active changes nothing.
        if (mode == ReaderConfigManager.getReaderNightMode()) return
        // With no view model the mode is not stored either, so the switch is lost.
        val viewModel = this.viewModel ?: return
        // Stored first because updateNightModeSelection reads the mode back from
        // ReaderConfigManager to choose the icon.
        ReaderConfigManager.setReaderNightMode(mode)
        updateSystemBarMode(mode)
        updateNightModeSelection()
        viewModel.changeNightMode(true)
        (context as? Activity)?.let {
            // The day/night change can alter reader brightness, so the seekbar is moved to the new
            // stored value.
            ReaderBrightnessUtils.changedBrightnessByDayNight(it)
            binding.layoutBrightnessSeekbar.setProgress(ReaderBrightnessUtils.readerBrightness)
        }
    }

    fun refreshBrightnessAuto() {
        val autoBrightness = ReaderBrightnessUtils.isReaderBrightnessAuto
        // Sets the opposite state and then the real one, so the selected flag really changes and
        // is set again along with seekbar alpha and enabled.
        applyBrightnessAutoState(!autoBrightness)
        applyBrightnessAutoState(autoBrightness)
    }

    fun getModeImageView(mode: NightModeMenuType): TintImageView {
        // One image view for each of the three modes.
        return when (mode) {
            NightModeMenuType.LIGHT_MODE -> binding.ivNightModeLight
            NightModeMenuType.NIGHT_MODE -> binding.ivNightModeNight
            NightModeMenuType.AUTO_SYSTEM_MODE -> binding.ivNightModeAuto
        }
    }

    fun initListeners() {
        binding.ivBrightNessAuto.setOnClickListener(::onBrightnessAutoClick)
        // Each seekbar change is stored and applied to the screen at once.
        binding.layoutBrightnessSeekbar.setOnSeekBarChangeListener(ReaderSeekBarChangeListener {
            ReaderBrightnessUtils.setReaderBrightness(it)
            applyBrightness()
        })

        binding.ivNightModeNight.setOnClickListener(::onNightModeClick)
        binding.ivNightModeLight.setOnClickListener(::onLightModeClick)
        binding.ivNightModeAuto.setOnClickListener(::onAutoModeClick)
    }

    fun initBrightnessSeekbar() {
        binding.layoutBrightnessSeekbar.setMin(brightnessRange.minimum)
        binding.layoutBrightnessSeekbar.setMax(brightnessRange.maximum)
        binding.layoutBrightnessSeekbar.setProgress(ReaderBrightnessUtils.readerBrightness)
        // The origin marker shows the system brightness next to the reader's own value.
        binding.layoutBrightnessSeekbar.setOriginProgress(ReaderBrightnessUtils.systemBrightnessSafely)
        applyBrightnessAutoState(ReaderBrightnessUtils.isReaderBrightnessAuto)
        updateNightModeSelection()
    }

    /**
     * Auto on gives alpha 0.42 and a disabled seekbar. Auto off gives alpha 1 and an enabled one.
     */
    fun applyBrightnessAutoState(readerBrightnessAuto: Boolean) {
        binding.ivBrightNessAuto.isSelected = readerBrightnessAuto
        val alpha = if (readerBrightnessAuto) dimmedAlpha else fullAlpha
        val enable = !readerBrightnessAuto
        binding.layoutBrightnessSeekbar.alpha = alpha
        binding.layoutBrightnessSeekbar.isEnabled = enable
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Brightness may have changed while hidden, for example by a theme switch, so the seekbar
        // is synced when shown.
        if (visibility == View.VISIBLE) {
            binding.layoutBrightnessSeekbar.setProgress(ReaderBrightnessUtils.readerBrightness)
        }
    }

    fun updateNightModeSelection() {
        val nightModeType = ReaderConfigManager.getReaderNightMode()
        // Clears every child of the mode row so that only the current mode's icon stays selected.
        binding.layoutNightMode.children.forEach { it.isSelected = false }
        getModeImageView(nightModeType).isSelected = true
    }

    fun updateSystemBarMode(nightModeType: NightModeMenuType) {
        if (context !is Activity) return
        context.toActivitySafety().updateSystemBarLightMode(nightModeType)
    }

    fun setViewModel(readerBookViewModel: ReaderBookViewModel) {
        this.viewModel = readerBookViewModel
        // Reads the stored settings again and pushes the brightness now that a view model exists.
        initBrightnessSeekbar()
        applyBrightness()
    }

    override fun tint() {
        super.tint()
        // After the theme is reapplied, the auto-brightness selection and the seekbar state are
        // set again.
        refreshBrightnessAuto()
    }
}
