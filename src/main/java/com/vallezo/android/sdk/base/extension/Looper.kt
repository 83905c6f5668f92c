/*
 * Checks whether a looper, or the calling thread's looper, is the main one. A thread with no
 * looper gives false.
 */
package com.vallezo.android.sdk.base.extension

import android.os.Looper

fun Looper.isMainThread() : Boolean {
    return this == Looper.getMainLooper()
}

fun isMainThread() : Boolean {
    return Looper.myLooper()?.isMainThread() ?: false
}
