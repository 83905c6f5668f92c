package com.vallezo.android.sdk.hwr.data.constant

/**
 * Each type string equals its constant name.
 */
enum class HWRRecognizerType(val type: String) {
    UNKNOWN("UNKNOWN"),
    MS_ON_SCREEN("MS_ON_SCREEN"),
    MS_OFF_SCREEN("MS_OFF_SCREEN"),
    MS_CONTEXT_LESS("MS_CONTEXT_LESS"),
    ML("ML"),
    ML_MIXED("ML_MIXED"),
    SUNIA("SUNIA"),
    SUNIA_NAI_NBI("SUNIA_NAI_NBI");

    companion object {
        /**
         * Only an exact, case-sensitive type match succeeds. Null, empty or unknown names fall
         * back to ML, not UNKNOWN.
         */
        fun getHwrRecognizerByName(recognizerName: String?): HWRRecognizerType = when (recognizerName) {
            UNKNOWN.type -> UNKNOWN
            MS_ON_SCREEN.type -> MS_ON_SCREEN
            MS_OFF_SCREEN.type -> MS_OFF_SCREEN
            MS_CONTEXT_LESS.type -> MS_CONTEXT_LESS
            ML.type -> ML
            ML_MIXED.type -> ML_MIXED
            SUNIA.type -> SUNIA
            SUNIA_NAI_NBI.type -> SUNIA_NAI_NBI
            else -> ML
        }
    }
}
