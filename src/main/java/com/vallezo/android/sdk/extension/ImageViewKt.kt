/*
 * Builds Glide view targets that put loaded images and error drawables straight onto the
 * ImageView, and loads local files into it. In both targets, k decides whether the base class's
 * setResource and setDrawable run, while onResourceReady and onLoadFailed skip them and set the
 * view themselves.
 */
package com.vallezo.android.sdk.extension

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * With k false, the calls that Glide's ImageViewTarget routes through setResource and setDrawable
 * (placeholders, clearing) do nothing, so the previous image stays until a bitmap or error
 * drawable arrives.
 */
fun ImageView.bitmapViewTarget(k: Boolean = false) =
        object : BitmapImageViewTarget(this) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                view.setImageBitmap(resource)
            }

            override fun setResource(resource: Bitmap?) {
                if (k) {
                    super.setResource(resource)
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                view.setImageDrawable(errorDrawable)
            }

            override fun setDrawable(drawable: Drawable?) {
                if (k) {
                    super.setDrawable(drawable)
                }
            }
        }

/**
 * Same behaviour as bitmapViewTarget, for Drawable resources.
 */
fun ImageView.drawableViewTarget(k: Boolean = false) =
    object : DrawableImageViewTarget(this) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.setImageDrawable(resource)
        }

        override fun setResource(resource: Drawable?) {
            if (k) {
                super.setResource(resource)
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            view.setImageDrawable(errorDrawable)
        }

        override fun setDrawable(drawable: Drawable?) {
            if (k) {
                super.setDrawable(drawable)
            }
        }
    }

/**
 * DiskCacheStrategy.NONE keeps this path out of Glide's disk cache, so each load decodes the file
 * as it is now.
 */
fun ImageView.loadLocal(filePath: String) {
    Glide.with(this)
        .load(filePath)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(this)
}
