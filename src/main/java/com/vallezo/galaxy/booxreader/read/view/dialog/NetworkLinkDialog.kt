/*
 * Link dialog that shows the selection's text in one text view and forwards taps on it to the
 * listener. Its width is the measured text width plus horizontal padding. Its height wraps the
 * text at the width LinkDialog chose, limited to the view's own max lines, plus vertical padding
 * and one font leading.
 */
package com.vallezo.galaxy.booxreader.read.view.dialog

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.vallezo.android.sdk.base.extension.ceilToInt
import com.vallezo.android.sdk.base.extension.fontLeading
import com.vallezo.android.sdk.base.extension.measureTextHeight
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.galaxy.booxreader.databinding.DialogNetworkLinkBinding

open class NetworkLinkDialog(context: Context,
                        selection: ReaderSelection,
                        pointF: PointF) : LinkDialog(context, selection, pointF) {
    /**
     * Inflated lazily on first access, which comes from LinkDialog.onCreate through contentView.
     */
    private val binding by lazy {
        DialogNetworkLinkBinding.inflate(LayoutInflater.from(context))
    }

    override val contentView: View
        get() = binding.root

    override val textWidth: Int
        get() = binding.textView.paint.measureText(text).toInt()

    override val viewWidth: Int
        get() {
            return textWidth + binding.textView.paddingLeft + binding.textView.paddingRight
        }

    override fun getViewHeight(viewWidth: Int): Int {
        val margin = binding.textView.paddingLeft + binding.textView.paddingRight
        return binding.textView.measureTextHeight(text, viewWidth - margin, binding.textView.textMaxLines, true) +
                binding.textView.paddingTop +
                binding.textView.paddingBottom +
                binding.textView.fontLeading().ceilToInt()
    }

    private fun bindText(){
        binding.textView.text = text
    }
    private fun bindClickListener() {
        // The listener is read only here during onCreate, so one set after the dialog is shown is
        // never bound.
        clickListener?.let {
            binding.textView.click(it::onClick)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindText()
        bindClickListener()
    }
}
