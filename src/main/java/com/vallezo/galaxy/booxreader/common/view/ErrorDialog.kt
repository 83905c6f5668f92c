/*
 * Modal dialog that lists ErrorViewModel entries in a RecyclerView through ErrorAdapter. Back
 * presses and outside touches are disabled, so it can only be closed with its close icon. The
 * binding is lazy, so calling setTitle before show inflates it early and onCreate then reuses the
 * same views. onCreate sets the content first, then sizes the window to a fraction of the screen
 * width with a transparent background and a dim level taken from resources.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.adapter.ErrorAdapter
import com.vallezo.galaxy.booxreader.common.data.ErrorViewModel
import com.vallezo.galaxy.booxreader.databinding.DialogErrorBinding

class ErrorDialog(context: Context, val errorList: List<ErrorViewModel>)
    : Dialog(context, R.style.commonDialog) {

    private val binding by lazy {
        DialogErrorBinding.inflate(LayoutInflater.from(context))
    }

    private fun initWindow() {
        window?.let {
            val lp = it.attributes
            // Width is the screen width times a ratio resource, e.g. 1080 px at 0.8 gives 864 px;
            // the height follows the content.
            lp.width = (ResManager.getScreenWidth(binding.root.context) *
                    ResManager.getFloat(com.vallezo.android.sdk.ui.R.dimen.dialog_size_ratio)).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            // A transparent window background removes the default window frame, so only the
            // inflated layout is drawn.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setDimAmount(ResManager.getFloat(com.vallezo.android.sdk.ui.R.dimen.dialog_dim_amount))
        }
    }

    private fun initRecyclerView() {
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.recyclerError.layoutManager = LinearLayoutManager(context)
        binding.recyclerError.adapter = ErrorAdapter().apply {
            submitList(errorList)
        }
    }

    private fun bindCloseClick() {
        binding.ivClose.click(::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRecyclerView()
        initWindow()
        bindCloseClick()
    }


    fun setTitle(title: String): ErrorDialog {
        binding.tvTitle.setText(title)
        return this
    }

    fun setTitleResId(titleResId: Int): ErrorDialog {
        binding.tvTitle.setText(titleResId)
        return this
    }
}
