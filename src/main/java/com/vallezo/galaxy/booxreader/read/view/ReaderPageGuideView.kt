/*
 * Full-area guide overlay that goes away on one tap. Tapping fades the view from opaque to
 * transparent over a duration read from resources. When the fade ends, it records in ReaderGuide
 * that the guide was shown and removes itself from its parent.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.vallezo.android.sdk.base.extension.removeFromParent
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.LayoutPageGuideBinding
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide

class ReaderPageGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TintFrameLayout(context, attrs, defStyleAttr) {

    private val binding by lazy { LayoutPageGuideBinding.inflate(LayoutInflater.from(context), this, true) }

    init {
        initClickListener()
    }

    private fun fadeOutGuide(view: View) {
        // Disabled so that taps during the fade do not start another animation.
        binding.root.isEnabled = false
        val animation = AlphaAnimation(1f, 0f).apply {
            duration = ResManager.getLong(R.integer.reader_page_guide_animation_duration)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    // The guide is marked as seen only after the fade has run to its end, just
                    // before the view detaches itself.
                    ReaderGuide.setGuidePage(true)
                    removeFromParent()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        binding.root.startAnimation(animation)
    }

    fun initClickListener() {
        // The whole root view is the tap target.
        binding.root.click(::fadeOutGuide)
    }
}
