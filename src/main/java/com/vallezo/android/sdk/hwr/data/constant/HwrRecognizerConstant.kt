/*
 * String keys for eight recognizer variants, including UNKNOWN; each value equals its constant
 * name without the RECOGNIZER_ prefix.
 */
package com.vallezo.android.sdk.hwr.data.constant

object HwrRecognizerConstant {
    const val RECOGNIZER_ML: String = "ML"
    const val RECOGNIZER_MS_ON_SCREEN: String = "MS_ON_SCREEN"
    const val RECOGNIZER_MS_OFF_SCREEN: String = "MS_OFF_SCREEN"
    const val RECOGNIZER_MS_CONTEXT_LESS: String = "MS_CONTEXT_LESS"
    const val RECOGNIZER_SUNIA: String = "SUNIA"
    const val RECOGNIZER_SUNIA_NAI_NBI: String = "SUNIA_NAI_NBI"
    const val RECOGNIZER_ML_MIXED: String = "ML_MIXED"
    const val RECOGNIZER_UNKNOWN: String = "UNKNOWN"
}
