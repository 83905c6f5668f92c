/*
 * Builds and runs a modal dialog for entering a name. A Builder collects optional texts, limits
 * and callbacks, and create() configures the lazily inflated binding and wires listeners before
 * the dialog is shown. Cancel closes the dialog after its callback, while confirm only hands the
 * current text on and leaves closing to the caller. showErrorTip shows a message that a shared
 * timer observer clears later, and that timer is cancelled on every dismiss or cancel.
 */
package com.vallezo.android.sdk.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.vallezo.android.sdk.base.extension.hideInputKeyboard
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.ui.databinding.DialogNameEditBinding

class NameEditDialog(context: Context) : AutoSizeDialog(context) {

    /**
     * Inflated once, on first use. create() touches it before onCreate, and setContentView later
     * attaches this same root, so everything the Builder set on the views is kept.
     */
    val binding: DialogNameEditBinding by lazy {
        DialogNameEditBinding.inflate(LayoutInflater.from(context))
    }

    override fun dismiss() {
        binding.tieName.hideInputKeyboard()
        super.dismiss()
    }

    companion object {
        /**
         * Delay passed to RxTimerUtil.timer before a shown error tip is emptied and hidden.
         */
        const val ERROR_TIP_HIDE_TIME = 2000L
    }

    fun getEditTextContent() = binding.tieName.text.toString()

