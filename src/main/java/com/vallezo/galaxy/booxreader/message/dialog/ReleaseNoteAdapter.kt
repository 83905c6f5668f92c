/*
 * Adapter for a list of image sources that gives each item one ImageView filling its parent and
 * loads it through GlideExt.
 */
package com.vallezo.galaxy.booxreader.message.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.base.extension.setLayoutParams
import com.vallezo.android.sdk.data.glide.GlideExt

class ReleaseNoteAdapter : BaseQuickAdapter<String, ReleaseNoteAdapter.VH>() {

    inner class VH(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
        /**
         * A null item binds nothing and skips the load.
         */
        if (item == null) {
            return
        }
        GlideExt.load(holder.image, item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val view = ImageView(context).also {
            // FIT_XY stretches each image to the view's bounds and ignores aspect ratio.
            it.scaleType = ImageView.ScaleType.FIT_XY
            it.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return VH(view)
    }

}
