/*
 * Shows a full-screen, dimmed, non-focusable upgrade popup with a title, a rich-text body, and
 * confirm and cancel buttons, all labelled from the notification's components. As in the other
 * popups, binding must be set by initContentView during superclass construction before the init
 * block reads it. The confirm button is driven by an RxBinding click stream, while cancel uses a
 * plain click listener. Both run the same report, navigate and close sequence, for button1 and
 * button2 respectively.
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
import com.vallezo.galaxy.booxreader.databinding.PopupUpgradeTextBinding
import com.vallezo.galaxy.booxreader.message.handler.NotificationDisplayHandler
import com.vallezo.galaxy.booxreader.message.viewmodel.NotificationViewModel
import io.reactivex.rxjava3.core.Observable

class TextUpgradePopup(context: Context, notification: NotificationModel, viewModel: NotificationViewModel)
    : NotificationBasePopup(context, notification, viewModel) {

    private lateinit var binding:PopupUpgradeTextBinding

    init {
        bindContent()
        bindClicks()
    }

    override fun initContentView() {
        isFocusable = false
        isOutsideTouchable = false
        width =  ViewGroup.LayoutParams.MATCH_PARENT
        height =  ViewGroup.LayoutParams.MATCH_PARENT
        binding = PopupUpgradeTextBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(ResManager.getColor(com.vallezo.android.sdk.base.R.color.black_percent_30)))
    }

    private fun bindClicks() {
        // clicks() emits only once it is subscribed. Inside doOnNext, this refers to the popup,
        // since the lambda has no receiver of its own.
        val observable: Observable<Unit> = binding.confirmButton.clicks()
            .doOnNext {
                NotificationDisplayHandler.onPrimaryButtonClick(notification)
                NotificationDisplayHandler.navigateWithStrategy(notification.components.button1.navType, notification.components.button1.args)
                NotificationDisplayHandler.closeWithStrategy(this, notification.components.button1.closeStrategy)
            }
        // This subscription is what makes confirm taps take effect. In RxJava, an exception thrown
        // in doOnNext ends the stream with an error, after which later taps emit nothing.
        OnyxErrorHandler.subscribeWithErrorHandler(observable)
        binding.cancelButton.click { onSecondaryClick(it) }
    }

    /**
     * Reports the secondary click, navigates with button2's type and arguments, then closes
     * according to button2's close strategy.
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
        binding.cancelButton.text = notification.components.button2.value
        // post defers the clip and the reveal until after this constructor has returned.
        binding.dialogRoot.post { roundCornersAndShow() }
    }

    private fun roundCornersAndShow() {
        binding.dialogRoot.clipToRoundRect(ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_16))
        binding.dialogRoot.setViewVisibleOrInvisible(true)
    }

}
