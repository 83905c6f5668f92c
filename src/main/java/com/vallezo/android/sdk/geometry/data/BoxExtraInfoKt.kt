/*
 * Copies a possibly null BoxExtraInfo, giving null for a null receiver.
 */
@file:JvmName("BoxExtraInfoKt")

package com.vallezo.android.sdk.geometry.data

fun BoxExtraInfo?.copyOrNull(): BoxExtraInfo? = this?.copy()
