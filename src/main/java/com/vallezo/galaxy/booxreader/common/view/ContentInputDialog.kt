/*
 * Builder-style dialog for entering a single text value. Its setters return the dialog for
 * chaining and store the title, the starting text, the close behavior and the result callback.
 * These values reach the views only in onCreate, so they must be set before the dialog is first
 * shown. Filters and max length go straight to the edit field, because the binding is inflated at
 * construction. On confirm, the current text goes to the callback, and the dialog closes unless
 * closeOnFinish was turned off.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View

import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.ui.AutoSizeDialog
import com.vallezo.android.sdk.ui.addFilter
import com.vallezo.galaxy.booxreader.databinding.DialogContentInputBinding

class ContentInputDialog(activityContext: Context) : AutoSizeDialog(activityContext) {

    val binding = DialogContentInputBinding.inflate(LayoutInflater.from(activityContext))

    private var title: String = ""
    private var originText: String = ""
    private var closeOnFinish: Boolean = true
    private var contentCallback: (String) -> Unit = {}

    private fun addTextWatcher() {
        // Runs on each text change with the current length and the limit. The clear icon and the
        // confirm button are enabled only for non-empty text, and an error such as 20/20 appears
        // once the length reaches the limit.
        binding.contentEdit.setTextChangeCallback { contentSize, maxLength ->
            setViewVisibleOrGone(binding.icClear, contentSize > 0)
            binding.nextButton.isEnabled = contentSize > 0
            binding.contentLayout.error =
                if (contentSize < maxLength) null else "$contentSize/$maxLength"
        }
    }

    private fun initContent() {
        addTextWatcher()

        binding.cancelButton.click(::onCancelClick)
        binding.nextButton.click(::onNextClick)
        binding.icClear.click(::onClearClick)

        binding.titleText.setText(title)
        binding.contentEdit.setText(originText)
        binding.contentEdit.requestFocus()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onNextClick(view: View) {
        val content = binding.contentEdit.text.toString()
        contentCallback.invoke(content)
        // When closeOnFinish is false, the dialog stays open and the caller must dismiss it.
        if (closeOnFinish) {
            dismiss()
        }
    }

    private fun onClearClick(view: View) {
        binding.contentEdit.setText("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initContent()
    }

    fun setTitle(title: String): ContentInputDialog {
        this.title = title
        return this
    }

    fun setOriginText(originText: String): ContentInputDialog {
        this.originText = originText
        return this
    }

    fun setCloseOnFinish(closeOnFinish: Boolean): ContentInputDialog {
        this.closeOnFinish = closeOnFinish
        return this
    }

    fun addContentCallback(contentCallback: (String) -> Unit): ContentInputDialog {
        this.contentCallback = contentCallback
        return this
    }

    fun addInputFilter(filter: InputFilter): ContentInputDialog {
        binding.contentEdit.addFilter(filter)
        return this
    }

    fun setMaxLength(maxLength: Int) {
        binding.contentEdit.setMaxLength(maxLength, true)
    }
}
