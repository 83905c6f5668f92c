/*
 * Detaches a possibly null WebView from its parent, then destroys it.
 */
package com.vallezo.android.sdk.base.extension

import android.view.ViewGroup
import android.webkit.WebView

fun WebView?.safelyDestroy() {
    this ?: return
    this.parent?.let { parent ->
        parent as ViewGroup
        parent.removeView(this)
    }
    this.destroy()
}
