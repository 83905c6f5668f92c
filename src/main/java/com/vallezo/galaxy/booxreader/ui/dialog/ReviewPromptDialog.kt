/*
 * Shows a full-screen, non-cancellable prompt asking the user to rate the app. The icon area's
 * height is computed after layout, and again on configuration changes, from screen width, a dialog
 * ratio and a fixed aspect ratio. Each of the three buttons stores a ReviewModel with a flag and
 * the current time through ReaderConfigManager, logs a statistics event and dismisses the dialog.
 * The support button also opens the market rating page for the current channel.
 */
package com.vallezo.galaxy.booxreader.ui.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.utils.MarketRatingUtils
import com.vallezo.android.sdk.base.utils.MarketUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.FullScreenDialogFragment
import com.vallezo.galaxy.booxreader.common.data.ReviewModel
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.DialogReviewPromptBinding
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

class ReviewPromptDialog : FullScreenDialogFragment() {

    private val binding by lazy {
        DialogReviewPromptBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * This is the icon's width divided by its height. For example, a 1000 px wide icon gets a
     * height of about 537 px.
     */
    private val reviewIconAspectRatio = 1.8604652f

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        bindClickListeners()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        scheduleIconSizing()
    }

    private fun bindClickListeners() {
        binding.ivReviewClose.click { onCloseClick(it) }
        binding.tvReviewSupport.click { onReviewSupportClick(it) }
        binding.tvReviewLater.click { onReviewLaterClick(it) }
    }

    private fun onCloseClick(view: View) {
        recordCloseAndDismiss()
    }

    private fun onReviewSupportClick(view: View) {
        recordSupportAndDismiss()
    }

    private fun onReviewLaterClick(view: View) {
        recordLaterAndDismiss()
    }

    private fun setupView() {
        setCancelable(false)
        binding.ivReviewPrompt.setResourceId(R.drawable.ic_review_prompt)
        scheduleIconSizing()
    }

    /**
     * Posting to the root view defers the sizing until after the pending layout pass, so the
     * screen width reflects the current configuration. For example, 1080 px × 0.8 gives 864, and
     * 864 / 1.8604652 ≈ 464.4, which becomes 464 px.
     */
    private fun scheduleIconSizing() {
        binding.root.post {
            val widthRatio = ResManager.getFloat(com.vallezo.android.sdk.ui.R.dimen.dialog_size_ratio)
            val iconWidth = ResManager.getScreenWidth(context) * widthRatio
            val iconHeight = iconWidth / reviewIconAspectRatio
            binding.layoutReviewIcon.setLayoutHeight(iconHeight.toInt())
        }
    }

    private fun openMarketRating() {
        MarketRatingUtils.openAppRatingByChannel(MarketUtils.getMarketChannel())
    }

    private fun recordCloseAndDismiss() {
        // Closing is recorded exactly like Later: the review flag is false and the event is
        // "later".
        ReaderConfigManager.setReviewModel(createReviewModel(false))
        OnyxStatisticsEventHandler.reviewPromptEvent("later")
        dismiss()
    }

    private fun recordLaterAndDismiss() {
        ReaderConfigManager.setReviewModel(createReviewModel(false))
        OnyxStatisticsEventHandler.reviewPromptEvent("later")
        dismiss()
    }

    private fun recordSupportAndDismiss() {
        // The outcome is saved and logged before the market is opened and the dialog dismissed.
        ReaderConfigManager.setReviewModel(createReviewModel(true))
        OnyxStatisticsEventHandler.reviewPromptEvent("support")
        openMarketRating()
        dismiss()
    }

    /**
     * The timestamp is in milliseconds since the epoch, taken when the button is pressed.
     */
    private fun createReviewModel(review: Boolean): ReviewModel {
        return ReviewModel(
            review,
            System.currentTimeMillis()
        )
    }
}
