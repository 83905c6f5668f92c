/*
 * Shows a two-button confirmation dialog whose texts, colors, button backgrounds, icon and title
 * visibility come from public properties that are copied into the inflated views each time show()
 * runs, so a change made after show() appears only on the next show(). onCreate installs the
 * layout and sets up the window: wrap-content size, not cancelable, transparent background. Each
 * button click first dismisses when autoDismiss is set and then runs its callback. Companion
 * factories return dialogs preset with an icon or title header and a choice of filled,
 * red-outlined or gray-outlined buttons.
 */
package com.vallezo.android.sdk.ui

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.ui.databinding.DialogDoubleOptionBinding

class DoubleOptionDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    /**
     * Stays 0 unless set; show() passes it to ResManager.getStringSafely as is, like both button
     * title ids.
     */
    @StringRes
    var messageTextRes: Int = 0

    @StringRes
    var leftButtonTitleRes: Int = 0

    @StringRes
    var rightButtonTitleRes: Int = 0

    @StringRes
    var titleTextRes = com.vallezo.android.sdk.base.R.string.tip

    @ColorRes
    var leftButtonColorRes = com.vallezo.android.sdk.base.R.color.white

    @ColorRes
    var rightButtonColorRes = com.vallezo.android.sdk.base.R.color.red_warning

    /**
     * show() loads this into the image view even when showIcon is false; it is only visible when
     * showIcon is true.
     */
    var iconDrawableRes: Int = R.drawable.md_ui_icon_warning

    /**
     * Used as the content layer of a ripple built in show(), not as the background directly.
     */
    var leftButtonDrawableRes = R.drawable.selector_dialog_common_btn_primary

    var rightButtonDrawableRes = R.drawable.md_ui_shape_stroke_red

    /**
     * By default the title is shown and the icon is hidden; the factories flip these two together.
     */
    var showIcon = false

    var showTitle = true

    /**
     * When false, a button click runs its callback and the dialog stays open unless that callback
     * dismisses it.
     */
    var autoDismiss = true

    var onLeftButtonClick: () -> Unit = {}

    var onRightButtonClick: () -> Unit = {}

    /**
     * Window dim amount applied in show(), where 0 means no dimming and 1 fully dark; MASK_LIGHT
     * is 0.4 and MASK_DARK 0.7.
     */
    var mask = MASK_LIGHT
    /**
     * Inflated once at construction and reused for every show(), so the listeners attached in init
     * stay on the same views.
     */
    private val binding = DialogDoubleOptionBinding.inflate(LayoutInflater.from(context))

    /**
     * The listeners read autoDismiss and the callbacks at click time, so reassigning them after
     * construction still takes effect.
     */
    init {
        binding.optionButtonLeft.setOnClickListener {
            if (autoDismiss) {
                dismiss()
            }
            onLeftButtonClick()
        }
        binding.optionButtonRight.setOnClickListener {
            if (autoDismiss) {
                dismiss()
            }
            onRightButtonClick()
        }
    }

    /**
     * A new ripple is built on each call with a light black ripple tint; its mask is null, so the
     * ripple is clipped to the shape of the given drawable.
     */
    private fun makeRippleBackground(drawableRes: Int): Drawable {
        return RippleDrawable(
                ColorStateList.valueOf(
                        ResManager.getColor(com.vallezo.android.sdk.base.R.color.black_percent_08)
                ), ResManager.getDrawable(drawableRes), null)
    }

    /**
     * Called from onCreate, which Dialog runs on the first super.show(), so the content view is in
     * place before the dialog appears.
     */
    private fun initWindow() {
        setContentView(binding.root)
        window?.apply {
            attributes.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Resolves to the dialog's setCancelable, so back presses and outside touches do not
            // close it; only the buttons or code can.
            setCancelable(false)
            // Transparent so only the layout's own drawn shape shows; the dim behind it is set
            // separately from mask.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
    }

    override fun show() {
        binding.titleText.text = ResManager.getStringSafely(titleTextRes)
        binding.messageText.text = ResManager.getStringSafely(messageTextRes)
        binding.optionButtonLeft.text = ResManager.getStringSafely(leftButtonTitleRes)
        binding.optionButtonRight.text = ResManager.getStringSafely(rightButtonTitleRes)
        binding.optionButtonLeft.setTextColor(ResManager.getColor(leftButtonColorRes))
        binding.optionButtonRight.setTextColor(ResManager.getColor(rightButtonColorRes))
        binding.image.setImageDrawable(ResManager.getDrawable(iconDrawableRes))
        binding.optionButtonLeft.background = makeRippleBackground(leftButtonDrawableRes)
        binding.optionButtonRight.background = makeRippleBackground(rightButtonDrawableRes)
        binding.titleText.setViewVisibleOrGone(showTitle)
        binding.image.setViewVisibleOrGone(showIcon)
        // Applied on every show(), so changing mask between shows takes effect.
        window?.setDimAmount(mask)
        super.show()
    }

    companion object {

        const val MASK_LIGHT = 0.4f
        const val MASK_DARK = 0.7f

        /**
         * All factories differ only in preset properties; the message and button titles still have
         * to be set by the caller.
         */
        fun createIconStyle(activityContext: Context): DoubleOptionDialog {
            return DoubleOptionDialog(activityContext).apply {
                showTitle = false
                showIcon = true
            }
        }

        fun createTitleStyle(activityContext: Context): DoubleOptionDialog {
            return DoubleOptionDialog(activityContext).apply {
                showTitle = true
                showIcon = false
            }
        }

        /**
         * Starts from the confirm-warning title style and swaps the title for the icon, keeping
         * the filled left button and red-outlined right button.
         */
        fun createWithConfirmWarningIconStyle(activityContext: Context): DoubleOptionDialog {
            return createWithConfirmWarningTitleStyle(activityContext).apply {
                showTitle = false
                showIcon = true
            }
        }

        /**
         * Differs from the constructor defaults only in the left background, a plain filled shape
         * instead of the selector.
         */
        fun createWithConfirmWarningTitleStyle(activityContext: Context): DoubleOptionDialog {
            return createTitleStyle(activityContext).apply {
                leftButtonColorRes = com.vallezo.android.sdk.base.R.color.white
                rightButtonColorRes = com.vallezo.android.sdk.base.R.color.red_warning
                leftButtonDrawableRes = R.drawable.md_ui_shape_solid_primary
                rightButtonDrawableRes = R.drawable.md_ui_shape_stroke_red
            }
        }

        /**
         * Filled left button with white text, gray-outlined right button with black text.
         */
        fun createWithPrimarySecondaryTitleStyle(activityContext: Context): DoubleOptionDialog {
            return createTitleStyle(activityContext).apply {
                leftButtonColorRes = com.vallezo.android.sdk.base.R.color.white
                rightButtonColorRes = com.vallezo.android.sdk.base.R.color.black
                leftButtonDrawableRes = R.drawable.md_ui_shape_solid_primary
                rightButtonDrawableRes = R.drawable.md_ui_shape_stroke_gray
            }
        }

        /**
         * Mirror of the primary-secondary style: gray-outlined left with black text, filled right
         * with white text.
         */
        fun createWithSecondaryPrimaryTitleStyle(activityContext: Context): DoubleOptionDialog {
            return createTitleStyle(activityContext).apply {
                leftButtonColorRes = com.vallezo.android.sdk.base.R.color.black
                rightButtonColorRes = com.vallezo.android.sdk.base.R.color.white
                leftButtonDrawableRes = R.drawable.md_ui_shape_stroke_gray
                rightButtonDrawableRes = R.drawable.md_ui_shape_solid_primary
            }
        }

        /**
         * Red-outlined left button with red text, filled right button with white text.
         */
        fun createWithWarningConfirmTitleStyle(activityContext: Context): DoubleOptionDialog {
            return createTitleStyle(activityContext).apply {
                leftButtonColorRes = com.vallezo.android.sdk.base.R.color.red_warning
                rightButtonColorRes = com.vallezo.android.sdk.base.R.color.white
                leftButtonDrawableRes = R.drawable.md_ui_shape_stroke_red
                rightButtonDrawableRes = R.drawable.md_ui_shape_solid_primary
            }
        }

    }
}
