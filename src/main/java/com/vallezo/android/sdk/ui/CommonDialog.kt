/*
 * Builds a modal dialog that either prompts with text, optionally with a single input field, or
 * shows a loading state. The nested Builder only records options, and create() writes them into
 * the view binding in a fixed order, then wires click, cancel and dismiss listeners. The binding
 * is inflated at construction, so every apply step can use it. delayShow schedules show() through
 * a 300 ms timer, and dismiss() cancels that timer and hides the keyboard. show() focuses the
 * input and raises the keyboard, while onCreate sizes the window.
 */
package com.vallezo.android.sdk.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.view.isGone
import com.blankj.utilcode.util.KeyboardUtils
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.hideInputKeyboard
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.postSelfDelayed
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.ui.databinding.DialogCommonBinding
import com.vallezo.android.sdk.ui.dialog.BaseDialog

/**
 * The constructor is private, so instances come only from Builder.create().
 */
class CommonDialog private constructor(context: Context) : BaseDialog(context, R.style.commonDialog) {

    companion object {
        // 弹窗显示类型：0 文本提醒  1 加载中
        const val DIALOG_TYPE_TEXT = 0
        /**
         * Builder compares against DIALOG_TYPE_TEXT only, so any value other than 0 selects the
         * loading layout.
         */
        const val DIALOG_TYPE_LOADING = 1
    }

    /**
     * Assigned in init before any Builder apply step runs, and every apply step writes into it.
     */
    lateinit var binding: DialogCommonBinding
    /**
     * Holds the timer of a pending delayShow so dismiss can cancel it, and is null when nothing is
     * pending.
     */
    private var timerObserver: RxTimerUtil.TimerObserver? = null
    override val reloadLayoutOnConfigurationChanged: Boolean = true

    init {
        // Inflating here means the binding already exists when create() applies the options.
        initContentView()
    }

    private fun initContentView() {
        binding = DialogCommonBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
    }

    /*
     * 延迟 300ms 后显示弹窗
     * */
    fun delayShow() {
        val observer = object : RxTimerUtil.TimerObserver() {
            override fun onNext(t: Long) {
                // Runs when the timer fires, so the dialog appears about 300 ms after delayShow
                // was called.
                show()
            }
        }
        // Each call replaces the stored observer, so after two delayShow calls dismiss can only
        // cancel the second timer.
        timerObserver = observer
        RxTimerUtil.timer(300, observer)
    }

    override fun dismiss() {
        // Without this cancel, a dialog dismissed within the 300 ms window would still be shown
        // when the timer fires.
        timerObserver?.let { RxTimerUtil.cancel(it) }
        timerObserver = null
        // The keyboard is hidden only when the input field is visible.
        if (binding.editText.isVisible()) {
            binding.editText.hideInputKeyboard()
        }
        super.dismiss()
    }

    /*
    对外提供部分 ui 控件
     */
    val confirmBtn: View get() = binding.tvConfirm
    /**
     * Exposing these views lets callers, for example, write an error message from a confirm
     * callback when confirmDismiss is false.
     */
    val editError get() = binding.tvEditError
    val inputEdit get() = binding.editText

    /**
     * Setters only store values and return this for chaining, and no view is touched until
     * create(). Each create() call builds a new dialog from the same stored values.
     */
    class Builder(var context: Context) {
        private var title: String = ""
        private var titleColor: Int? = null
        private var editTextContent: String? = null
        private var content: CharSequence? = null
        private var editHint: Int? = null
        private var cancelText: Int? = null
        private var confirmText: Int? = null
        private var messageText: Int? = null
        private var inputType: Int? = null
        /**
         * -1 means unset, and applyEditState then skips setMaxLength.
         */
        private var maxLength = -1
        private var maxLengthVisible = false
        private var enableCustomLength: Boolean = false
        /**
         * These hold raw color ints, unlike titleColor, which is a color resource. -1 means keep
         * the layout color.
         */
        private var cancelColor: Int = -1
        private var confirmColor: Int = -1
        private var dialogType = 0 // 弹窗显示类型：0 文本提醒  1 加载中
        private var loadingText: Int? = null
        /**
         * Defaults to true, so the input container stays hidden unless setEditContentHide(false)
         * is called.
         */
        private var editContentHide = true
        /**
         * setTextContentHide and hideContent both write this field, so the last call wins.
         */
        private var hideContent = false
        private var hideTitle: Boolean = false
        /**
         * Hides the cancel button like cancelButtonHide, and also hides the divider line.
         */
        private var hideCancel: Boolean = false
        /**
         * The error label is shown only when the input is visible and this is false.
         */
        private var hideError: Boolean = true
        private var cancelButtonHide = false
        private var cancelTouchOutside = false
        private var cancelable = true
        private var customView: View? = null
        private var charFilter: ((Char) -> Boolean)? = null

