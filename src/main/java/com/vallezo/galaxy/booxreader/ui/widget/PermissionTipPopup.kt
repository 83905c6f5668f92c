/*
 * Shows a full-screen permission explanation popup whose title and description are written into
 * the binding's two text views. The layout is inflated lazily the first time binding is read,
 * which happens in init through setupWindow, so the views exist before any setter runs. A tap
 * anywhere on the root dismisses the popup. The companion factory builds the storage variant by
 * formatting a shared description template with the app name, the permission name and its use.
 */
package com.vallezo.galaxy.booxreader.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.ui.BasePopWindow
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.PopupPermissionTipBinding

class PermissionTipPopup(context: Context) : BasePopWindow(context) {
    companion object{
        fun createStoragePermissionTipPopup(context: Context):PermissionTipPopup{
            return PermissionTipPopup(context).apply {
                setTitleRes(R.string.storage_permission_title)
                setDesc(
                    ResManager.getStringSafely(
                        R.string.permission_request_common_description,
                        ResManager.getStringSafely(R.string.app),
                        ResManager.getStringSafely(R.string.permission_name_storage),
                        ResManager.getStringSafely(R.string.use_app)
                    )
                )
            }
        }
    }

    val binding by lazy {
        PopupPermissionTipBinding.inflate(LayoutInflater.from(context))
    }
    fun setupWindow() {

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView = binding.root
        // With a null background drawable, the popup has no window background, so only the
        // inflated layout draws over the screen.
        setBackgroundDrawable(null)
    }

    init {
        setupWindow()
        setupClickListener()
    }

    fun setupClickListener() {
        binding.root.click {
            dismiss()
        }
    }

    fun setTitle(title:CharSequence){
        binding.tvTitle.text = title
    }

    fun setTitleRes(title:Int){
        binding.tvTitle.setText(title)
    }
    fun setDescRes(desc:Int){
        binding.tvDesc.setText(desc)
    }

    fun setDesc(desc:CharSequence){
        binding.tvDesc.text = desc
    }
}
