/*
 * Turns a notification model into on-screen UI: a full-screen popup chosen by its numeric type, a
 * banner line, or a sidebar image card. onNotification dispatches each type to one handle method,
 * and each of those builds a popup from the parent view's context and shows it full screen over
 * that view. The sidebar path keeps the model in the root view's tag, wires the click handlers
 * and, after layout, sizes the image and calls loadSidebarImage, which reads the model back from
 * that tag. Closing the sidebar records the closed state on the shared NotificationViewModel.
 */
package com.vallezo.galaxy.booxreader.message.handler

import android.view.View
import com.bumptech.glide.Glide
import com.vallezo.android.sdk.base.extension.clipToRoundRect
import com.vallezo.android.sdk.base.extension.defaultIfZero
import com.vallezo.android.sdk.base.extension.setLayoutParams
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.showFullScreen
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.glide.GlideExt
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.LayoutBannerNotificationBinding
import com.vallezo.galaxy.booxreader.databinding.LayoutSidebarNotificationBinding
import com.vallezo.galaxy.booxreader.message.dialog.ImageGuidePopup
import com.vallezo.galaxy.booxreader.message.dialog.ImageUpgradePopup
import com.vallezo.galaxy.booxreader.message.dialog.MixGuidePopup
import com.vallezo.galaxy.booxreader.message.dialog.MixUpgradePopup
import com.vallezo.galaxy.booxreader.message.dialog.RedBookLinkPopup
import com.vallezo.galaxy.booxreader.message.dialog.ReleaseNotePopup
import com.vallezo.galaxy.booxreader.message.dialog.TextGuidePopup
import com.vallezo.galaxy.booxreader.message.dialog.TextUpgradePopup
import com.vallezo.galaxy.booxreader.message.dialog.WebViewPopup
import com.vallezo.galaxy.booxreader.message.dialog.WebsiteLinkPopup
import com.vallezo.galaxy.booxreader.message.viewmodel.NotificationViewModel

/**
 * 消息弹窗的处理类.
 */


object NotificationHandler {
    /**
     * Fallback cover size from resources, used when the sidebar image reports a width or height of
     * zero.
     */
    val defaultCoverWidth = ResManager.getInteger(R.integer.default_notification_cover_width)
    val defaultCoverHeight = ResManager.getInteger(R.integer.default_notification_cover_height)

    /**
     * The when has no else branch, so a type not listed here (for example 0 or 104) shows nothing
     * and raises no error.
     */
    fun onNotification(notification: NotificationModel, parentView: View, viewModel: NotificationViewModel) {
        when (notification.type) {
            111 -> {
                handleTextGuideNotification(notification, parentView, viewModel)
            }

            101 -> {
                handleTextUpgradeNotification(notification, parentView, viewModel)
            }

            112 -> {
                handleImageGuideNotification(notification, parentView, viewModel)
            }

            102 -> {
                handleImageUpgradeNotification(notification, parentView, viewModel)
            }

            113 -> {
                handleMixGuideNotification(notification, parentView, viewModel)
            }

            103 -> {
                handleMixUpgradeNotification(notification, parentView, viewModel)
            }

            121 -> {
                handleReleaseNoteNotification(notification, parentView, viewModel)
            }

            131 -> {
                handleWebsiteLinkNotification(notification, parentView, viewModel)
            }

            132 -> {
                // 小红书
                handleRedBookLinkNotification(notification, parentView, viewModel)
            }

            161 -> {
                handleWebViewNotification(notification, parentView, viewModel)
            }

            201 -> {
                // Type 201 has its own entry point, but handleReaderUpgrade builds the same
                // MixUpgradePopup that type 103 gets.
                handleReaderUpgrade(notification, parentView, viewModel)
            }
        }
    }

    fun handleTextGuideNotification(
        notification: NotificationModel,
        parentView: View,
        viewModel: NotificationViewModel
    ) {
        // Each call builds a new popup instance, so handling the same notification twice shows it
        // twice.
        TextGuidePopup(parentView.context, notification, viewModel).showFullScreen(parentView)

    }

    fun handleTextUpgradeNotification(
        notification: NotificationModel,
        parentView: View,
        viewModel: NotificationViewModel
    ) {
        TextUpgradePopup(parentView.context, notification, viewModel).showFullScreen(parentView)
    }

    fun handleImageGuideNotification(
        notification: NotificationModel,
        parentView: View,
        viewModel: NotificationViewModel
    ) {
        ImageGuidePopup(parentView.context, notification, viewModel).showFullScreen(parentView)

    }

    fun handleImageUpgradeNotification(
        notification: NotificationModel,
        parentView: View,
        viewModel: NotificationViewModel
    ) {
        ImageUpgradePopup(parentView.context, notification, viewModel).showFullScreen(parentView)
    }

    fun handleMixGuideNotification(
        notification: NotificationModel,
        parentView: View,
        viewModel: NotificationViewModel
    ) {
        MixGuidePopup(parentView.context, notification, viewModel).showFullScreen(parentView)
    }

