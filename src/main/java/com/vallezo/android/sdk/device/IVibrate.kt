/*
 * Stylus vibration set-up, tear-down, enable switch and start, each given a Context.
 */
package com.vallezo.android.sdk.device

import android.content.Context

interface IVibrate {
    fun initStylusVibrate(context: Context)

    fun destroyStylusVibrate(context: Context)

    fun enableVibrate(context: Context, isEnable: Boolean)

    fun startVibrate(context: Context)
}
