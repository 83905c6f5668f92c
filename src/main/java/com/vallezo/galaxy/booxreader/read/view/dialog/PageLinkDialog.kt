/*
 * Link dialog for page links with the same layout logic as the network variant: a text view whose
 * width is the text width plus horizontal padding. The height differs only in taking its line
 * limit from the reader_link_max_line integer resource rather than from the view's own max lines.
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
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.galaxy.booxreader.databinding.DialogPageLinkBinding

class PageLinkDialog(context: Context,
                        selection: ReaderSelection,
                        pointF: PointF) : LinkDialog(context, selection, pointF) {
    private val binding by lazy {
        DialogPageLinkBinding.inflate(LayoutInflater.from(context))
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
        // Padding is removed so the text wraps at the view's inner width; e.g. a capped width of
        // 800 with 24px padding on each side wraps at 752.
        val margin = binding.textView.paddingLeft + binding.textView.paddingRight
        return binding.textView.measureTextHeight(
            text, viewWidth - margin,
            ResManager.getInteger(com.vallezo.android.sdk.ui.R.integer.reader_link_max_line), true) +
                binding.textView.paddingTop +
                binding.textView.paddingBottom +
                binding.textView.fontLeading().ceilToInt()
    }

    private fun bindText(){
        binding.textView.text = text
    }
    private fun bindClickListener() {
        // Taps are forwarded only if a listener was set before onCreate; without one, no click
        // handler is attached here.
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
