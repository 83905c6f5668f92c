/*
 * Supplies data-binding adapters for layout attributes: a feed cover, an animated progress value,
 * a document thumbnail and visibility by login type. Each adapter is JvmStatic so generated
 * binding code can call it as a static method. The progress adapter keeps its running animator and
 * target value in the ProgressBar tag. That tag lets repeated binds with the same target leave the
 * animation alone and a new target cancel it.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.databinding.BindingAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.account.bean.LoginType
import com.vallezo.android.sdk.extension.drawableViewTarget
import com.vallezo.android.sdk.filepicker.PickerFileConst
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.utils.FeedCoverAdapter
import com.vallezo.galaxy.booxreader.common.glide.GlideReader
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView

object BindingAdapterUtils {

    const val PROGRESS_ANIMATOR_DURATION = 300L

    @JvmStatic
    @BindingAdapter("feedCover")
    fun loadFeedCover(coverView: BookCoverWithThicknessView, feed: Feed?) {
        // A null feed clears whatever cover the view showed before instead of leaving it in place.
        if (feed == null) {
            coverView.setImageDrawable(null)
            return
        }

        FeedCoverAdapter.loadCover(coverView.coverImageView, feed)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @BindingAdapter("animationProgress")
    fun setAnimationProgress(progressBar: ProgressBar, progress: Int) {
        // tag holds the running animator and its target progress
        val pair = progressBar.tag as? Pair<ValueAnimator?, Int>
        // Same target as the animation still running: keep it. The tag is cleared when an
        // animation ends, so binding the same value again after that replays the animation from 0.
        if (pair != null && pair.second == progress) {
            return
        }
        // Cancelling fires onAnimationCancel, which nulls the tag; a zero or negative target then
        // leaves the tag empty.
        pair?.first?.cancel()

        if (progress <= 0) {
            progressBar.progress = 0
            return
        }

        // The animation always starts at 0, not at the current progress: going from 40 to 60
        // sweeps 0 to 60 over 300 ms.
        val animator = ValueAnimator.ofInt(0, progress)
        progressBar.tag = Pair(animator, progress)
        animator.duration = PROGRESS_ANIMATOR_DURATION
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { progressBar.progress = it.animatedValue as Int }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                progressBar.tag = null
            }

            override fun onAnimationEnd(animation: Animator) {
                progressBar.tag = null
            }
        })
        animator.start()
    }

    @BindingAdapter("documentThumbnail")
    @JvmStatic
    fun setDocumentThumbnail(view: ImageView, fileName: String) {
        val extension = FileUtils.getFileExtension(fileName)
        // Image files load from the name itself with both Glide caches off, so a changed file at
        // the same path is read again. Any other extension gets a fixed icon from PickerFileConst.
        if (FileExtensionUtils.isImageFile(extension)) {
            GlideReader.with(view)
                .load(fileName)
                .placeholder(com.vallezo.android.sdk.imagepicker.R.drawable.ic_file_type_unknown)
                .error(com.vallezo.android.sdk.imagepicker.R.drawable.ic_file_type_unknown)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(view.drawableViewTarget())
        } else {
            view.setImageResource(PickerFileConst.getDocumentThumbnail(extension))
        }
    }

    @BindingAdapter("compareLoginType", "currentLoginType")
    @JvmStatic
    fun setVisibility(view: View, compareLoginType: Int, currentLoginType: Int) {
        // Third-party logins leave visibility as it was. Otherwise matching types hide the view:
        // with 2 and 2 it becomes GONE, and with 1 and 2 it becomes VISIBLE.
        if (LoginType.isLoginByThirdParty(currentLoginType)) {
            return
        }
        view.visibility = if (compareLoginType == currentLoginType) View.GONE else View.VISIBLE
    }

}
