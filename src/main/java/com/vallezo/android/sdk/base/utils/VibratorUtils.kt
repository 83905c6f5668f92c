/*
 * Triggers one vibration on the app's default vibrator, choosing both the service lookup and the
 * vibrate call by API level. It does nothing when the vibrator service or the hardware is missing.
 */
package com.vallezo.android.sdk.base.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import androidx.annotation.FloatRange

import com.vallezo.android.sdk.base.extension.isApiLevelAbove

object VibratorUtils {
    const val VIBRATE_DURATION = 150L
    const val VIBRATE_AMPLITUDE = 0.6f

    fun vibrator(milliseconds: Long = VIBRATE_DURATION, @FloatRange(from = 0.1, to = 1.0) amplitude: Float = VIBRATE_AMPLITUDE) {
        // From S onward the vibrator comes from VibratorManager; on earlier levels the legacy
        // VIBRATOR_SERVICE is cast nullable.
        val vibratorService = if (isApiLevelAbove(Build.VERSION_CODES.S)) {
            ResManager.getAppContext().getSystemService(VibratorManager::class.java).defaultVibrator
        } else {
            ResManager.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        }

        val vibrator = vibratorService ?: return
        if (vibrator.hasVibrator()) {
            // The amplitude fraction is scaled to an integer: the default 0.6 gives 153, and the
            // allowed range of 0.1 to 1.0 gives 25 to 255.
            if (isApiLevelAbove(Build.VERSION_CODES.Q)) {
                val hasAmplitudeControl = vibrator.hasAmplitudeControl()
                Debug.d("is amplitude support :$hasAmplitudeControl")
                // 1～255 effective
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, (amplitude * 255).toInt()))
            } else {
                // This path takes no amplitude; only the duration applies.
                vibrator.vibrate(milliseconds)
            }
        }
    }
}
