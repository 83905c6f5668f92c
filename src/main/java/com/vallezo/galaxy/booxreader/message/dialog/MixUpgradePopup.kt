/*
 * Shows a full-screen upgrade notice over a 30% black backdrop, filled from the notification's
 * title, rich-text content and first button label. initContentView must have assigned binding
 * before the init block runs bindContent and bindActions, or the lateinit access throws. Both
 * buttons run the same three steps through NotificationDisplayHandler: report the click, navigate
 * with that button's navType and args, then close with its closeStrategy.
 */
package com.vallezo.galaxy.booxreader.message.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding4.view.clicks
import com.vallezo.android.sdk.base.extension.clipToRoundRect
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts
import com.vallezo.galaxy.booxreader.databinding.PopupUpgradeMixBinding
import com.vallezo.galaxy.booxreader.message.handler.NotificationDisplayHandler
import com.vallezo.galaxy.booxreader.message.viewmodel.NotificationViewModel

class MixUpgradePopup(context: Context, notification: NotificationModel, viewModel: NotificationViewModel) : NotificationBasePopup(context, notification, viewModel) {

    /**
     * This property has no initializer, so a value that initContentView assigns before this
     * class's own initializers run is kept.
     */
    private lateinit var binding: PopupUpgradeMixBinding

    init {
        bindContent()
        bindActions()
    }

    /**
     * Cancel is driven by button2's settings, mirroring the confirm flow in bindActions.
     */
    private fun onCancelClick(view: View) {
        NotificationDisplayHandler.onSecondaryButtonClick(notification)
        NotificationDisplayHandler.navigateWithStrategy(notification.components.button2.navType, notification.components.button2.args)
        NotificationDisplayHandler.closeWithStrategy(this, notification.components.button2.closeStrategy)
    }

    /**
     * Rounds the root to a 5dp radius first and only then makes it visible, so the dialog never
     * shows unclipped corners.
     */
    private fun applyDialogStyle() {
        val radius = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_5)
        binding.dialogRoot.clipToRoundRect(radius)
        binding.dialogRoot.setViewVisibleOrInvisible(true)
    }

    override fun initContentView() {
        // The popup is non-focusable, not outside-touchable and screen-sized, so the translucent
        // background covers everything behind the dialog.
        isFocusable = false
        isOutsideTouchable = false
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        binding = PopupUpgradeMixBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        val transparentColor = ResManager.getColor(com.vallezo.android.sdk.base.R.color.black_percent_30)
        setBackgroundDrawable(ColorDrawable(transparentColor))
    }

    private fun bindActions() {
        // Confirm clicks arrive as an Rx stream whose subscription is made through
        // OnyxErrorHandler, and each click reports, navigates and closes using button1.
        OnyxErrorHandler.subscribeWithErrorHandler(binding.confirmButton.clicks().doOnNext {
            NotificationDisplayHandler.onPrimaryButtonClick(notification)
            NotificationDisplayHandler.navigateWithStrategy(notification.components.button1.navType, notification.components.button1.args)
            NotificationDisplayHandler.closeWithStrategy(this@MixUpgradePopup, notification.components.button1.closeStrategy)
        })
        binding.cancelButton.click { onCancelClick(it) }
    }

    private fun bindContent() {
        binding.contentText.setRichText(notification.components.content.value)
        binding.confirmButton.text = notification.components.button1.value
        BuiltInFonts.setMultiLanguageText(binding.newVersion, notification.components.title.value)
        // Deferred with post so styling runs on a later main-thread turn after the root is in the
        // hierarchy, not inside the constructor.
        binding.dialogRoot.post { applyDialogStyle() }
    }
}
