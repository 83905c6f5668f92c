/*
 * Exposes to Java, under ScaleModeKt, a default content page scale type of ORIGIN.
 */
@file:JvmName("ScaleModeKt")

package com.vallezo.android.sdk.geometry.data

fun defaultContentPageScaleType(): ContentPageScaleType {
    return ContentPageScaleType.ORIGIN
}
