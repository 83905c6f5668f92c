/*
 * Shows a full-screen upgrade prompt for an image notification, with a title, an image, and
 * confirm and cancel buttons labelled from button1 and button2. The init block fills the views and
 * then binds listeners, which relies on initContentView having assigned the binding first.
 * Layout-dependent work, rounding the corners and revealing the dialog, is posted to run after
 * layout. The confirm button is driven through an RxBinding click stream while cancel uses the
 * click extension; both report the click, navigate, and then close according to their button's
 * strategy.
 */
package com.vallezo.galaxy.booxreader.message.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jakewharton.rxbinding4.view.clicks
import com.vallezo.android.sdk.base.extension.clipToRoundRect
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler.subscribeWithErrorHandler
import com.vallezo.android.sdk.data.glide.GlideExt
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.databinding.PopupUpgradeImageBinding
import com.vallezo.galaxy.booxreader.message.handler.NotificationDisplayHandler
import com.vallezo.galaxy.booxreader.message.viewmodel.NotificationViewModel

/**
 * Upgrade popup for image-type notification.
 */
class ImageUpgradePopup(
    context: Context,
    notification: NotificationModel,
    viewModel: NotificationViewModel
) : NotificationBasePopup(context, notification, viewModel) {

    /**
     * Left without an initializer so an assignment made from initContentView during superclass
     * construction survives; populateViews and bindClickListeners both dereference it.
     */
    lateinit var binding: PopupUpgradeImageBinding

    init {
        populateViews()
        bindClickListeners()
    }

    override fun initContentView() {
        // Not focusable, so the back key goes to the underlying window and does not dismiss the
        // prompt; outside touches do not dismiss it either.
        isFocusable = false
        isOutsideTouchable = false
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        binding = PopupUpgradeImageBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(ResManager.getColor(com.vallezo.android.sdk.base.R.color.black_percent_30)))
    }

    fun populateViews() {
        binding.titleText.text = notification.components.title.value
        binding.confirmButton.text = notification.components.button1.value
        // Both buttons carry text here, unlike the guide popups, where the second button is a bare
        // close control.
        binding.cancelButton.text = notification.components.button2.value

        // Use Glide to load the image
        GlideExt.load(binding.image, notification.components.image.value)

        // Round the corners once laid out, then reveal the dialog
        binding.dialogRoot.post {
            // The radius is read inside the posted block so clipping applies to laid-out views;
            // the image uses half of it, e.g. 32 px on the root and 16 px on the image.
            val radius = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_16)
            clipToRoundRect(binding.dialogRoot, radius)
            clipToRoundRect(binding.image, radius / 2)
            // The dialog stays hidden until this point, so it appears already rounded.
            setViewVisibleOrInvisible(binding.dialogRoot, true)
        }
    }

    fun bindClickListeners() {

        // clicks() emits nothing until it is subscribed, so subscribeWithErrorHandler is what
        // activates this listener; each emitted click runs the doOnNext block.
        binding.confirmButton.clicks().doOnNext{
            // The steps run in order: record the primary click, navigate with button1's navType
            // and args, then close per button1's closeStrategy.
            NotificationDisplayHandler.onPrimaryButtonClick(notification)
            NotificationDisplayHandler.navigateWithStrategy(notification.components.button1.navType, notification.components.button1.args)
            NotificationDisplayHandler.closeWithStrategy(this, notification.components.button1.closeStrategy)

        }.subscribeWithErrorHandler()

        // Cancel mirrors confirm but uses button2's navigation and close settings.
        binding.cancelButton.click {
            NotificationDisplayHandler.onSecondaryButtonClick(notification)
            NotificationDisplayHandler.navigateWithStrategy(notification.components.button2.navType, notification.components.button2.args)
            NotificationDisplayHandler.closeWithStrategy(this, notification.components.button2.closeStrategy)
        }
    }

}
