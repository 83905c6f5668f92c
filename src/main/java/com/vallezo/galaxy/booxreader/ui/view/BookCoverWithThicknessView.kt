/*
 * Wraps a book cover image in a frame inflated from a layout that also holds inner and outer
 * thickness views. Callers set the cover through coverDrawable, the image setters or a Glide
 * target, and restyle the thickness edges by background resource.
 */
package com.vallezo.galaxy.booxreader.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.vallezo.android.sdk.extension.drawableViewTarget
import com.vallezo.galaxy.booxreader.R

class BookCoverWithThicknessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    var coverImageView: ImageView

    /**
     * Setting it pushes the drawable to the image view; the setImage methods below write to the
     * image view directly and leave this field unchanged.
     */
    var coverDrawable: Drawable? = null
        set(value) {
            field = value
            coverImageView.setImageDrawable(coverDrawable)
        }

    init {
        inflate(context, R.layout.view_book_cover_with_thickness, this)
        // Must follow inflate, because the cover view exists only once the layout is attached to
        // this frame.
        coverImageView = findViewById(R.id.iv_cover)
    }

    /**
     * Gives Glide a target that loads straight into the cover image view.
     */
    fun drawableViewTarget(): DrawableImageViewTarget {
        return coverImageView.drawableViewTarget()
    }

    fun setImageBitmap(bmp: Bitmap?) {
        coverImageView.setImageBitmap(bmp)
    }

    fun setImageResource(resId: Int) {
        coverImageView.setImageResource(resId)
    }

    fun setImageDrawable(drawable: Drawable?) {
        coverImageView.setImageDrawable(drawable)
    }

    fun setThicknessInnerBackground(resId: Int) {
        // The view is looked up on each call; if the layout lacks it, nothing happens.
        findViewById<View>(R.id.view_thickness_inner)?.setBackgroundResource(resId)
    }

    fun setThicknessOutBackground(resId: Int) {
        findViewById<View>(R.id.view_thickness_outer)?.setBackgroundResource(resId)
    }

}
