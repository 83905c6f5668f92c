/*
 * Shows a full-screen, dimmed, non-focusable guide popup with a title, a rich-text body and two
 * buttons. binding is lateinit and is read in the init block, so initContentView must have
 * assigned it during superclass construction. bindContent then fills the text from the
 * notification's components, and bindClicks maps the confirm button to button1 and the close
 * button to button2.
 */
package com.vallezo.galaxy.booxreader.message.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallezo.android.sdk.base.extension.clipToRoundRect
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.databinding.PopupGuideTextBinding
import com.vallezo.galaxy.booxreader.message.handler.NotificationDisplayHandler
import com.vallezo.galaxy.booxreader.message.viewmodel.NotificationViewModel

class TextGuidePopup(context: Context, notification: NotificationModel, viewModel: NotificationViewModel)
    : NotificationBasePopup(context, notification, viewModel) {

    private lateinit var binding:PopupGuideTextBinding

    init {
        bindContent()
        bindClicks()
    }

    override fun initContentView() {
        isFocusable = false
        isOutsideTouchable = false
        width =  ViewGroup.LayoutParams.MATCH_PARENT
        height =  ViewGroup.LayoutParams.MATCH_PARENT
        binding = PopupGuideTextBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(ResManager.getColor(com.vallezo.android.sdk.base.R.color.black_percent_30)))
    }

    private fun bindClicks() {
        binding.confirmButton.click { onPrimaryClick(it) }
        binding.closeButton.click { onSecondaryClick(it) }
    }


    /**
     * Runs in a fixed order: report the primary click, navigate with button1's type and arguments,
     * then close according to button1's close strategy.
     */
    private fun onPrimaryClick(view: View){
        NotificationDisplayHandler.onPrimaryButtonClick(notification)
        NotificationDisplayHandler.navigateWithStrategy(notification.components.button1.navType, notification.components.button1.args)
        NotificationDisplayHandler.closeWithStrategy(this, notification.components.button1.closeStrategy)
    }

    /**
     * Mirrors onPrimaryClick but uses button2. The close button's own label is not set from
     * button2 anywhere in this class.
     */
    private fun onSecondaryClick(view: View){
        NotificationDisplayHandler.onSecondaryButtonClick(notification)
        NotificationDisplayHandler.navigateWithStrategy(notification.components.button2.navType, notification.components.button2.args)
        NotificationDisplayHandler.closeWithStrategy(this, notification.components.button2.closeStrategy)
    }

    private fun bindContent() {
        binding.titleText.text = notification.components.title.value
        binding.contentText.setRichText(notification.components.content.value)
        binding.confirmButton.text = notification.components.button1.value
        // post queues the rounded clip and the reveal on the UI thread, so they run after this
        // constructor returns rather than during it.
        binding.dialogRoot.post { roundCornersAndShow() }
    }

    /**
     * Clips the root to the dp_16 corner radius and only then makes it visible.
     */
    private fun roundCornersAndShow() {
        binding.dialogRoot.clipToRoundRect(ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_16))
        binding.dialogRoot.setViewVisibleOrInvisible(true)
    }
}
