/*
 * Maps recognizer type names to enum values and sorts each type into one engine family (MyScript,
 * ML Kit or SuNia), from which engineType and engineVersion pick a value in HWRValues; a type with
 * no matching branch makes them throw HWRException.
 */
package com.vallezo.android.sdk.hwr.data.constant

import com.vallezo.android.sdk.hwr.data.bean.HWRException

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
         * Exact, case-sensitive match on the type string; null or any other string, such as
         * "sunia", falls back to ML rather than UNKNOWN.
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

/**
 * UNKNOWN belongs to no family, so reading engineType on it throws.
 */
val HWRRecognizerType.engineType
    get() = when {
        isMyScriptRecognizer() -> HWRValues.ENGINE_MS
        isMlKitRecognizer() -> HWRValues.ENGINE_ML
        isSuNiaRecognizer() -> HWRValues.ENGINE_SUNIA
        else -> throw  HWRException.of("Unknown Recognizer Type")
    }

fun HWRRecognizerType.isMyScriptRecognizer() = listOf(
    HWRRecognizerType.MS_ON_SCREEN,
    HWRRecognizerType.MS_OFF_SCREEN,
    HWRRecognizerType.MS_CONTEXT_LESS,
).contains(this)

fun HWRRecognizerType.isMlKitRecognizer() = listOf(
    HWRRecognizerType.ML,
    HWRRecognizerType.ML_MIXED,
).contains(this)

fun HWRRecognizerType.isSuNiaRecognizer() = listOf(
        HWRRecognizerType.SUNIA,
        HWRRecognizerType.SUNIA_NAI_NBI,
).contains(this)

/**
 * Only MyScript and ML Kit types have a version; SUNIA and SUNIA_NAI_NBI reach the else branch and
 * throw, as UNKNOWN does.
 */
val HWRRecognizerType.engineVersion
    get() = when {
        isMyScriptRecognizer() -> HWRValues.VERSION_LIB_MS
        isMlKitRecognizer() -> HWRValues.VERSION_LIB_ML
        else -> throw  HWRException.of("Unknown Recognizer Type")
    }

/**
 * Plain-call form of engineType, as callers pass the type.
 */
@JvmName("engineTypeOf")
fun getEngineType(type: HWRRecognizerType): String = type.engineType
