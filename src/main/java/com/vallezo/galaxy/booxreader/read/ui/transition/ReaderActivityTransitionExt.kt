/*
 * Runs the cover animation that opens and closes ReaderActivity. setupSharedElementTransition is
 * the entry point. It decides from ReaderActivityHelper and the saved state whether to run, shows
 * ivCover over a hidden navHostFragmentMain, loads the cover image and installs one enter set and
 * one return set. Each set animates ivCover with bounds, transform, TurnPageTransition and
 * ScaleTranslateTransition, and the last of these also moves navHostFragmentMain. A listener
 * switches view visibility at the start and end of each set and clears the window transition it
 * belongs to, and for the enter set only a lifecycle observer puts the views back if the activity
 * is paused and then resumed.
 */
package com.vallezo.galaxy.booxreader.read.ui.transition

import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.ChangeTransform
import android.transition.Transition
import android.transition.TransitionSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.extension.drawableViewTarget
import com.vallezo.galaxy.booxreader.common.data.KeyProvider
import com.vallezo.galaxy.booxreader.common.data.MetadataThumbnailModel
import com.vallezo.galaxy.booxreader.common.data.getKey
import com.vallezo.galaxy.booxreader.common.extension.ThumbnailBundle
import com.vallezo.galaxy.booxreader.common.glide.GlideReader
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.read.ui.helper.ReaderActivityHelper

object ReaderActivityTransitionExt {
    /**
     * Set on the TransitionSet, which passes the duration on to all four child transitions.
     */
    private const val ANIMATION_DURATION_MS = 500L
    private const val TAG = "ReaderActivityTransitionExt"

    /**
     * Click handler for ivCover: a tap hides the cover and shows the fragment host, whatever state
     * the animation is in.
     */
    private fun onCoverClickFallback(activity: ReaderActivity, view: View?) {
        activity.binding.ivCover.setViewVisibleOrGone(false)
        activity.binding.navHostFragmentMain.setViewVisibleOrInvisible(true)
    }

