/*
 * Compares the running device's SDK level with a given level; the "above" check also passes when
 * the levels are equal.
 */
package com.vallezo.android.sdk.device

import android.os.Build

fun isApiLevelAbove(apiLevel: Int): Boolean {
    return Build.VERSION.SDK_INT >= apiLevel
}

fun isApiLevelBelow(apiLevel: Int): Boolean {
    return Build.VERSION.SDK_INT < apiLevel
}
