/*
 * Mutable data holder that pairs an origin and a target resource id with a resource name.
 */
package com.vallezo.android.sdk.theme.utils

data class ThemeBean(var originResId: Int, var targetResId: Int, var resName: String)