    /**
     * Returns early for the return set, so only the enter set gets an observer. On a resume after
     * a pause, the observer puts the views in their final reader state and clears both
     * shared-element transitions. It then removes itself, so it runs only once; onDestroy also
     * removes it.
     */
    private fun ReaderActivity.addLifecycleObserver(isClose: Boolean) {
        if (isClose) {
            return
        }
        var isPause = false
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                // isClose is always false once this observer exists, so every pause sets the flag.
                if (!isClose) {
                    Debug.d(TAG, "bePaused")
                    isPause = true
                }
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                if (isPause) {
                    Debug.d(TAG, "clean animation be paused")
                    binding.ivCover.setViewVisibleOrGone(false)
                    binding.navHostFragmentMain.setViewVisibleOrGone(true)
                    window.sharedElementEnterTransition = null
                    window.sharedElementReturnTransition = null

                    lifecycle.removeObserver(this)
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                lifecycle.removeObserver(this)
            }
        })
    }

    /**
     * Called once for each set, so the enter and return sets each get their own listener, and each
     * listener has its own isClose.
     */
    private fun ReaderActivity.addTransitionListener(transitionSet: TransitionSet, isClose: Boolean) {
        transitionSet.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                Debug.d(TAG, "onStart")
                // Both views are visible at the start, so the cover and the scaled fragment host
                // animate together.
                binding.ivCover.setViewVisibleOrGone(true)
                binding.navHostFragmentMain.setViewVisibleOrGone(true)
            }

            override fun onTransitionEnd(transition: Transition) {
                Debug.d(TAG, "onEnd")
                // When closing, both views end gone and the return transition is cleared. When
                // opening, only the cover is hidden and the enter transition is cleared, so the
                // fragment host stays visible as it was set at the start.
                if (isClose) {
                    binding.ivCover.setViewVisibleOrGone(false)
                    binding.navHostFragmentMain.setViewVisibleOrGone(false)
                    window.sharedElementReturnTransition = null
                } else {
                    binding.ivCover.setViewVisibleOrGone(false)
                    window.sharedElementEnterTransition = null
                }
            }

            override fun onTransitionCancel(transition: Transition) {

            }

            override fun onTransitionPause(transition: Transition) {

            }

            override fun onTransitionResume(transition: Transition) {

            }

        })

        addLifecycleObserver(isClose)
    }

    /**
     * Every child transition targets ivCover, so the bounds that are captured are the cover's;
     * ScaleTranslateTransition is also given navHostFragmentMain as the view it moves.
     */
    private fun ReaderActivity.createTransitionSet(isClose: Boolean): Transition {
        val transitionSet = TransitionSet()

        val changeBounds = ChangeBounds()
        changeBounds.addTarget(binding.ivCover)

        val changeTransform = ChangeTransform()
        changeTransform.addTarget(binding.ivCover)

        val turnPageTransition = TurnPageTransition(isClose)
        turnPageTransition.addTarget(binding.ivCover)

        val scaleTranslateTransition = ScaleTranslateTransition(binding.navHostFragmentMain, isClose)
        scaleTranslateTransition.addTarget(binding.ivCover)

        transitionSet.addTransition(changeBounds)
        transitionSet.addTransition(changeTransform)
        transitionSet.addTransition(turnPageTransition)
        transitionSet.addTransition(scaleTranslateTransition)

        transitionSet.duration = ANIMATION_DURATION_MS
        // Only the enter set accelerates; the return set keeps the set's default interpolator.
        if(!isClose) transitionSet.interpolator = AccelerateInterpolator()

        addTransitionListener(transitionSet, isClose)

        return transitionSet
    }

    private fun ReaderActivity.setupCoverClick() {
        binding.ivCover.click {
            onCoverClickFallback(this, it)
        }
    }

    /**
     * True only when the helper reports a shared element and the saved state does not mark it as
     * handled.
     */
    private fun shouldHandleSharedElement(activity: ReaderActivity, savedInstanceState: Bundle?): Boolean {
        val handleSharedElement = with(ReaderActivityHelper) {
            activity.hasSharedElement() && !isSharedElementHandled(savedInstanceState)
        }
        Debug.d(TAG, "shouldHandleSharedElement = " + "${with(ReaderActivityHelper) { activity.hasSharedElement() }}, " +
                ReaderActivityHelper.isSharedElementHandled(savedInstanceState))
        return handleSharedElement
    }

    fun ReaderActivity.loadIntoImageView(view: ImageView, signatureProvider: KeyProvider? = null) {
        // Both extras fall back to an empty string; with no doc id the view is left unchanged.
        val docId = intent.getStringExtra("arg_doc_id") ?: ""
        if (docId.isEmpty()) {
            return
        }
        val coverUrl = intent.getStringExtra("arg_cover_url") ?: ""
        // This placeholder is used directly when there is no cover URL, and it is also Glide's
        // error image.
        val errorId = ThumbnailBundle.getThumbnail(docId)
        if (coverUrl.isEmpty()) {
            view.setImageResource(errorId)
            return
        }

        // Loads at the helper's preload size, with the disk cache and the memory cache both turned
        // off; the signature key comes from signatureProvider, which defaults to null.
        GlideReader.with(view).load(MetadataThumbnailModel(docId, coverUrl))
            .override(ReaderActivityHelper.getPreloadCoverSize().width, ReaderActivityHelper.getPreloadCoverSize().height)
            .error(errorId).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            .signature(signatureProvider.getKey())
            .into(view.drawableViewTarget())
    }

    fun ReaderActivity.setupSharedElementTransition(savedInstanceState: Bundle?) {
        val handleSharedElement = shouldHandleSharedElement(this, savedInstanceState)
        // Clears the helper's shared element whether or not the transition is set up here; the
        // decision was already read above.
        with(ReaderActivityHelper) { clearSharedElement() }
        if (handleSharedElement) {
            binding.navHostFragmentMain.setViewVisibleOrInvisible(false)
            binding.ivCover.setViewVisibleOrGone(true)
            loadIntoImageView(binding.ivCover)
            setupCoverClick()
            // Removes the plain enter and exit transitions so only the shared-element sets
            // animate.
            window.exitTransition = null
            window.enterTransition = null
            window.sharedElementEnterTransition = createTransitionSet(false)
            window.sharedElementReturnTransition = createTransitionSet(true)
        }
    }
}
