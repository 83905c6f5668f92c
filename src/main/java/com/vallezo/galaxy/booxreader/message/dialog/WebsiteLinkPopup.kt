/*
 * Shows a notification as a full-screen popup made of a single image and a close button. The image
 * is optionally sized from the notification's image component, then loaded from its value. Tapping
 * the image records a primary click and navigates with the image's settings; tapping close records
 * a secondary click and uses button2's settings; both then hand this popup to
 * NotificationDisplayHandler to close.
 */
package com.vallezo.galaxy.booxreader.message.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallezo.android.sdk.base.extension.defaultIfZero
import com.vallezo.android.sdk.base.extension.setLayoutParams
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.glide.GlideExt.load
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.databinding.PopupLinkWebsiteBinding
import com.vallezo.galaxy.booxreader.message.handler.NotificationDisplayHandler
import com.vallezo.galaxy.booxreader.message.viewmodel.NotificationViewModel

class WebsiteLinkPopup(
    context: Context,
    notification: NotificationModel,
    viewModel: NotificationViewModel
) : NotificationBasePopup(context, notification, viewModel) {

    lateinit var binding: PopupLinkWebsiteBinding

    /**
     * Both calls read binding, so initContentView must have assigned it before this block runs.
     */
    init {
        loadImage()
        bindClickListeners()
    }

    override fun initContentView() {
        isFocusable = false
        isOutsideTouchable = false
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        binding = PopupLinkWebsiteBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root

        val bgColor = ResManager.getColor(com.vallezo.android.sdk.base.R.color.black_percent_30)
        setBackgroundDrawable(ColorDrawable(bgColor))
    }

    fun bindClickListeners() {
        // Navigation uses the image component's target, while closing follows button1's close
        // strategy.
        binding.image.click {
            NotificationDisplayHandler.onPrimaryButtonClick(notification)
            NotificationDisplayHandler.navigateWithStrategy(
                navType = notification.components.image.navType,
                args = notification.components.image.args
            )
            NotificationDisplayHandler.closeWithStrategy(
                popup = this@WebsiteLinkPopup,
                strategy = notification.components.button1.closeStrategy
            )

        }
        // Uses button2's settings for all three steps, the same sequence WebViewPopup runs for the
        // page's close call.
        binding.closeButton.click {
            NotificationDisplayHandler.onSecondaryButtonClick(notification)
            NotificationDisplayHandler.navigateWithStrategy(
                navType = notification.components.button2.navType,
                args = notification.components.button2.args
            )
            NotificationDisplayHandler.closeWithStrategy(
                popup = this@WebsiteLinkPopup,
                strategy = notification.components.button2.closeStrategy
            )
        }
    }


    fun loadImage() {
        // When resize is false, the size from the inflated layout is kept and only the image
        // source is set.
        if (notification.components.image.resize) {
            // Each configured dimension goes through defaultIfZero with the view's current
            // measured size as the fallback argument.
            val imageWidth =
                notification.components.image.width.defaultIfZero(binding.image.measuredWidth)
            val imageHeight =
                notification.components.image.height.defaultIfZero(binding.image.measuredHeight)
            binding.image.setLayoutParams(imageWidth, imageHeight)
        }
        binding.image.load(notification.components.image.value)
    }
}
