/*
 * Shows a full-screen, mixed guide for a notification, with a title, rich-text content, an image,
 * a labelled confirm button and a close button. The init block populates the views and then binds
 * clicks, so the binding must already be inflated by initContentView. Corner rounding and the
 * reveal of the dialog root are posted so they happen after layout. Both buttons send their click
 * to NotificationDisplayHandler, then navigate and close according to their own component's
 * strategy.
 */
package com.vallezo.galaxy.booxreader.message.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallezo.android.sdk.base.extension.clipToRoundRect
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.glide.GlideExt
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.databinding.PopupGuideMixBinding
import com.vallezo.galaxy.booxreader.message.handler.NotificationDisplayHandler
import com.vallezo.galaxy.booxreader.message.viewmodel.NotificationViewModel

/**
 * Guide popup for mix-type notification.
 * Full-screen popup over a 30% black background.
 */
class MixGuidePopup(
    context: Context,
    notification: NotificationModel,
    viewModel: NotificationViewModel
) : NotificationBasePopup(context, notification, viewModel) {

    /**
     * With no initializer, an assignment made in initContentView during superclass construction is
     * not overwritten; any access before that assignment throws.
     */
    lateinit var binding: PopupGuideMixBinding

    init {
        populateViews()
        bindClickListeners()
    }
    override fun initContentView() {
        // The popup does not take focus, so the back key is not consumed by it, and touches
        // outside do not dismiss it.
        isFocusable = false
        isOutsideTouchable = false
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        binding = PopupGuideMixBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        // This drawable dims the whole screen, because the window is MATCH_PARENT in both
        // directions.
        setBackgroundDrawable(ColorDrawable(ResManager.getColor(com.vallezo.android.sdk.base.R.color.black_percent_30)))
    }

    fun populateViews() {
        binding.titleText.text = notification.components.title.value
        // Unlike the title, the content goes through setRichText instead of being assigned as
        // plain text.
        binding.contentText.setRichText(notification.components.content.value)
        binding.confirmButton.text = notification.components.button1.value

        // Use Glide to load the image
        GlideExt.load(binding.image, notification.components.image.value)

        // Round the corners once laid out, then reveal the dialog
        binding.dialogRoot.post {
            // The image radius is half the dialog radius, for example 16 px when dp_16 resolves to
            // 32 px.
            val radius = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_16)
            clipToRoundRect(binding.dialogRoot, radius)
            clipToRoundRect(binding.image, radius / 2)
            // The reveal comes last, so the dialog is never seen before clipping.
            setViewVisibleOrInvisible(binding.dialogRoot, true)
        }
    }

    fun bindClickListeners() {
        binding.confirmButton.click {
            // The primary click is recorded before button1's navigation and close run.
            NotificationDisplayHandler.onPrimaryButtonClick(notification)
            NotificationDisplayHandler.navigateWithStrategy(notification.components.button1.navType, notification.components.button1.args)
            NotificationDisplayHandler.closeWithStrategy(this, notification.components.button1.closeStrategy)


        }

        binding.closeButton.click {
            // The close button sets no text, but it reuses button2's navType, args and
            // closeStrategy.
            NotificationDisplayHandler.onSecondaryButtonClick(notification)
            NotificationDisplayHandler.navigateWithStrategy(notification.components.button2.navType, notification.components.button2.args)
            NotificationDisplayHandler.closeWithStrategy(this, notification.components.button2.closeStrategy)
        }
    }

}
