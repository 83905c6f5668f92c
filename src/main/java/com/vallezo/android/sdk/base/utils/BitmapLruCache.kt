/*
 * Returns false for a null reference instead of calling isValid on it.
 */
package com.vallezo.android.sdk.base.utils

fun SimpleBitmapReference?.isSafelyValid() = this != null && isValid()
