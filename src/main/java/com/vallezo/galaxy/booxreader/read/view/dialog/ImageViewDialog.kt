/*
 * Shows one bitmap in a zoomable view inside a full-screen dialog that also draws into the notch.
 * onCreate sets the content first, then binds the close button, which is the dialog's own way to
 * dismiss itself because back presses and outside taps do not cancel it.
 */
package com.vallezo.galaxy.booxreader.read.view.dialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseDialog
import com.vallezo.galaxy.booxreader.databinding.DialogImageViewBinding

class ImageViewDialog(context: Context, val bitmap: Bitmap) : BaseDialog(context, R.style.DialogTheme) {

    private val binding: Lazy<DialogImageViewBinding> = lazy {
        DialogImageViewBinding.inflate(LayoutInflater.from(context))
    }

    override val fitStatusBar: Boolean = true
    override val displayInNotch: Boolean = true

    private fun getContentBinding(): DialogImageViewBinding {
        return binding.value
    }

    /**
     * The root must be set as content before going full screen, and the bitmap is passed to the
     * zoom view unchanged.
     */
    private fun setupContent() {
        setContentView(getContentBinding().root)
        setFullScreen()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        getContentBinding().zoomImageView.setImageBitmap(bitmap)
    }

    private fun bindListeners() {
        getContentBinding().imageClose.click {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContent()
        bindListeners()
    }
}
