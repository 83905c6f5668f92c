/*
 * Hosts the auto-reading overlay: a compact bar, an expandable menu with a stepped seekbar, and
 * buttons that go through the view model's main-menu toggle. Until setViewModel is called, clicks
 * do nothing and visibility changes skip the slideshow logic. Showing the view activates the
 * SlideshowHandler and starts it at the default interval, and hiding it deactivates the handler.
 * Moving the seekbar restarts the slideshow at the chosen interval. toggleMenu switches between
 * the bar and the menu for the two auto-reading menu types.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderAutoReadingContainerBinding
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.handler.SlideshowHandler
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class ReaderAutoReading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TintFrameLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Seekbar positions index into [9, 8, ..., 1], so position 0 gives 9 and the top position
         * 8 gives 1. Moving right therefore picks smaller intervals.
         */
        private val intervals = (9 downTo 1).toList()
        private const val minIndex = 0
        private val maxIndex = intervals.size - 1
        /**
         * Position 2 maps to interval 7.
         */
        private const val defaultIndex = 2
        private val defaultInterval = intervals[defaultIndex]
    }

    private var viewModel: ReaderBookViewModel? = null
    private var slideshowHandler: SlideshowHandler? = null

    /**
     * Inflation attaches the layout to this frame. Since init touches it first, it is created
     * during construction.
     */
    private val binding : LayoutReaderAutoReadingContainerBinding by lazy {
        LayoutReaderAutoReadingContainerBinding.inflate(LayoutInflater.from(context), this, true)
    }


    init {
        binding.seekbar.isDrawOffsetProgress = false
        binding.seekbar.drawStepProgress = true
        binding.vPlace.click { view ->
            onPlaceClick(view)
        }
        binding.llAutoReading.click { view ->
            showAutoReadingMenu(view)
        }

        binding.seekbar.setMin(minIndex)
        binding.seekbar.setMax(maxIndex)
        binding.seekbar.setProgress(defaultIndex)
        // Each progress change restarts the slideshow with the matching interval. The min and max
        // set above keep progress a valid index into intervals.
        binding.seekbar.setOnSeekBarChangeListener(ReaderSeekBarChangeListener { progress ->
            val interval = intervals[progress]
            slideshowHandler?.startSlideshow(interval)
        })

        binding.ivClose.click { view ->
            showAutoReading(view)
        }
        binding.tvTurnOff.click { view ->
            stopAutoReading(view)
        }
    }

    // Does nothing; the listener only keeps taps on the placeholder from reaching views below.
    private fun onPlaceClick(view: View?) {

    }

    /**
     * Only requests a menu type from the view model. Nothing here changes which panel is visible.
     */
    private fun showAutoReadingMenu(view: View?) {
        viewModel?.toggleReadMainMenu(ReadMainMenuType.AUTO_READER_MENU)
    }

    private fun showAutoReading(view: View?) {
        viewModel?.toggleReadMainMenu(ReadMainMenuType.AUTO_READER)
    }

    /**
     * Turning off clears the menu type, stops the slideshow, shows a toast and records the event.
     * NONE falls into toggleMenu's empty branch, so the panels keep their state.
     */
    private fun stopAutoReading(view: View?) {
        viewModel?.toggleReadMainMenu(ReadMainMenuType.NONE)
        slideshowHandler?.stopSlideshow()
        ToastUtils.show(R.string.auto_reading_stop_tips)
        OnyxStatisticsEventHandler.readerAutoReadEvent(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        postInvalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The handler is not recreated here. Only another setViewModel call builds a new one.
        slideshowHandler?.onDestroy()
    }

    fun setViewModel(readerBookViewModel: ReaderBookViewModel) {
        this.viewModel = readerBookViewModel
        // Each call builds a new handler bound to the given view model.
        this.slideshowHandler = SlideshowHandler(readerBookViewModel)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Before setViewModel there is no handler, so visibility then only changes the view
        // itself.
        val slideshowHandler = slideshowHandler?:return
        when (visibility) {
            View.VISIBLE -> {
                slideshowHandler.onActivate()
                // Resets the seekbar so its position matches the default interval that the
                // slideshow restarts with.
                binding.seekbar.setProgress(defaultIndex)
                slideshowHandler.startSlideshow(defaultInterval)
                ToastUtils.show(R.string.auto_reading_start_tips)
            }
            else -> {
                slideshowHandler.onDeactivate()
            }
        }
    }

    /**
     * Any other menu type leaves both panels as they are.
     */
    fun toggleMenu(menuType: ReadMainMenuType) {
        when (menuType) {
            ReadMainMenuType.AUTO_READER -> {
                setViewVisibleOrGone(binding.llAutoReading, true)
                setViewVisibleOrGone(binding.llAutoReadingMenu, false)
            }
            ReadMainMenuType.AUTO_READER_MENU -> {
                setViewVisibleOrGone(binding.llAutoReading, false)
                setViewVisibleOrGone(binding.llAutoReadingMenu, true)
            }
            else -> {}
        }
    }

}