    /**
     * Shared by showErrorTip and releaseTimer, so a single cancel call stops any pending hide.
     * When it fires, it clears the tip text and hides the view.
     */
    private val timerObserver = object : RxTimerUtil.TimerObserver() {
        override fun onNext(t: Long) {
            binding.tvErrorTips.text = ""
            binding.tvErrorTips.isVisible = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    class Builder(val context: Context) {

        @StringRes private var titleRes: Int? = null
        @StringRes private var cancelTextRes: Int? = null
        @StringRes private var confirmTextRes: Int? = null
        @StringRes private var editTitleRes: Int? = null
        @StringRes private var editHintRes: Int? = null
        private var editTextContent: String? = null
        private var cancelCallback: ((dialog: NameEditDialog) -> Unit)? = null
        private var confirmCallback: ((dialog: NameEditDialog, text: String) -> Unit)? = null
        private var dismissCallback: ((dialog: NameEditDialog) -> Unit)? = null
        /**
         * A value of 0 means no limit, because applyEditTextParams calls setMaxLength only when
         * this is positive.
         */
        private var maxLength = 0
        private var hideCounter = false
        private var customLengthRule = true
        @ColorRes
        private var errorTipColorRes: Int? = null

        fun setTitle(@StringRes title: Int): Builder {
            titleRes = title
            return this
        }

        fun setEditHint(@StringRes editHint: Int): Builder {
            editHintRes = editHint
            return this
        }

        fun setCancelText(@StringRes cancelStr: Int): Builder {
            cancelTextRes = cancelStr
            return this
        }

        fun setConfirmText(@StringRes confirmRes: Int): Builder {
            confirmTextRes = confirmRes
            return this
        }

        fun setEditTitle(@StringRes editTitleRes: Int): Builder {
            this.editTitleRes = editTitleRes
            return this
        }

        fun setEditTextContent(content: String): Builder {
            editTextContent = content
            return this
        }

        /**
         * isCustomLengthRule is passed unchanged to the field's setMaxLength. A maxLength of 0 or
         * below leaves the field without a limit.
         */
        fun setMaxLength(maxLength: Int, isCustomLengthRule: Boolean = true): Builder {
            this.maxLength = maxLength
            this.customLengthRule = isCustomLengthRule
            return this
        }

        fun setHideCounterDisplay(hideCounter: Boolean): Builder {
            this.hideCounter = hideCounter
            return this
        }

        fun setErrorTipColor(@ColorRes errorTipColorRes: Int): Builder {
            this.errorTipColorRes = errorTipColorRes
            return this
        }

        fun setCancelCallback(callback: (dialog: NameEditDialog) -> Unit): Builder {
            cancelCallback = callback
            return this
        }

        fun setConfirmCallback(callback: (dialog: NameEditDialog, text: String) -> Unit): Builder {
            confirmCallback = callback
            return this
        }

        fun setDismissCallback(callback: (dialog: NameEditDialog) -> Unit): Builder {
            dismissCallback = callback
            return this
        }

        /**
         * The length limit and counter callback are set up before applyViewContent writes any
         * preset text, so that text is subject to them. Click and dismiss listeners are bound
         * last.
         */
        fun create(): NameEditDialog {
            val dialog = NameEditDialog(context)
            applyEditTextParams(dialog)
            applyViewContent(dialog)
            bindListeners(dialog)
            return dialog
        }

        private fun applyEditTextParams(dialog: NameEditDialog) {
            if (maxLength > 0) {
                dialog.binding.tieName.setMaxLength(maxLength, customLengthRule)
            }
            // When the counter is hidden, no text-change callback is registered, so the counter
            // view is never updated.
            dialog.binding.tvCounter.isVisible = !hideCounter
            if (!hideCounter) {
                // Each change reformats exit_length_display with the field's length display and
                // max length display, in that order. For example, values 5 and 20 fill its two
                // format slots as 5 then 20.
                dialog.binding.tieName.setTextChangeCallback { _, _ ->
                    val formatText = ResManager.getStringSafely(R.string.exit_length_display).format(
                        dialog.binding.tieName.getLengthDisplay(),
                        dialog.binding.tieName.getMaxLengthDisplay())
                    dialog.binding.tvCounter.text = formatText
                }
            }
        }

        private fun bindListeners(dialog: NameEditDialog) {
            dialog.binding.tvCancel.setOnClickListener {
                handleCancelClick(this, dialog, it)
            }
            dialog.binding.tvConfirm.setOnClickListener {
                handleConfirmClick(this, dialog, it)
            }
            dialog.setOnDismissListener {
                handleDismiss(dialog, this, it)
            }
            dialog.setOnCancelListener {
                handleCancel(dialog, this, it)
            }
        }

        private fun applyViewContent(dialog: NameEditDialog) {
            titleRes?.let { dialog.binding.tvTitle.setText(it) }
            editTitleRes?.let { dialog.binding.tvEditTitle.setText(it) }
            editTextContent?.let { dialog.binding.tieName.setText(it) }
            // Without an edit title, the label is made invisible rather than gone, so it still
            // keeps its layout space.
            if (editTitleRes == null) {
                dialog.binding.tvEditTitle.isInvisible = true
            } else {
                dialog.binding.tvEditTitle.isVisible = true
            }
            cancelTextRes?.let { dialog.binding.tvCancel.setText(it) }
            confirmTextRes?.let { dialog.binding.tvConfirm.setText(it) }
            errorTipColorRes?.let { dialog.binding.tvErrorTips.setTextColorById(it) }
            editHintRes?.let { dialog.binding.tilName.setHint(it) }
        }

        /**
         * The cancel callback runs while the dialog is still showing. The dismiss that follows
         * then also fires the dismiss listener and dismissCallback.
         */
        private fun handleCancelClick(builder: Builder, dialog: NameEditDialog, view: View) {
            builder.cancelCallback?.invoke(dialog)
            dialog.dismiss()
        }

        /**
         * The dialog is not closed here. The callback gets the current text and must either
         * dismiss the dialog or call showErrorTip itself.
         */
        private fun handleConfirmClick(builder: Builder, dialog: NameEditDialog, view: View) {
            builder.confirmCallback?.invoke(dialog, dialog.getEditTextContent())
        }

        /**
         * Cancels any pending error-tip hide, so the timer observer no longer writes to this
         * dialog's views once it has closed.
         */
        private fun handleDismiss(dialog: NameEditDialog, builder: Builder, dialogInterface: DialogInterface) {
            dialog.releaseTimer()
            builder.dismissCallback?.invoke(dialog)
        }

        /**
         * A cancel of the dialog takes the same path as a dismiss: the timer is released and
         * dismissCallback is invoked.
         */
        private fun handleCancel(dialog: NameEditDialog, builder: Builder, dialogInterface: DialogInterface) {
            dialog.releaseTimer()
            builder.dismissCallback?.invoke(dialog)
        }
    }

    fun releaseTimer() {
        RxTimerUtil.cancel(timerObserver)
    }

    /**
     * Cancelling first restarts the countdown, so the tip stays for ERROR_TIP_HIDE_TIME after the
     * latest call. For example, calls at 0 and 1500 with the 2000 delay hide the tip at 3500.
     */
    fun showErrorTip(@StringRes errorTip: Int) {
        RxTimerUtil.cancel(timerObserver)
        binding.tvErrorTips.isVisible = true
        binding.tvErrorTips.setText(errorTip)
        RxTimerUtil.timer(ERROR_TIP_HIDE_TIME, timerObserver)
    }
}
