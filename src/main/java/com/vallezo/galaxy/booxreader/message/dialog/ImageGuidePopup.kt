/*
 * Shows a full-screen, image-based guide for one notification, with a title, an image, a labelled
 * confirm button and a close button. The init block first fills the views from the notification's
 * components and then wires the buttons, so initContentView must already have inflated the binding
 * before init runs. The dialog root is clipped to rounded corners and revealed in a posted task.
 * Each button reports its click to NotificationDisplayHandler, then navigates and closes using
 * that button's own settings.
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
import com.vallezo.galaxy.booxreader.databinding.PopupGuideImageBinding
import com.vallezo.galaxy.booxreader.message.handler.NotificationDisplayHandler
import com.vallezo.galaxy.booxreader.message.viewmodel.NotificationViewModel

/**
 * Guide popup for image-type notification.
 * Full-screen popup over a 30% black background.
 */
class ImageGuidePopup(
    context: Context,
    notification: NotificationModel,
    viewModel: NotificationViewModel
) : NotificationBasePopup(context, notification, viewModel) {

    /**
     * lateinit with no initializer, so a value assigned by initContentView while the superclass
     * constructor runs is not reset when this class's initializers run; reading it earlier throws.
     */
    lateinit var binding: PopupGuideImageBinding

    init {
        populateViews()
        bindClickListeners()
    }

    override fun initContentView() {
        // Because the popup takes no focus, the back key reaches the window beneath instead of
        // dismissing it, so only the buttons close it.
        isFocusable = false
        isOutsideTouchable = false
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        binding = PopupGuideImageBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        // The 30% black drawable covers the whole MATCH_PARENT window and dims the screen behind
        // the dialog.
        setBackgroundDrawable(ColorDrawable(ResManager.getColor(com.vallezo.android.sdk.base.R.color.black_percent_30)))
    }

    fun populateViews() {
        binding.titleText.text = notification.components.title.value
        binding.confirmButton.text = notification.components.button1.value

        // Use Glide to load the image
        GlideExt.load(binding.image, notification.components.image.value)

        // Round the corners once laid out, then reveal the dialog
        binding.dialogRoot.post {
            // The image gets half the dialog's radius: a 32 px dimension gives 32 px on the root
            // and 16 px on the image.
            val radius = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_16)
            clipToRoundRect(binding.dialogRoot, radius)
            clipToRoundRect(binding.image, radius / 2)
            // The root is shown only after clipping, so it never appears with square corners
            // first.
            setViewVisibleOrInvisible(binding.dialogRoot, true)
        }
    }

    fun bindClickListeners() {
        binding.confirmButton.click {
            // The order is fixed: the click is recorded, navigation uses button1's navType and
            // args, and then the popup closes per button1's closeStrategy.
            NotificationDisplayHandler.onPrimaryButtonClick(notification)
            NotificationDisplayHandler.navigateWithStrategy(notification.components.button1.navType, notification.components.button1.args)
            NotificationDisplayHandler.closeWithStrategy(this, notification.components.button1.closeStrategy)
        }

        binding.closeButton.click {
            // The close button has no label set here, but it follows the same report, navigate and
            // close sequence with button2's settings.
            NotificationDisplayHandler.onSecondaryButtonClick(notification)
            NotificationDisplayHandler.navigateWithStrategy(notification.components.button2.navType, notification.components.button2.args)
            NotificationDisplayHandler.closeWithStrategy(this, notification.components.button2.closeStrategy)
        }
    }
}
