package com.vallezo.android.sdk.hwr.data.constant

import com.vallezo.android.sdk.hwr.data.bean.HWRException

/**
 * Maps a recognizer type to its engine name. Each type sits in at most one list; a type in none of
 * them throws HWRException.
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
 * Only MyScript and ML Kit types map to a library version. Any other type, SuNia included, throws.
 */
val HWRRecognizerType.engineVersion
    get() = when {
        isMyScriptRecognizer() -> HWRValues.VERSION_LIB_MS
        isMlKitRecognizer() -> HWRValues.VERSION_LIB_ML
        else -> throw  HWRException.of("Unknown Recognizer Type")
    }
