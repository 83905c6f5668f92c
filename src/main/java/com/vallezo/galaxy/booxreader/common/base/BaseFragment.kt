/*
 * Base fragment that builds its view through the overridable setContentView hook, optionally pads
 * it under the status bar and logs each lifecycle callback. On every resume it compares the skin
 * saved at the last refresh with the current theme, and re-themes the view tree only when night
 * mode has flipped. Subclasses switch these behaviours on or off by overriding the three flags.
 */
package com.vallezo.galaxy.booxreader.common.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.theme.utils.SkinType
import com.vallezo.android.sdk.theme.utils.ThemeUtils

open class BaseFragment: Fragment() {
    /**
     * Default content is an empty FrameLayout that ignores inflater and root; called from
     * onCreateView and again on configuration change, and requireActivity throws if the fragment
     * is not attached.
     */
    open fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        return FrameLayout(requireActivity())
    }

    fun refreshTheme(view: View) {
        if (!shouldRefreshTheme) {
            return
        }
        // Only a day/night flip re-themes; e.g. created in day mode and resumed after switching to
        // night compares false with true and refreshes.
        if (skinType.isNight() != ThemeUtils.getTheme().isNight()) {
            Debug.d(javaClass, "refreshTheme " + ThemeUtils.getTheme().isNight())
            ThemeUtils.refreshView(view)
        }
        skinType = ThemeUtils.getTheme()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The root view must be a ViewGroup for the cast; it is kept and the rebuilt content
        // becomes its only child.
        if (reloadLayoutOnConfigurationChanged) {
            val rootView: ViewGroup? = view as ViewGroup?
            val view = setContentView(LayoutInflater.from(requireActivity()), rootView)
            rootView?.run {
                removeAllViews()
                addView(view)
            }
        }
    }

    fun clearRestoreFragment() {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        for (fragment in childFragmentManager.fragments) {
            fragmentTransaction.remove(fragment)
        }
        // Commits synchronously even after state is saved, then runs any other queued child
        // transactions.
        fragmentTransaction.commitNowAllowingStateLoss()
        childFragmentManager.executePendingTransactions()
    }

    // Theme in effect when the view was last refreshed
    private var skinType: SkinType = ThemeUtils.getTheme()
    internal open val fitStatusBar = false
    internal open val shouldRefreshTheme = true
    internal open val reloadLayoutOnConfigurationChanged = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = setContentView(inflater, container)
        // Top padding is replaced, not added: a 24px status bar over 8px padding gives 24px.
        if (fitStatusBar) {
            val statusBarHeight = BarUtils.getStatusBarHeight()
            view.setPadding(
                view.paddingLeft,
                statusBarHeight,
                view.paddingRight,
                view.paddingBottom
            )
        }
        Debug.d(javaClass, "onCreateView")
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.d(javaClass, "onCreate")
    }


    override fun onDestroy() {
        super.onDestroy()
        Debug.d(javaClass, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Debug.d(javaClass, "onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        Debug.d(javaClass, "onPause")
    }


    override fun onResume() {
        super.onResume()
        Debug.d(javaClass, "onResume")
        // Runs on every resume, so a theme switch made while the fragment was hidden is applied.
        view?.run(this::refreshTheme)
    }

    override fun onStart() {
        super.onStart()
        Debug.d(javaClass, "onStart")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Debug.d(javaClass, "onViewCreated")
    }
}
