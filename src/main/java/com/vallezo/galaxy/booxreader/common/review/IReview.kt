/*
 * Contract for in-app review providers whose default methods describe an unsupported provider.
 */
package com.vallezo.galaxy.booxreader.common.review

import android.app.Activity

interface IReview {
    fun isSupported(): Boolean {
        return false
    }

    fun requestReview(
        activity: Activity,
        callback: ((Boolean, Throwable?) -> Unit)? = null
    ) {
        // With no callback the default does nothing; otherwise it reports false with an exception.
        callback?.invoke(false, UnsupportedOperationException())
    }
}
