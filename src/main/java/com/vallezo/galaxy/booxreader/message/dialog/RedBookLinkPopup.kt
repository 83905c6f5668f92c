/*
 * Shows a full-screen image notification over a 30% black backdrop. Tapping the image runs the
 * notification's button1 action, and the close button runs button2. initContentView must have set
 * binding before the init block calls bindImage and bindActions. Each action reports the click
 * through NotificationDisplayHandler, navigates with that button's navType and args, then closes
 * with its closeStrategy.
 */
package com.vallezo.galaxy.booxreader.message.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallezo.android.sdk.base.extension.defaultIfZero
import com.vallezo.android.sdk.base.extension.setLayoutParams
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.glide.GlideExt
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.databinding.PopupLinkRedbookBinding
import com.vallezo.galaxy.booxreader.message.handler.NotificationDisplayHandler
import com.vallezo.galaxy.booxreader.message.viewmodel.NotificationViewModel

class RedBookLinkPopup(context: Context, notification: NotificationModel, viewModel: NotificationViewModel) : NotificationBasePopup(context, notification, viewModel) {
    /**
     * This property is assigned in initContentView and has no initializer, so that assignment
     * survives this class's own initialization.
     */
    private lateinit var binding: PopupLinkRedbookBinding

    init {
        bindImage()
        bindActions()
    }

    private fun onImageClick(view: View) {
        NotificationDisplayHandler.onPrimaryButtonClick(notification)
        NotificationDisplayHandler.navigateWithStrategy(notification.components.button1.navType, notification.components.button1.args)
        NotificationDisplayHandler.closeWithStrategy(this@RedBookLinkPopup, notification.components.button1.closeStrategy)
    }

    private fun onCloseClick(view: View) {
        NotificationDisplayHandler.onSecondaryButtonClick(notification)
        NotificationDisplayHandler.navigateWithStrategy(notification.components.button2.navType, notification.components.button2.args)
        NotificationDisplayHandler.closeWithStrategy(this, notification.components.button2.closeStrategy)
    }

    override fun initContentView() {
        isFocusable = false
        isOutsideTouchable = false
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        binding = PopupLinkRedbookBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        val transparentColor = ResManager.getColor(com.vallezo.android.sdk.base.R.color.black_percent_30)
        setBackgroundDrawable(ColorDrawable(transparentColor))
    }

    private fun bindActions() {
        binding.image.click { onImageClick(it) }
        binding.closeButton.click { onCloseClick(it) }
    }

    private fun bindImage() {
        // Size overrides apply only when resize is set; otherwise the layout's own size stands.
        if (notification.components.image.resize) {
            // defaultIfZero falls back to the measured size for a zero entry. For example, width 0
            // and height 400 keep the measured width and set the height to 400.
            binding.image.setLayoutParams(notification.components.image.width.defaultIfZero(binding.image.measuredWidth), notification.components.image.height.defaultIfZero(binding.image.measuredHeight))
        }
        // The image loads from components.image.value whether or not it was resized.
        GlideExt.load(binding.image, notification.components.image.value)
    }

}