        private var confirmDismiss = true
        private var warning: Boolean = false  // 弹窗提示是否是告警

        // 确认、取消点击及弹窗消失的监听
        private var confirmCallback: ((dialog: CommonDialog?, editContent:String) -> Unit)? = null
        /**
         * Receives the dialog when the cancel button is tapped, and null when the dialog is
         * cancelled by back press or outside touch.
         */
        private var cancelCallback: ((dialog: Dialog?) -> Unit)? = null
        private var dismissCallback: (() -> Unit)? = null

        fun setMessage(@StringRes contentText: Int): Builder {
            messageText = contentText
            return this
        }

        fun setTitle(@StringRes titleText: Int): Builder {
            // The title string is resolved immediately, unlike other string ids, which are
            // resolved inside create().
            title = ResManager.getStringSafely(titleText)
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setTitleColor(@ColorRes  titleColor: Int): Builder {
            this.titleColor = titleColor
            return this
        }

        fun setContent(content: CharSequence): Builder {
            this.content = content
            return this
        }

        fun setTextContentHide(isHide: Boolean): Builder {
            hideContent = isHide
            return this
        }

        fun hideTitle(hideTitle: Boolean = true): Builder {
            this.hideTitle = hideTitle
            return this
        }

        fun setHideError(hideError: Boolean): Builder {
            this.hideError = hideError
            return this
        }

        fun hideContent(hideContent: Boolean = true): Builder {
            this.hideContent = hideContent
            return this
        }

        fun setHideCancel(isHide: Boolean): Builder {
            this.hideCancel = isHide
            return this
        }

        fun setEditTextContent(editTextStr: String?): Builder {
            // Null becomes an empty string, so the field is explicitly set to empty rather than
            // left untouched.
            editTextContent = editTextStr ?: ""
            return this
        }

        fun setEditHint(@StringRes hintText: Int): Builder {
            editHint = hintText
            return this
        }

        fun setInputType(inputType: Int): Builder {
            this.inputType = inputType
            return this
        }

        fun setCancelText(@StringRes cancelText: Int): Builder {
            this.cancelText = cancelText
            return this
        }

        fun setConfirmText(@StringRes confirmText: Int): Builder {
            this.confirmText = confirmText
            return this
        }

        fun setCancelColor(cancelTextColor: Int): Builder {
            cancelColor = cancelTextColor
            return this
        }

        fun setConfirmColor(confirmTextColor: Int): Builder {
            confirmColor = confirmTextColor
            return this
        }

        /**
         * If any character of an insertion fails the predicate, the whole insertion is rejected.
         */
        fun setEditCharFilter(filter: (Char) -> Boolean): Builder {
            charFilter = filter
            return this
        }

        fun setDialogType(dialogType: Int): Builder {
            this.dialogType = dialogType
            return this
        }

        fun setLoadingText(loadingText: Int?): Builder {
            this.loadingText = loadingText
            return this
        }

        fun setEditContentHide(isHide: Boolean): Builder {
            editContentHide = isHide
            return this
        }

        fun setCancelButtonHide(isHide: Boolean): Builder {
            cancelButtonHide = isHide
            return this
        }

        fun setWarning(isWarning: Boolean): Builder {
            warning = isWarning
            return this
        }

        fun setCancelTouchOutside(isCancelOutside: Boolean): Builder {
            cancelTouchOutside = isCancelOutside
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setEditMaxLengthVisible(maxLengthVisible: Boolean): Builder {
            this.maxLengthVisible = maxLengthVisible
            return this
        }

        fun setEditTextMaxLength(maxLength: Int, enableCustomLength: Boolean = false): Builder {
            this.maxLength = maxLength
            this.enableCustomLength = enableCustomLength
            return this
        }

        fun setView(view: View): Builder {
            this.customView = view
            return this
        }

        fun setConfirmDismiss(confirmDismiss: Boolean): Builder {
            this.confirmDismiss = confirmDismiss
            return this
        }

        fun setConfirmCallback(callback: ((dialog: CommonDialog?, content: String) -> Unit)?): Builder {
            this.confirmCallback = callback
            return this
        }

        fun setCancelCallback(callback: ((dialog: Dialog?) -> Unit)?): Builder {
            this.cancelCallback = callback
            return this
        }

        fun setDismissCallback(callback: (() -> Unit)?): Builder {
            this.dismissCallback = callback
            return this
        }

        /**
         * Order matters here. Visibility is set first, then applyTextsAndColors can still hide
         * cancel through hideCancel. applyWarning overrides confirmColor. applyCustomView hides
         * the content text and input regardless of earlier flags.
         */
        fun create(): CommonDialog {
            val dialog = CommonDialog(context)
            dialog.setCanceledOnTouchOutside(cancelTouchOutside)
            dialog.setCancelable(cancelable)
            applyVisibility(dialog)
            applyLoadingState(dialog)
            applyTitle(dialog)
            applyTextsAndColors(dialog)
            applyEditState(dialog)
            applyWarning(dialog)
            applyCustomView(dialog)
            bindListeners(dialog)
            return dialog
        }

        fun applyVisibility(dialog: CommonDialog) {
            dialog.binding.tvContent.isVisible = !hideContent
            dialog.binding.clEditContainer.isVisible = !editContentHide
            dialog.binding.tvCancel.isVisible = !cancelButtonHide
            // Example: editContentHide=false with hideError=true still hides the error label.
            dialog.binding.tvEditError.isVisible = !(editContentHide || hideError)
        }

        fun applyCustomView(dialog: CommonDialog) {
            customView?.let {
                // A custom view replaces both the content text and the input container inside
                // contentContainer.
                dialog.binding.tvContent.isGone = true
                dialog.binding.clEditContainer.isGone = true
                dialog.binding.contentContainer.addView(it)
            }
        }

        fun applyLoadingState(dialog: CommonDialog) {
            if (dialogType == DIALOG_TYPE_TEXT) {
                dialog.binding.loadingContainer.isGone = true
                dialog.binding.textContainer.isVisible = true
            } else {
                dialog.binding.loadingContainer.isVisible = true
                dialog.binding.textContainer.isGone = true
                // Without a loading text id, the layout's own progress text remains.
                loadingText?.let { dialog.binding.tvProgress.setText(it) }
            }
        }

        fun applyTitle(dialog: CommonDialog) {
            dialog.binding.tvTitle.isVisible = !hideTitle
            dialog.binding.tvTitle.text = title
            titleColor?.let { dialog.binding.tvTitle.setTextColor(context.getColor(it)) }
        }

        fun applyTextsAndColors(dialog: CommonDialog) {
            messageText?.let { dialog.binding.tvContent.setText(it) }
            cancelText?.let { dialog.binding.tvCancel.setText(it) }
            confirmText?.let { dialog.binding.tvConfirm.setText(it) }
            // Applied after messageText, so setContent wins when both are set.
            content?.let { dialog.binding.tvContent.text = it }

            if (hideCancel) {
                dialog.binding.tvCancel.gone()
                dialog.binding.lineDivider.gone()
            }

            // The -1 check skips the color call, so an unset color keeps the layout default.
            if (cancelColor != -1) dialog.binding.tvCancel.setTextColor(cancelColor)
            if (confirmColor != -1) dialog.binding.tvConfirm.setTextColor(confirmColor)
        }

        fun applyEditState(dialog: CommonDialog) {
            // The initial text is set before the length limit and the character filter are added.
            editTextContent?.let { dialog.binding.editText.setText(it) }
            editHint?.let { dialog.binding.editText.setHint(it) }
            if (maxLength != -1) {
                dialog.binding.editText.setMaxLength(maxLength, enableCustomLength)
            }


            inputType?.let { dialog.binding.editText.inputType = it }
            addEditFilter(dialog.binding)

            // The counter is filled with the current counts here, so it is correct before any
            // typing.
            dialog.binding.tvEditLengthDisplay.isVisible = maxLengthVisible
            dialog.binding.tvEditLengthDisplay.text = String.format(
                ResManager.getStringSafely(R.string.exit_length_display),
                dialog.binding.editText.getLengthDisplay(),
                dialog.binding.editText.getMaxLengthDisplay()
            )
        }

        fun applyWarning(dialog: CommonDialog) {
            // Warning mode shows the icon and turns the confirm text the error color, replacing
            // any confirmColor.
            dialog.binding.ivWarning.isVisible = warning
            if (!warning) {
                return
            }
            dialog.binding.tvConfirm.setTextColor(ThemeUtils.getColorById(com.vallezo.android.sdk.skin.R.color.theme_error_color_01))
        }

        fun bindListeners(dialog: CommonDialog) {
            dialog.binding.tvCancel.setOnClickListener {
                // The callback runs before dismiss, so it still sees the open dialog. dismiss then
                // triggers dismissCallback, not the cancel listener.
                cancelCallback?.invoke(dialog)
                dialog.dismiss()
            }
            dialog.binding.tvConfirm.setOnClickListener {
                // The input text is read at click time, and it is an empty string when the field
                // is empty or hidden.
                confirmCallback?.invoke(dialog, dialog.binding.editText.text.toString())
                if (confirmDismiss) {
                    dialog.dismiss()
                }
            }

            // The watcher is installed only when the counter is shown or the error label can be
            // visible.
            if (maxLengthVisible || (!editContentHide && !hideError)) {
                dialog.binding.editText.setTextChangeCallback { lengthDisplay, maxLengthDisplay ->
                    if (maxLengthVisible) {
                        val hint = String.format(
                            ResManager.getStringSafely(R.string.exit_length_display),
                            lengthDisplay,
                            maxLengthDisplay
                        )
                        // The counter turns the error color once the length reaches the maximum,
                        // for example at 20 of 20.
                        val color = if (lengthDisplay == maxLengthDisplay) {
                            ThemeUtils.getColorById(com.vallezo.android.sdk.skin.R.color.theme_error_color_01)
                        } else ThemeUtils.getColorById(com.vallezo.android.sdk.skin.R.color.theme_text_color_02)
                        dialog.binding.tvEditLengthDisplay.setTextColor(color)
                        dialog.binding.tvEditLengthDisplay.text = hint
                    }
                    // Any edit clears a previously shown error message.
                    dialog.binding.tvEditError.text = ""
                }
            }

            dialog.setOnCancelListener {
                // This fires on back press or outside touch, which is why null is passed instead
                // of the dialog.
                cancelCallback?.invoke(null)
            }
            dialog.setOnDismissListener {
                // This fires on every dismissal path: cancel button, confirm with confirmDismiss,
                // back press or outside touch.
                dismissCallback?.invoke()
            }
        }

        fun addEditFilter(binding: DialogCommonBinding) {
            // Without a predicate, no filter is added.
            val charFilter = this.charFilter ?: return
            val filter = InputFilter { source, start, end, dest, dstart, dend ->
                for (i in start until end) {
                    if (!charFilter(source[i])) {
                        // Returning an empty string drops the whole inserted range. For example,
                        // pasting "ab1" with digits disallowed inserts nothing.
                        return@InputFilter ""
                    }
                }
                // Returning null keeps the source text unchanged.
                null
            }
            binding.editText.addFilter(filter, true)
        }

    }


    override fun show() {
        super.show()
        // Focus and the keyboard are requested only when the input container is visible.
        if (binding.clEditContainer.isVisible()){
            binding.editText.requestFocus()
            // The keyboard request is posted 100 ms later rather than made inside show().
            binding.editText.postSelfDelayed({ KeyboardUtils.showSoftInput(it) }, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sizing happens in onCreate, where the window and its attributes exist.
        updateViewSize()
    }

    /**
     * Updates the loading text after creation, and a null id leaves it unchanged.
     */
    fun setLoadingText(loadingText: Int?) {
        loadingText?.let { binding.tvProgress.setText(it) }
    }

    override fun updateViewSize() {
        window?.let { window ->
            val lp = window.attributes
            // Width is the screen width times a ratio, for example 1080 px × 0.8 = 864 px, while
            // the height wraps the content.
            lp.width =
                (ResManager.getScreenWidth(window.context) * ResManager.getFloat(R.dimen.dialog_size_ratio)).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setDimAmount(ResManager.getFloat(R.dimen.dialog_dim_amount))// App内阴影背景
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 背景透明
            window.setWindowAnimations(0) // 不显示动画
        }
    }
}