    fun handleMixUpgradeNotification(
        notification: NotificationModel,
        parentView: View,
        viewModel: NotificationViewModel
    ) {
        MixUpgradePopup(parentView.context, notification, viewModel).showFullScreen(parentView)
    }

    fun handleWebsiteLinkNotification(
        notification: NotificationModel,
        parentView: View,
        viewModel: NotificationViewModel
    ) {
        WebsiteLinkPopup(parentView.context, notification, viewModel).showFullScreen(parentView)
    }

    fun handleWebViewNotification(
        notification: NotificationModel,
        parentView: View,
        viewModel: NotificationViewModel
    ) {
        WebViewPopup(parentView.context, notification, viewModel).showFullScreen(parentView)
    }



    fun handleReleaseNoteNotification(
        notification: NotificationModel,
        parentView: View,
        viewModel: NotificationViewModel
    ) {
        ReleaseNotePopup(parentView.context, notification, viewModel).showFullScreen(parentView)
    }

    fun handleRedBookLinkNotification(
        notification: NotificationModel,
        parentView: View,
        viewModel: NotificationViewModel
    ) {
        RedBookLinkPopup(parentView.context, notification, viewModel).showFullScreen(parentView)
    }

    /**
     * Stores the model under the keyed tag R.id.tag_key_data, not the plain tag that the sidebar
     * path uses, so loadSidebarImage cannot read a banner binding's model.
     */
    fun handleBannerNotification(notification: NotificationModel, binding: LayoutBannerNotificationBinding) {
        binding.root.setViewVisibleOrGone(true)
        binding.contentText.text = notification.components.content.value
        binding.root.setTag(R.id.tag_key_data, notification)
    }

    fun handleSidebarNotification(notification: NotificationModel, binding: LayoutSidebarNotificationBinding, notificationViewModel: NotificationViewModel) {
        // This must be set before loadSidebarImage runs, because that method reads the model from
        // the plain root tag and returns without loading if the tag is missing or holds another
        // type.
        binding.root.tag = notification
        binding.apply {
            val image = image
            val closeButton = closeButton

            // Width is converted to Float before dividing, so this is float division: a 600×300
            // image gives 2.0. A zero width or height is replaced by the resource default on that
            // side only.
            val aspectRatio = notification.components.image.width.defaultIfZero(defaultCoverWidth).toFloat() /
                notification.components.image.height.defaultIfZero(defaultCoverHeight)
            image.setWidthHeightRatio(aspectRatio, dynamicHeight = true)

            // 圆角
            image.clipToRoundRect(ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_8))

            // 绑定点击事件
            image.click {
                // The image tap first reports the primary action, then navigates with the image
                // component's own navType and args.
                NotificationDisplayHandler.onPrimaryButtonClick(notification)
                NotificationDisplayHandler.navigateWithStrategy(notification.components.image.navType, notification.components.image.args)
            }

            closeButton.click {
                NotificationDisplayHandler.onSecondaryButtonClick(notification)
                // The close button also navigates, using button2's navType and args, before it
                // hides the container and marks the sidebar closed on the view model.
                NotificationDisplayHandler.navigateWithStrategy(notification.components.button2.navType, notification.components.button2.args)
                container.setViewVisibleOrGone(false)
                notificationViewModel.isSidebarNotificationClosed = true
            }

            // 调整高度
            image.post {
                // This runs in post, after layout, so measuredWidth is real. For example, 300 px
                // wide with an aspect ratio of 1.5 gives a height of 200. The image load starts
                // only after the height is fixed.
                val resultHeight = (image.measuredWidth / aspectRatio).toInt()
                image.setLayoutParams { this.height = resultHeight }
                loadSidebarImage(binding)
            }
        }
    }

    /**
     * 图片加载成功时显示容器，加载失败时隐藏容器
     */
    fun loadSidebarImage(binding: LayoutSidebarNotificationBinding) {
        // The container is shown only when the load succeeds and is hidden on error, so a failed
        // image leaves the whole sidebar card hidden.
        val model = binding.root.tag as? NotificationModel ?: return
        // with(GlideExt) brings the doOnNext and doOnError extensions on the Glide request into
        // scope.
        with(GlideExt) {
            Glide.with(binding.image)
                .load(model.components.image.value)
                .doOnNext {
                    binding.container.setViewVisibleOrGone(true)
                }.doOnError {
                    binding.container.setViewVisibleOrGone(false)
                }
                .into(binding.image)
        }
    }

    /**
     * Reuses the mixed-layout upgrade popup, so types 201 and 103 look the same to the user.
     */
    fun handleReaderUpgrade(notification: NotificationModel, parentView: View, viewModel: NotificationViewModel) {
        // 复用混合样式的升级弹窗
        MixUpgradePopup(parentView.context, notification, viewModel).showFullScreen(parentView)
    }
}
