/*
 * Shows a prompt dialog that cannot be cancelled. The nested Builder sets its title, message and
 * confirm text, wires both buttons and shows it. The layout is inflated in the constructor, so
 * binding is ready before any Builder call touches its views. Showing registers the dialog with
 * ThemeBundle and dismissing unregisters it; while registered, a light/dark change event refreshes
 * the theme of the whole view tree on the main thread.
 */
package com.vallezo.android.sdk.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeBundle
import com.vallezo.android.sdk.theme.utils.ThemeLightDarkChangedEvent
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.ui.databinding.DialogCommonBinding
import com.vallezo.android.sdk.ui.dialog.BaseDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 权限提示弹窗
 */
class PermissionDialog constructor(context: Context) : BaseDialog(context, R.style.commonDialog) {

    lateinit var binding: DialogCommonBinding

    override val reloadLayoutOnConfigurationChanged: Boolean = true

    init {
        initBinding()
    }

    private fun initBinding() {
        binding = DialogCommonBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // With both flags off, touches outside the dialog and the back key are ignored, so only
        // the two buttons close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun dismiss() {
        super.dismiss()
        // Unregistering after dismissal keeps theme events away from a closed dialog. show()
        // registers it again.
        ThemeBundle.unRegister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateViewSize()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeLightDarkChangedEvent(event: ThemeLightDarkChangedEvent) {
        ThemeUtils.refreshView(binding.root)
    }

    override fun show() {
        super.show()
        ThemeBundle.register(this)
    }

    override fun updateViewSize() {
        window?.let {
            val lp = it.attributes
            // Width is the screen width times a resource ratio, truncated: a 1080-pixel screen and
            // a ratio of 0.8 give 864 pixels.
            lp.width = (ResManager.getScreenWidth(binding.root.context) * ResManager.getFloat(R.dimen.dialog_size_ratio)).toInt()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Colour 0 is fully transparent, so only the layout's own background is drawn.
            it.setBackgroundDrawable(ColorDrawable(0))
            it.setDimAmount(ResManager.getFloat(R.dimen.dialog_dim_amount))
        }
    }

    class Builder(val context: Context) {

        private var titleRes: Int? = null
        private var messageText: CharSequence? = null
        /**
         * -1 means unset, here and for confirmRes, and create() skips any resource still at -1.
         */
        @StringRes private var messageRes: Int = -1
        @StringRes private var confirmRes: Int = -1
        private var confirmCallback: (() -> Unit)? = null
        private var cancelCallback: (() -> Unit)? = null

        fun create(): PermissionDialog {
            val dialog = PermissionDialog(context)
            titleRes?.let { dialog.binding.tvTitle.setText(it) }
            if (messageRes != -1) {
                dialog.binding.tvContent.setText(messageRes)
            }
            // This runs after the resource message, so text from setMessageText replaces text from
            // setMessageTextRes. The link movement method makes spans such as links in it
            // clickable.
            messageText?.let {
                dialog.binding.tvContent.text = it
                dialog.binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            }
            if (confirmRes != -1) {
                dialog.binding.tvConfirm.setText(confirmRes)
            }
            // Each button runs its callback, if one was set, before dismissing, so the dialog is
            // still showing when the callback runs.
            dialog.binding.tvCancel.setOnClickListener {
                cancelCallback?.invoke()
                dialog.dismiss()
            }
            dialog.binding.tvConfirm.setOnClickListener {
                confirmCallback?.invoke()
                dialog.dismiss()
            }
            // create() shows the dialog itself, so the returned instance is already visible.
            dialog.show()
            return dialog
        }

        /**
         * 设置标题文本
         */
        fun setTitleTextRes(@StringRes titleRes: Int?) = apply {
            // A null title leaves the layout's default title text in place.
            this.titleRes = titleRes
        }

        /**
         * 设置内容文本
         */
        fun setMessageTextRes(@StringRes message: Int) = apply {
            this.messageRes = message
        }

        /**
         * 设置内容文本
         */
        fun setMessageText(message: CharSequence) = apply {
            this.messageText = message
        }

        /**
         * 设置确认按钮文本
         */
        fun setConfirmTextRes(@StringRes confirmRes: Int) = apply {
            this.confirmRes = confirmRes
        }

        /**
         * 设置取消的回调
         */
        fun setCancelCallback(cb: () -> Unit) = apply {
            this.cancelCallback = cb
        }

        /**
         * 设置确认的回调
         */
        fun setConfirmCallback(cb: () -> Unit) = apply {
            this.confirmCallback = cb
        }
    }
}
