/*
 * Shows a non-cancelable loading dialog with one text line, no dimming and no window animation,
 * which callers can close at once or after a delay. A delayed close is a runnable posted on the
 * root view, and both show and dismiss remove it first, so a close scheduled before a re-show
 * cannot hide the new dialog.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.StringRes
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseDialog
import com.vallezo.galaxy.booxreader.databinding.DialogLoadingBinding

class LoadingDialog(
    private val context: Context,
) : BaseDialog(context, R.style.commonDialog) {
    private val binding: DialogLoadingBinding by lazy { DialogLoadingBinding.inflate(LayoutInflater.from(context)) }

    private var backPressCallback: (() -> Unit)? = null

    /**
     * A single shared instance, so removeCallbacks can find and drop whatever copy is pending.
     */
    private val dismissRunnable = Runnable { dismiss() }

    fun updateTitle(text: String) {
        binding.tv.text = text
    }

    fun updateTitle(@StringRes strId: Int) {
        binding.tv.text = context.getString(strId)
    }

    private fun configureWindow() {
        window?.run {
            setDimAmount(0f)
            setWindowAnimations(0)
        }
    }

    override fun dismiss() {
        binding.root.removeCallbacks(dismissRunnable)
        super.dismiss()
    }

    /**
     * If this is called twice before either fires, the first dismiss removes the other pending
     * one.
     */
    fun dismissWithDelay(delay: Long = 500L) {
        binding.root.postDelayed(dismissRunnable, delay)
    }

    /**
     * Skips the base back handling, so back never closes the dialog; with no callback set, it does
     * nothing.
     */
    override fun onBackPressed() {
        backPressCallback?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        configureWindow()
    }

    /**
     * Returns this dialog so the call can be chained before show.
     */
    fun setBackPressCallback(callback: () -> Unit): LoadingDialog {
        this.backPressCallback = callback
        return this
    }

    override fun show() {
        binding.root.removeCallbacks(dismissRunnable)
        super.show()
    }

}
