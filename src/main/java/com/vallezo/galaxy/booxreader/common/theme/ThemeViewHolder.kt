/*
 * Holds a process-wide set of weak view references so that refreshTheme can re-theme registered
 * views. Attach and detach listeners add and remove each view's reference as it enters and leaves
 * a window.
 */
package com.vallezo.galaxy.booxreader.common.theme

import android.view.View

import com.vallezo.android.sdk.theme.utils.ThemeUtils

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

object ThemeViewHolder {
    /**
     * WeakReference compares by identity, so registering the same view twice gives two entries.
     */
    val views = CopyOnWriteArraySet<WeakReference<View>>()
    fun addView(view: View) {
        val vReference = WeakReference(view)
        views.add(vReference)

        view.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Only this exact reference object is checked, and it is re-added on reattach.
                if (!views.contains(vReference)) {
                    views.add(vReference)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                views.remove(vReference)
            }

        })
    }

    fun refreshTheme() {
        views.forEach {
            // Views that have been garbage-collected are skipped.
            it.get()?.let { realView ->
                ThemeUtils.refreshView(realView)
            }
        }
    }
}
